/*
 * Chat row that shows a system message's showContent in a single TextView. bind casts the body to
 * ChatSysMsgBody, so any other body type throws a ClassCastException.
 */
package chat.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import chat.adapter2.BaseChatAdapter;

import message.ChatMessage;

import chat.robot.ChatTemplateView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatSysMsgBody;

public class SystemHintHolder extends ChatTemplateView {

    public TextView hintView;

    public SystemHintHolder(Context context, BaseChatAdapter chatCallback) {
        super(context, chatCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_hint;
    }

    @Override
    public void initViews(Context context, View rootView) {
        super.initViews(context, rootView);
        hintView = findViewById(R.id.chat_tv_msg);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);

        ChatSysMsgBody textEventMsgBody = (ChatSysMsgBody) message.getChatMsgBody();

        setTextContent(textEventMsgBody.showContent);
    }

    /**
     * Public so callers can set the hint text directly; hintView must already have been found by
     * initViews.
     */
    public void setTextContent(CharSequence content) {
        hintView.setText(content);
    }
}
