package app.chat.model;

/**
 * user info
 */

public class UserInfo {

    public String name;
    public String loginName;//用户名
    /**
     * chatId is a separate id from loginName. All three fields stay null until set.
     */
    public String chatId;

    public String getChatId() {
        return chatId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getName() {
        return name;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
