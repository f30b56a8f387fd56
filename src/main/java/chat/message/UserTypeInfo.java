package chat.message;

/**
 * Extra user targeting attached to text message bodies: a type code and a userIds string.
 */
public class UserTypeInfo {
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
