package dispatch;

/**
 * Whoever hands parcel events out; an event built with one keeps it (ParcelEventBase#getDispatcher).
 */
public interface EventDispatcher {
}
