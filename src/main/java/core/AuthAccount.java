package core;

/**
 * The signed-in account as the app's modules see it: the user id and the session key (the login
 * token).
 */
public class AuthAccount {

    public final String uid;
    public final String skey;

    public AuthAccount(String uid, String skey) {
        this.uid = uid;
        this.skey = skey;
    }

    public String getUid() {
        return uid;
    }

    public String getSkey() {
        return skey;
    }
}
