package chat.message;

import chat.msg.body.UserTypeMsg;

/**
 * Extra user targeting attached to text message bodies: a type code and a userIds string. A text
 * body carries it as its msgCmd, which is written through these getters.
 */
public class UserTypeInfo extends UserTypeMsg {
    public int type;
    public String userIds;

    public int getType() {
        return type;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
