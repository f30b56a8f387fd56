package app.chat.model;

public class UserResponse {

    /**
     * result stays null until set.
     */
    public UserInfo result;

    public UserInfo getResult() {
        return result;
    }

    public void setResult(UserInfo result) {
        this.result = result;
    }
}
