/*
 * Shows a bare text message with no avatar, using the left-side template. bind shows the body text
 * when it has any and hides the text view otherwise.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.KWIMChatPureTextMsgBody;

import chat.adapter2.BaseChatAdapter;

import message.ChatMessage;

public class KWIMChatPureTextView extends ChatBubbleView {

    public TextView textView;

    public KWIMChatPureTextView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMChatPureTextView(Context context) {
        super(context);
    }

    public KWIMChatPureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_chat_pure_text_view;
    }

    @Override
    public int getTemplateLayoutId() {
        // Always uses the left template, whichever side the message came from.
        return getDefaultLeftTemplateLayoutId();
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);

        textView = (TextView) findViewById(R.id.tv_chat_pure);
        // Runs after super.initViews so that the avatar layout it set up can be hidden for this
        // bubble type.
        avatarLayout.setVisibility(GONE);
    }

    @Override
    public void bind(int position, ChatMessage chatMessage) {
        super.bind(position, chatMessage);
        if(chatMessage.getChatMsgBody() instanceof KWIMChatPureTextMsgBody) {
            KWIMChatPureTextMsgBody body = (KWIMChatPureTextMsgBody) chatMessage.getChatMsgBody();
            // Visibility is set on every bind, because a reused view may have been hidden by an
            // earlier empty message. Null or empty text hides the view.
            if(!TextUtils.isEmpty(body.text)) {
                textView.setText(body.text);
                textView.setVisibility(VISIBLE);
            } else {
                textView.setVisibility(GONE);
            }

        }
    }
}
