package app.chat.model;

public class MessageInfo {
    public String msgContent;
    public String appCode;
    public String terminalType;
    public String businessKey;
    public String fromUserName;
    public String fromUserId;
    /**
     * msgType is 0 until set, so an unset type cannot be told apart from type 0.
     */
    public int msgType;
    /**
     * The name identifie matches its getter and setter. Renaming the field without them changes
     * the bean property name.
     */
    public String identifie;

    /**
     * Only terminalType gets a default (ANDROID). Unlike ChatQueryParams, appCode is not filled
     * here, so callers must set it.
     */
    public MessageInfo() {
        terminalType = "ANDROID";
    }

    public String getAppCode() {
        return appCode;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getIdentifie() {
        return identifie;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setIdentifie(String identifie) {
        this.identifie = identifie;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }
}
