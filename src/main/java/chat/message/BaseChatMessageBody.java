package chat.message;

import com.quarinex.bbkf.msg.model.ChatMsgBody;

/**
 * Forwards the ChatMessageBody methods to getChatMsgBody(), which must not return null. The
 * chatMsgBody field is not read here.
 */
public abstract class BaseChatMessageBody implements ChatMessageBody {
    public ChatMsgBody chatMsgBody = null;

    public abstract ChatMsgBody getChatMsgBody();

    @Override
    public String getText() {
        return getChatMsgBody().getText();
    }

    @Override
    public Object getPayload() {
        return getChatMsgBody().getPayload();
    }

    @Override
    public void setText(String txt) {
        getChatMsgBody().setText(txt);
    }

    public String getShowContent() {
        return getChatMsgBody().getShowContent();
    }
}
