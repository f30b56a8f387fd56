// Stand-in for androidx.lifecycle.LifecycleRegistry (AndroidX, not served by Maven Central).
package androidx.lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the owner's state and calls the observers' @OnLifecycleEvent methods. An observer added
 * late first gets the events that bring it up to the current state.
 */
public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner owner;
    private final List<LifecycleObserver> observers = new ArrayList<>();
    /** 0 initialized, 1 created, 2 started, 3 resumed; -1 destroyed. */
    private int state;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        Event[] up = {Event.ON_CREATE, Event.ON_START, Event.ON_RESUME};
        for (int i = 0; i < state; i++) {
            dispatch(observer, up[i]);
        }
    }

    @Override
    public State getCurrentState() {
        return state < 0 ? State.DESTROYED : State.values()[state + 1];
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    /**
     * Every call dispatches to each observer, even when the state does not change; the library
     * skips a repeated event, throws on ON_ANY, and sends downward events to the newest observer
     * first, while here the order is that of adding.
     */
    public void handleLifecycleEvent(Event event) {
        switch (event) {
            case ON_CREATE: state = 1; break;
            case ON_START: state = 2; break;
            case ON_RESUME: state = 3; break;
            case ON_PAUSE: state = 2; break;
            case ON_STOP: state = 1; break;
            case ON_DESTROY: state = -1; break;
            default: break;
        }
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            dispatch(observer, event);
        }
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        for (Method method : annotated(observer.getClass())) {
            Event wanted = method.getAnnotation(OnLifecycleEvent.class).value();
            if (wanted != event && wanted != Event.ON_ANY) {
                continue;
            }
            Object[] args;
            // The library rejects parameters other than the owner, or the owner and the event for
            // ON_ANY; this stub checks no types.
            switch (method.getParameterCount()) {
                case 0: args = new Object[0]; break;
                case 1: args = new Object[]{owner}; break;
                default: args = new Object[]{owner, event}; break;
            }
            try {
                method.setAccessible(true);
                method.invoke(observer, args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new IllegalStateException(cause);
            }
        }
    }

    /** Annotated methods of the class, its superclasses and interfaces, one per name and signature. */
    private static List<Method> annotated(Class<?> type) {
        List<Method> result = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        collect(type, result, seen);
        return result;
    }

    private static void collect(Class<?> type, List<Method> result, Set<String> seen) {
        if (type == null || type == Object.class) {
            return;
        }
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(OnLifecycleEvent.class)
                    && seen.add(method.getName() + java.util.Arrays.toString(method.getParameterTypes()))) {
                result.add(method);
            }
        }
        collect(type.getSuperclass(), result, seen);
        for (Class<?> face : type.getInterfaces()) {
            collect(face, result, seen);
        }
    }
}
