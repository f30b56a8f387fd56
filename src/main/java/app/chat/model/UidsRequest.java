package app.chat.model;

public class UidsRequest {

    /**
     * All uids travel in one string, not as a list.
     */
    public String uids;

    public String getUids() {
        return uids;
    }

    public void setUids(String uids) {
        this.uids = uids;
    }
}
