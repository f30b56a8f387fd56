/*
 * Describes one mass send: the target users, the sender, the group send id and name, and the
 * message type and body. Several fields start with defaults that setters can replace.
 */
package renlaza;

import app.chat.ChatSdk;

import java.util.List;

public class MassSendRequest {
    public List<MassTargetId> targetIdList;// 发送用户ids
    public String sceneType;
    /**
     * Read from the ChatSdk singleton when the request is constructed, so ChatSdk must be set up
     * before any MassSendRequest is created.
     */
    public String appCode = ChatSdk.getInstance().getAppCode();
    /**
     * Defaults to the literal ANDROID for every request built on this client.
     */
    public String terminalType = "ANDROID";
    public String fromUserId;
    public String fromUserName;
    public String fromUserType;
    public String groupSendId;
    public String groupSendName;
    public String msgType;
    public String msgContent; //发送消息体
    /**
     * Defaults to "0"; setTargetType replaces it.
     */
    public String targetType = "0"; //发送消息类型
    /**
     * Defaults to "1002"; setSubscribeType replaces it.
     */
    public String subscribeType = "1002";
    public String gId;

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getGroupSendId() {
        return groupSendId;
    }

    public void setGroupSendId(String groupSendId) {
        this.groupSendId = groupSendId;
    }

    public String getGroupSendName() {
        return groupSendName;
    }

    public void setGroupSendName(String groupSendName) {
        this.groupSendName = groupSendName;
    }

    public String getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(String subscribeType) {
        this.subscribeType = subscribeType;
    }

    public String getFromUserType() {
        return fromUserType;
    }

    public void setFromUserType(String fromUserType) {
        this.fromUserType = fromUserType;
    }

    public String getGId() {
        return gId;
    }

    public void setGId(String gId) {
        this.gId = gId;
    }

    public List<MassTargetId> getTargetIdList() {
        return targetIdList;
    }

    public void setTargetIdList(List<MassTargetId> targetIdList) {
        this.targetIdList = targetIdList;
    }

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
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

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }


    /**
     * One recipient of a mass send, given by user id and user name.
     */
    public static class MassTargetId {
        public String userId;
        public String userName;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
