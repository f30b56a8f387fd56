/*
 * Generic event record carrying a target object, a result code (0 unless set), a message text and
 * an event id; ChatEvent fixes the target type to ChatMessage.
 */
package app.chat;

public class BaseEvent<T> {

    public T target;

    public int code = 0;

    public String message;

    public int event;

    public BaseEvent() {
    }

    public BaseEvent(int event, int code, String message) {
        this.event = event;
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public T getTarget() {
        return target;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Writes the same field as setEvent.
     */
    public void setRspEvent(int event) {
        this.event = event;
    }

    public void setTarget(T type) {
        this.target = type;
    }

    @Override
    public String toString() {
        // Prints the target when there is one, otherwise the default Object form.
        return target != null ? target.toString() : super.toString();
    }

}
