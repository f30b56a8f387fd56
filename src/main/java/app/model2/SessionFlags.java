package app.model2;

/**
 * What the session table knows about one chat: whether its session row exists and whether that
 * row holds a draft.
 */
public class SessionFlags {

    public boolean hasChatSession;
    public boolean draff;

    public boolean isHasChatSession() {
        return hasChatSession;
    }

    public void setHasChatSession(boolean hasChatSession) {
        this.hasChatSession = hasChatSession;
    }

    public boolean isDraff() {
        return draff;
    }

    public void setDraff(boolean draff) {
        this.draff = draff;
    }
}
