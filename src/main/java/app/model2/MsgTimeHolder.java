package app.model2;

/**
 * Carries the server's msgTime of a session list answer after the list itself, so the observer
 * can keep it as the time of the last request.
 */
public class MsgTimeHolder {

    public String msgTime;

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
}
