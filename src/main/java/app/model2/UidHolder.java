package app.model2;

/**
 * The user ids a batch user-info query asks for, as one string.
 */
public class UidHolder {

    public String uids;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
