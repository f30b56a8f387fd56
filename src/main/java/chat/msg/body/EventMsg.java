/*
 * Holds an event name and a message string as public mutable fields with plain getters and
 * setters.
 */
package chat.msg.body;

public class EventMsg {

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
