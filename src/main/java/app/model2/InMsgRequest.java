/*
 * Flat request body for one outgoing message. Every field is public with a matching getter and
 * setter, and nothing here checks any value.
 */
package app.model2;

/**
 * A message sent into a customer-service chat: the chat (businessKey), who sends it, its type and content.
 */
public class InMsgRequest {

    public String appCode;
    public String businessKey;
    public String fromUserId;
    public String fromUserName;
    public String msgContent;
    /**
     * An int that is 0 when unset, while the string fields default to null. The meaning of each
     * type value lies outside this class.
     */
    public int msgType;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
