package app.chat.model;

public class GroupInfo {
    public String businessKey;
    public String fromUserId;//发送人id
    public String fromUserName;//发送人名称
    public String fromUserAvatar;//发送人头像

    public String groupName;//群名称
    /**
     * joinTime is kept as a string and is not parsed here.
     */
    public String joinTime;//入群时间
    /**
     * This is the only field with a default. It starts true, so an instance reads as legal until
     * set otherwise.
     */
    public boolean legalMsgFlow = true;

    /**
     * isBlackGold is a string, not a boolean, even though its getter is named getIsBlackGold.
     * Compare it by value.
     */
    public String isBlackGold;

    public String getBusinessKey() {
        return businessKey;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getIsBlackGold() {
        return isBlackGold;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public boolean isLegalMsgFlow() {
        return legalMsgFlow;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIsBlackGold(String isBlackGold) {
        this.isBlackGold = isBlackGold;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setLegalMsgFlow(boolean legalMsgFlow) {
        this.legalMsgFlow = legalMsgFlow;
    }
}
