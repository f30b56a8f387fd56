/*
 * Keeps a static subscriber list under its own lock and dispatches events through reflection. post
 * and postSticky are the same call as register, and removeStickyEvent is the same as unregister.
 * Delivery walks a snapshot of the list and calls each handler whose parameter type accepts the
 * event. Before each call, it checks again that the subscriber is still registered.
 */
package app.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus. Subscribers are objects with public one-argument methods named
 * onEventMainThread (called on the main thread) or onEvent (called on the posting thread); an
 * event reaches every method whose parameter type accepts it.
 * <p>
 * The screens hand both themselves and their events to the same calls: an object that has such
 * methods is (un)registered, any other object is delivered as an event.
 */
public final class EventBusHelper {

    private static final String MAIN_THREAD = "onEventMainThread";
    private static final String POSTING_THREAD = "onEvent";

    private static final List<Object> subscribers = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBusHelper() {
    }

    public static void register(Object target) {
        if (target == null) {
            return;
        }
        // An object that is a subscriber is only registered and never delivered, even when it was
        // posted as an event.
        if (isSubscriber(target)) {
            synchronized (subscribers) {
                if (!subscribers.contains(target)) {
                    subscribers.add(target);
                }
            }
        } else {
            deliver(target);
        }
    }

    public static void unregister(Object target) {
        synchronized (subscribers) {
            subscribers.remove(target);
        }
    }

    public static void post(Object target) {
        register(target);
    }

    public static void postSticky(Object target) {
        register(target);
    }

    public static void removeStickyEvent(Object target) {
        unregister(target);
    }

    private static boolean isSubscriber(Object target) {
        // getMethods lists public methods, including inherited ones, so a handler declared in a
        // superclass makes the object a subscriber.
        for (Method method : target.getClass().getMethods()) {
            if (isHandler(method)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isHandler(Method method) {
        String name = method.getName();
        return (MAIN_THREAD.equals(name) || POSTING_THREAD.equals(name))
                && method.getParameterTypes().length == 1;
    }

    private static void deliver(final Object event) {
        List<Object> targets;
        synchronized (subscribers) {
            // Copies the list under the lock, so handlers may register or unregister during
            // delivery, and the lock is not held while they run.
            targets = new ArrayList<>(subscribers);
        }
        for (final Object subscriber : targets) {
            for (final Method method : subscriber.getClass().getMethods()) {
                if (!isHandler(method) || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                // A main-thread handler is posted only when called off the main thread; on the
                // main thread it runs at once, in order with the others.
                if (MAIN_THREAD.equals(method.getName())
                        && Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(subscriber, method, event);
                        }
                    });
                } else {
                    invoke(subscriber, method, event);
                }
            }
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        // A subscriber that was unregistered after the snapshot, or before a posted call runs,
        // gets nothing.
        synchronized (subscribers) {
            if (!subscribers.contains(subscriber)) {
                return;
            }
        }
        try {
            // Needed because a public method of a non-public class, such as a private nested
            // class, cannot otherwise be invoked from here.
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // Passes on the handler's own failure: runtime exceptions are rethrown as they are,
            // and checked ones are wrapped. Either way the exception stops delivery to the
            // remaining handlers in this pass.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
