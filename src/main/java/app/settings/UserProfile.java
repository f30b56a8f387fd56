/*
 * Holds a user's uid, avatar and link strings; each getter returns the stored field, which is null
 * until its setter is called.
 */
package app.settings;

public class UserProfile {

    public String uid;
    public String avatar;
    public String link;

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
