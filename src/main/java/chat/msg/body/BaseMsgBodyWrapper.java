/*
 * Implements MsgBodyAccessor, plus getShowContent, by forwarding every call to the ChatMsgBody a
 * subclass returns from getChatMsgBody, so subclasses supply only that body.
 */
package chat.msg.body;

import com.quarinex.kidim.msg.model.ChatMsgBody;

public abstract class BaseMsgBodyWrapper implements MsgBodyAccessor{

    public ChatMsgBody msgBody = null;

    @Override
    public String getBodyText() {
        return getChatMsgBody().getBodyText();
    }

    @Override
    public Object getBodyData() {
        return getChatMsgBody().getBodyData();
    }

    @Override
    public void setBodyText(String bodyText) {
        getChatMsgBody().setBodyText(bodyText);
    }


    /**
     * Called by every accessor here, so it must not return null.
     */
    public abstract ChatMsgBody getChatMsgBody();

    public String getShowContent(){
        return getChatMsgBody().getShowContent();
    }
}
