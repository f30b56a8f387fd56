/*
 * Pairs a user id with an integer identity code; userIdentity reads 0 until it is set.
 */
package app.im.model;

public class UserIdentity {

    public String uid;
    public int userIdentity;

    public String getUid() {
        return uid;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }
}
