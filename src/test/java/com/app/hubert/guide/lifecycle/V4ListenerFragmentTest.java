/*
 * Adds a V4ListenerFragment without a view to a started FragmentActivity. The FragmentLifecycle
 * set on it must see start once the transaction runs, then stop, destroyView and destroy as the
 * activity is paused, stopped and destroyed.
 */
package com.app.hubert.guide.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lifecycle.FragmentLifecycle;

/**
 * The listener fragment a guide attaches to its page hands the page's lifecycle steps on.
 */
@RunWith(RobolectricTestRunner.class)
public class V4ListenerFragmentTest {

    @Test
    public void thePagesStepsReachTheListenerInOrder() {
        List<String> steps = new ArrayList<>();
        V4ListenerFragment fragment = new V4ListenerFragment();
        fragment.setFragmentLifecycle(new FragmentLifecycle() {
            public void onStart() {
                steps.add("start");
            }

            public void onStop() {
                steps.add("stop");
            }

            public void onDestroyView() {
                steps.add("destroyView");
            }

            public void onDestroy() {
                steps.add("destroy");
            }
        });
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        page.get().getSupportFragmentManager().beginTransaction().add(fragment, "listener").commit();
        // commit is asynchronous, so the main looper must be idled before the fragment is attached
        // and started.
        shadowOf(Looper.getMainLooper()).idle();
        // setup() has already started the activity, so the fragment joins in the started state and
        // its listener records start.
        assertEquals(Arrays.asList("start"), steps);

        page.pause().stop().destroy();
        // Pausing, stopping and destroying the activity must add exactly stop, destroyView and
        // destroy, in that order.
        assertEquals(Arrays.asList("start", "stop", "destroyView", "destroy"), steps);
    }
}
