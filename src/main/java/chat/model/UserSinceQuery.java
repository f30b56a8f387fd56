/*
 * Pairs a uid with a sinceTime string; the time is kept as text, so any format or parsing is left
 * to the code that uses it.
 */
package chat.model;

public class UserSinceQuery {

    public String uid;
    public String sinceTime;

    public String getSinceTime() {
        return sinceTime;
    }

    public String getUid() {
        return uid;
    }

    public void setSinceTime(String sinceTime) {
        this.sinceTime = sinceTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
