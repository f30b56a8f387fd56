/*
 * Mutable wrapper around a single message string, with a getter and setter.
 */
package chat.message;

public class MessageHolder {
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
