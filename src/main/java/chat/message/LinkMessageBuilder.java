/*
 * Builds the JSON envelope for a link message: buildLinkMessage fills a link body with its six
 * display fields, serialises it and passes the text to buildMsgJson, which stores the wrapped
 * result in msgJson for getMsgJson.
 */
package chat.message;

import com.quarinex.kidim.msg.model.ChatLinkMsgBody;

import org.json.JSONObject;

public class LinkMessageBuilder {
    public String msgJson;

    public void buildLinkMessage(String icon,String link,String title,String content,String senderName,String senderIcon) {
        ChatLinkMsgBody m = new ChatLinkMsgBody();
        m.icon = icon;
        m.link = link;
        m.title = title;
        m.content = content;
        m.senderName = senderName;
        m.senderIcon = senderIcon;
        // 600: link message type
        buildMsgJson(600,m.toJson().toString());
    }

    public void buildMsgJson(int msgType,String msgContent){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgType", msgType);
            // The body is embedded as a JSON string, not as a nested object.
            jsonObject.put("msgContent",msgContent);
            msgJson = jsonObject.toString();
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
