package app.event;

/**
 * Base of the events sent through {@link EventBusHelper}: each carries the id its sender gives
 * (a message type, or the provideId() of the screen that posted it).
 */
public class BaseEvent {

    private final int eventid;

    public BaseEvent(int eventid) {
        this.eventid = eventid;
    }

    public int getEventid() {
        return eventid;
    }
}
