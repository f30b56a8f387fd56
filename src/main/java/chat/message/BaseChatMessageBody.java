/*
 * Adapts the ChatMessageBody interface onto a ChatMsgBody that subclasses supply through
 * getChatMsgBody(); text, payload and display content are all read from or written to that object.
 */
package chat.message;

import com.quarinex.kidim.msg.model.ChatMsgBody;

public abstract class BaseChatMessageBody implements ChatMessageBody {
    public ChatMsgBody chatMsgBody = null;

    public abstract ChatMsgBody getChatMsgBody();

    @Override
    public String getText() {
        return getChatMsgBody().getBodyText();
    }

    @Override
    public Object getPayload() {
        return getChatMsgBody().getBodyData();
    }

    @Override
    public void setText(String txt) {
        getChatMsgBody().setBodyText(txt);
    }

    public String getShowContent() {
        return getChatMsgBody().getShowContent();
    }
}
