/*
 * Right-side picture bubble that chooses the right image layout and template, and also shows
 * upload progress as a percentage while the message is still being sent.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.bbkf.R;

import chat.support.ChatMessage;

import app.chat.list.BaseMsgAdapter;

public class ChatPictureRightView extends ChatPictureView {
    public ChatPictureRightView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_image_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    @Override
    public void bindMessage(int position, ChatMessage message) {
        super.bindMessage(position, message);

        // Progress is read before the status check and shown as a whole-number percent; for
        // example, 42 becomes the text 42%.
        int progress = message.getProgress();
        // 0: still sending, show upload progress
        if (message.getMsgSendStatus() == 0) {
            progressTextView.setVisibility(View.VISIBLE);
            progressTextView.setText(progress + "%");
        } else {
            // Any other status hides the label, so a recycled row does not keep a stale
            // percentage.
            progressTextView.setVisibility(View.GONE);
        }
    }

    public ChatPictureRightView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatPictureRightView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
