package common;

/**
 * One frame as read from the IM socket: its text, and its "type" when the server sent one
 * (300 signed in, 400 refused or signed out; 0 for business messages).
 */
public class RawMessage implements BridgeMessage {
    public int type;
    public String dataMessage;

    public RawMessage(int type, String dataMessage) {
        this.type = type;
        this.dataMessage = dataMessage;
    }

    public int getType() {
        return type;
    }

    public String getDataMessage() {
        return dataMessage;
    }
}
