/*
 * Wraps one message string with a plain getter and setter and no checks.
 */
package app.consult;

/**
 * 消息实体
 */

public class MessageInfo {
    public String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
