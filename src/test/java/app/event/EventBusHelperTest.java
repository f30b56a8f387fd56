/*
 * Robolectric tests of EventBusHelper: a screen's onEventMainThread methods receive only posts
 * whose type matches a parameter type, in posting order, and an unregistered screen receives
 * nothing.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusHelperTest {

    /**
     * Lets the test build a BaseEvent with an id, read back through getEventid.
     */
    static class TabEvent extends BaseEvent {
        TabEvent(int what) {
            super(what);
        }
    }

    /**
     * Each handler takes one parameter type: TabEvent or String.
     */
    public static class Screen {
        final List<Object> received = new ArrayList<>();

        public void onEventMainThread(TabEvent event) {
            received.add(event);
        }

        public void onEventMainThread(String text) {
            received.add(text);
        }
    }

    @Test
    public void registeredScreenReceivesEventsOfItsParameterTypes() {
        Screen screen = new Screen();
        EventBusHelper.postSticky(screen);
        TabEvent event = new TabEvent(7);
        EventBusHelper.register(event);
        EventBusHelper.post("refresh");
        // No handler takes an Integer, so this post adds nothing and the list stays at two.
        EventBusHelper.post(42);
        assertEquals(2, screen.received.size());
        assertEquals(7, ((TabEvent) screen.received.get(0)).getEventid());
        assertEquals("refresh", screen.received.get(1));
        // Clears the sticky state so it does not carry into the next test.
        EventBusHelper.removeStickyEvent(screen);
    }

    @Test
    public void unregisteredScreenReceivesNothing() {
        Screen screen = new Screen();
        EventBusHelper.register(screen);
        // Unregistering before the post means the handler is not called.
        EventBusHelper.unregister(screen);
        EventBusHelper.post("refresh");
        assertTrue(screen.received.isEmpty());
    }
}
