/*
 * Groups three lists: contact user types, KTalk user avatars, and group-robot entries typed
 * UserProfile, a type declared outside this file. The lists are stored and returned by reference
 * with no copying, deduplication or empty default, so an unset list reads as null.
 */
package app.settings;

import java.util.List;

public class UserAvatarLists {
    public List<UserType> contactUserTypeList;
    public List<UserAvatar> ktalkUserAvatarList;
    public List<UserProfile> groupRobotUserAvatarList;
    public List<UserProfile> getGroupRobotUserAvatarList() {
        return groupRobotUserAvatarList;
    }

    public void setGroupRobotUserAvatarList(List<UserProfile> groupRobotUserAvatarList) {
        this.groupRobotUserAvatarList = groupRobotUserAvatarList;
    }



    public List<UserType> getContactUserTypeList() {
        return contactUserTypeList;
    }

    public List<UserAvatar> getKtalkUserAvatarList() {
        return ktalkUserAvatarList;
    }

    public void setContactUserTypeList(List<UserType> contactUserTypeList) {
        this.contactUserTypeList = contactUserTypeList;
    }

    public void setKtalkUserAvatarList(List<UserAvatar> ktalkUserAvatarList) {
        this.ktalkUserAvatarList = ktalkUserAvatarList;
    }


    /**
     * Pairs a uid with an avatar string. Nothing stops two entries in one list from sharing a uid,
     * so any lookup by uid must decide which entry wins.
     */
    public static class UserAvatar {
        public String uid;
        public String avatar;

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

    public static class UserType {
        public String userType;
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

        /**
         * Declared after the getter that reads it, which is legal because a field can be
         * referenced from any method of its class regardless of declaration order.
         */
        public String userTypeTitle;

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
