package app.model2;

/**
 * One "joined a group" message of the recommend-group flow: the group (businessKey, name), who
 * joined and, for the barrage, whether the entry is a real message (legalMsgFlow).
 */
public class GroupMember {

    public String businessKey;
    public String groupName;
    public String fromUserId;
    public String fromUserName;
    public String fromUserAvatar;
    public boolean legalMsgFlow = true;

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public boolean isLegalMsgFlow() {
        return legalMsgFlow;
    }

    public void setLegalMsgFlow(boolean legalMsgFlow) {
        this.legalMsgFlow = legalMsgFlow;
    }
}
