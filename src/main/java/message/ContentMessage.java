/*
 * Carries a message string and its content type as plain, independently settable fields with no
 * validation.
 */
package message;

public class ContentMessage {

    public String message;
    public String contentType;

    public String getContentType() {
        return contentType;
    }

    public String getMessage() {
        return message;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
