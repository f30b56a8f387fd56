package app.chat.model;

/**
 * Every field is a plain string and null until set. The sender fills only the ones it needs.
 */
public class SwitchRequest {

    public String loginName;//用户登录号
    public String chatId;//用户聊天ID
    public String categoryProcessId;//转接入口
    public String companyId;//转接公司
    public String switchReason;//转接原因

    public String getCategoryProcessId() {
        return categoryProcessId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getSwitchReason() {
        return switchReason;
    }

    public void setCategoryProcessId(String categoryProcessId) {
        this.categoryProcessId = categoryProcessId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setSwitchReason(String switchReason) {
        this.switchReason = switchReason;
    }
}
