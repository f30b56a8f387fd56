/*
 * Holds user list configuration as three public lists: contact user type entries with a type,
 * title and background color string, avatar entries pairing a uid with an avatar string, and a
 * list of GroupRobotUserAvatar elements. Getters and setters read and assign the fields directly,
 * without copying or null checks, so callers share the list references. Unlike TabItemConfig,
 * neither this class nor its nested classes implement Serializable.
 */
package app.config5;

import java.util.List;

public class UserListConfig {
    public List<UserTypeInfo> contactUserTypeList;
    public List<KtalkUserAvatar> ktalkUserAvatarList;

    public List<UserTypeInfo> getContactUserTypeList() {
        return contactUserTypeList;
    }

    /**
     * This list holds GroupRobotUserAvatar elements, unlike the KtalkUserAvatar entries above.
     * Mapping into it needs that type's field names.
     */
    public List<GroupRobotUserAvatar> getGroupRobotUserAvatarList() {
        return groupRobotUserAvatarList;
    }

    public List<KtalkUserAvatar> getKtalkUserAvatarList() {
        return ktalkUserAvatarList;
    }

    public void setContactUserTypeList(List<UserTypeInfo> contactUserTypeList) {
        this.contactUserTypeList = contactUserTypeList;
    }

    public void setGroupRobotUserAvatarList(List<GroupRobotUserAvatar> groupRobotUserAvatarList) {
        this.groupRobotUserAvatarList = groupRobotUserAvatarList;
    }

    public void setKtalkUserAvatarList(List<KtalkUserAvatar> ktalkUserAvatarList) {
        this.ktalkUserAvatarList = ktalkUserAvatarList;
    }

    /**
     * Declared after its accessors; placement does not affect behavior. Like the other two lists,
     * it starts null.
     */
    public List<GroupRobotUserAvatar> groupRobotUserAvatarList;

    /**
     * Static nested class, so entries are created independently of a UserListConfig. Neither uid
     * nor avatar is constrained in any way.
     */
    public static class KtalkUserAvatar {
        public String avatar;
        public String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    public static class UserTypeInfo {
        public String userType;
        public String userTypeTitle;
        /**
         * Stored as text; nothing here checks its format.
         */
        public String userTypeBackColor;

        public String getUserType() {
            return userType;
        }

        public String getUserTypeBackColor() {
            return userTypeBackColor;
        }

        public String getUserTypeTitle() {
            return userTypeTitle;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setUserTypeBackColor(String userTypeBackColor) {
            this.userTypeBackColor = userTypeBackColor;
        }

        public void setUserTypeTitle(String userTypeTitle) {
            this.userTypeTitle = userTypeTitle;
        }
    }

}
