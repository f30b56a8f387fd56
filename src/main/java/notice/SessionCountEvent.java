package notice;

/**
 * The counts shown on the session list's phone and notice entries.
 */
public class SessionCountEvent {

    public int telCount;
    public int noticeCount;

    public SessionCountEvent(int telCount, int noticeCount) {
        this.telCount = telCount;
        this.noticeCount = noticeCount;
    }

    public int getTelCount() {
        return telCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }
}
