package app.chat.model;

/**
 * The user's own consultant, as the host app passes it in the chat params; userId "0" or empty
 * means none.
 */
public class ConsultantProfile {
    public String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
