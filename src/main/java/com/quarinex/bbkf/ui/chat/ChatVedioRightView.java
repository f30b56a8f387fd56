/*
 * Right-side video bubble that adds a send-progress display to KWIMChatVideoView. While the
 * message's send status is 0, the percentage replaces videoIcon.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.bbkf.R;

import chat.support.ChatMessage;

import app.chat.list.BaseMsgAdapter;

/**
 * 视频
 */
public class ChatVedioRightView extends KWIMChatVideoView {


    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_video_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    public ChatVedioRightView(Context context) {
        super(context);
    }

    public ChatVedioRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatVedioRightView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void bindMessage(int position, ChatMessage msg) {
        super.bindMessage(position, msg);

        int progress = msg.getProgress();
        // 发送中显示进度
        if (msg.getMsgSendStatus() == 0) {
            videoIcon.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
            // A progress of 42 shows as "42%"; the value is printed without clamping.
            progressText.setText(progress + "%");
        } else {
            // Every other status, including 2, which ChatView treats as failed, shows the icon.
            // Both branches set both views, so a rebind always overwrites the earlier state.
            videoIcon.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.GONE);
        }

    }

}
