package chatmodel;

/**
 * A message forwarded out of a chat: its content and content type.
 */
public class ForwardMessage {

    public String msgContent;
    public int msgContentType;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgContentType() {
        return msgContentType;
    }

    public void setMsgContentType(int msgContentType) {
        this.msgContentType = msgContentType;
    }

    /** The content type under the name a chat message's JSON carries it (the session picker reads that). */
    public int getContentType() {
        return msgContentType;
    }

}
