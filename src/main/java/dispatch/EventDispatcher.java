package dispatch;

/**
 * Runs parcel events' work; an event built with one runs there instead of on a handler.
 */
public interface EventDispatcher {

    /** Runs the event's work on the dispatcher's own thread. */
    void execute(Runnable runnable);
}
