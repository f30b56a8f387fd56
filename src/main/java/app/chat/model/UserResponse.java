package app.chat.model;

public class UserResponse {

    /**
     * result stays null until set.
     */
    public UserInfo2 result;

    public UserInfo2 getResult() {
        return result;
    }

    public void setResult(UserInfo2 result) {
        this.result = result;
    }
}
