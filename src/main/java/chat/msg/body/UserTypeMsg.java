/*
 * Pairs an integer type with a userIds string in public mutable fields with plain getters and
 * setters.
 */
package chat.msg.body;

public class UserTypeMsg {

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
