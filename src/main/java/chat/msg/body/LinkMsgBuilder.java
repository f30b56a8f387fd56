/*
 * Builds the JSON string for a link message: buildLinkMsg fills a ChatLinkMsgBody and passes the
 * text of its body data, with type 600, to buildMsgJson, which stores the result in msgJson for
 * getMsgJson to return.
 */
package chat.msg.body;

import com.quarinex.kidim.msg.model.ChatLinkMsgBody;

import org.json.JSONObject;

public class LinkMsgBuilder {

    public String msgJson;

    public LinkMsgBuilder() {

    }

    public void buildLinkMsg(String linkPic,String linkUrl,String linkSubject,String linkContent, String userName, String userAvatar) {

        ChatLinkMsgBody linkMseBody = new ChatLinkMsgBody();
        linkMseBody.icon = linkPic;
        linkMseBody.link = linkUrl;
        linkMseBody.title = linkSubject;
        linkMseBody.content = linkContent;
        linkMseBody.senderName = userName;
        linkMseBody.senderIcon = userAvatar;
        buildMsgJson(600, linkMseBody.getBodyData().toString());
    }

    /**
     * Produces an object with keys msgType and msgContent, e.g. (600, "x") gives
     * {"msgType":600,"msgContent":"x"}; if building fails, msgJson keeps its earlier value.
     */
    public void buildMsgJson(int msgType, String msgContent) {
        try {

            JSONObject object = new JSONObject();
            object.put("msgType", msgType);
            object.put("msgContent", msgContent);

            msgJson = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMsgJson() {
        return msgJson;
    }

    public void setMsgJson(String msgJson) {
        this.msgJson = msgJson;
    }
}
