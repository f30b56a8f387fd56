/*
 * Video bubble that uses the chat_video_right layout and the default right template. After the
 * base bind, it switches between an upload percentage and the video icon depending on the send
 * status.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;

import message.ChatMessage;

import chat.adapter2.BaseChatAdapter;

public class ChatVedioRightView extends KWIMChatVideoView {
    public ChatVedioRightView(Context context) {
		super(context);
	}

    public ChatVedioRightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public ChatVedioRightView(Context context, BaseChatAdapter adapter) {
		super(context, adapter);

	}

	@Override
    public int getLayoutId() {
		return R.layout.chat_video_right;
	}

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // Read before the status check, but only the sending branch uses it; for example, 42 is
        // shown as "42%".
        int progress = message.getProgress();
        // status 0: still sending, show the upload progress
        if (message.getMsgSendStatus() == 0) {
            videoIcon.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(progress + "%");
        } else {
            // Any other status, including 2, which ChatView treats as failed, shows the icon and
            // hides the percentage.
            videoIcon.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.GONE);
        }
    }
}
