/*
 * Fallback bubble for message types that have no dedicated view. It binds the text view with id
 * chat_tv_msg and fills it with one fixed notice, never reading the message body.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quarinex.bbkf.R;

import chat.support.ChatMessage;

import app.chat.list.BaseMsgAdapter;

public abstract class ChatNotSupportView extends ChatBubbleView {

    public TextView notSupportTextView;

    public ChatNotSupportView(Context context) {
        super(context);
    }
    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        notSupportTextView = this.findViewById(R.id.chat_tv_msg);
    }

    @Override
    public void bindMessage(int position, ChatMessage message) {
        super.bindMessage(position, message);
        // The text is set on every bind after super.bindMessage, so a recycled view always shows
        // the same notice, whatever the message carried.
        notSupportTextView.setText("新消息类型请升级最新版查看");
    }

    public ChatNotSupportView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatNotSupportView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
