package app.config5;

/**
 * User entry with id, avatar and scheme link; all strings, null when unset.
 */
public class GroupRobotUserAvatar {

    public String uid;//用户id
    public String avatar;//用户头像
    public String link;//URL-scheme

    public String getAvatar() {
        return avatar;
    }

    public String getLink() {
        return link;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
