package app.model2;

import app.chat.store.UserInfo2;

/**
 * The person a chat was handed over to.
 */
public class UserInfoResult {

    public UserInfo2 result;

    public UserInfo2 getResult() {
        return result;
    }

    public void setResult(UserInfo2 result) {
        this.result = result;
    }
}
