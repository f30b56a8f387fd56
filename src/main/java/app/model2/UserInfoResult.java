package app.model2;

import app.chat.store.ChatUser;

/**
 * The person a chat was handed over to.
 */
public class UserInfoResult {

    public ChatUser result;

    public ChatUser getResult() {
        return result;
    }

    public void setResult(ChatUser result) {
        this.result = result;
    }
}
