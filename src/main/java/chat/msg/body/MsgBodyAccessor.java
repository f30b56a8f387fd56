/*
 * Declares reading a message body's text and data, and setting its text.
 */
package chat.msg.body;

public interface MsgBodyAccessor {
    String getBodyText();

    Object getBodyData();

    void setBodyText(String bodyText);
}
