/*
 * Fallback bubble for message types that have no dedicated view. initViews finds the single text
 * view. bind shows a fixed notice string there and never reads the message body, so any body type
 * can be bound safely at this level.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.kidim.R;

import message.ChatMessage;

import chat.adapter2.BaseChatAdapter;

public abstract class ChatNotSupportView extends ChatBubbleView {

    public TextView notSupportText;

    public ChatNotSupportView(Context context) {
        super(context);
    }

    public ChatNotSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatNotSupportView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initViews(Context context, View root) {
        super.initViews(context, root);
        notSupportText = (TextView) findViewById(R.id.chat_tv_msg);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // The fixed text is written on every bind, replacing whatever the view showed before.
        notSupportText.setText("新消息类型请升级最新版查看");
    }
}
