package lifecycle;

/**
 * The activity lifecycle events a stream can be bound to (bindUntilEvent).
 */
public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
