package app.chat.model;

public class MsgTimeInfo {

    /**
     * The message time is kept as a string and is not parsed here.
     */
    public String msgTime;

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
}
