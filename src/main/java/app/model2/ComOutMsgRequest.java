package app.model2;

/**
 * A request for the messages of a chat sent out through the eagle channel; sent as JSON under
 * "comOutMsgRequestVo".
 */
public class ComOutMsgRequest {

    public String businessKey;
    public String fromUserId;
    public String msgId;
}
