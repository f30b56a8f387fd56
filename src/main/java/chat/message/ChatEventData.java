/*
 * Mutable holder pairing an event name with a message string, reachable both as public fields and
 * through getters and setters.
 */
package chat.message;

public class ChatEventData {
    public String event;
    public String message;

    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
