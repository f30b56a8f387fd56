/*
 * Right-side picture bubble: it uses the chat_image_right layout and the default right template.
 * bind additionally shows an upload percentage while the message's send status is 0.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;

import message.ChatMessage;

import chat.adapter2.BaseChatAdapter;

public class ChatPictureRightView extends ChatPictureView {

    public ChatPictureRightView(Context context) {
        super(context);
    }

    public ChatPictureRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPictureRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_image_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // Progress is read from the message argument, which is the same message passed to
        // super.bind.
        int progress = message.getProgress();
        // Only a send status of exactly 0 shows the percentage, so 45 becomes "45%". Any other
        // status hides the text, so a finished or failed row shows no stale percent.
        if (message.getMsgSendStatus() == 0) {
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(progress + "%");
        } else {
            progressText.setVisibility(View.GONE);
        }
    }
}
