package app.chat.model;

/**
 * Pairs a uid with a skuid and an skey. All are strings and null until set.
 */
public class SessionInfo {

    public String uid;//用户Id
    public String skuid;//商品Id
    public String skey;

    public String getSkey() {
        return skey;
    }

    public String getSkuid() {
        return skuid;
    }

    public String getUid() {
        return uid;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
