package sessionmodel;

/**
 * A title row in a session list (it heads the sessions that follow it).
 */
public class SessionTitle {

    public String title;

    public SessionTitle() {
    }

    public SessionTitle(String title) {
        this.title = title;
    }
}
