/*
 * Centred system hint line: bind reads showContent from the message's ChatSysMsgBody and puts it
 * into the single TextView found in the hint layout.
 */
package chatview2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatSysMsgBody;

import chat.adapter2.BaseChatAdapter;

import message.ChatMessage;

/**
 * 系统提示语消息。
 */
public class ChatTextHintView extends ChatMiddleBaseView {

    public ChatTextHintView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_text_hint;
    }

    public TextView textView;

    @Override
    public void initViews(Context context, View rootView) {
        super.initViews(context, rootView);

        textView = (TextView) findViewById(R.id.chat_tv_msg);
    }

    @Override
    public void bind(int position, ChatMessage msg) {
        super.bind(position, msg);
        // A body of any other type makes this cast throw.
        ChatSysMsgBody body = (ChatSysMsgBody) message.getChatMsgBody();

        setTextContent(body.showContent);
    }

    /**
     * 设置文本框显示的内容
     */
    public void setTextContent(CharSequence content) {
        textView.setText(content);
    }
}
