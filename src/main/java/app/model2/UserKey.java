package app.model2;

/**
 * Which goods a goods-info query asks for: the user, the key and the sku.
 */
public class UserKey {

    public String uid;
    public String skey;
    public String skuid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }
}
