/*
 * Video bubble that uses the chat_video_left layout and the default left template; on every bind
 * it shows videoIcon once KWIMChatVideoView has bound the message.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;

import message.ChatMessage;

import chat.adapter2.BaseChatAdapter;

public class ChatVedioLeftView extends KWIMChatVideoView {

	public ChatVedioLeftView(Context context) {
		super(context);
	}

	public ChatVedioLeftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public ChatVedioLeftView(Context context, BaseChatAdapter adapter) {
		super(context, adapter);
	}

	@Override
    public int getLayoutId() {
		return R.layout.chat_video_left;
	}

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // Unlike ChatVedioRightView, which hides the icon while sending, this view shows it
        // whatever the send status.
        videoIcon.setVisibility(View.VISIBLE);
    }
}
