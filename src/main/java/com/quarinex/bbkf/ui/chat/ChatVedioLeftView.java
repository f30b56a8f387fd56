/*
 * Left-side video bubble. It supplies the left video layout and template to KWIMChatVideoView and,
 * after the base bind, shows videoIcon whatever the send status.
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
public class ChatVedioLeftView extends KWIMChatVideoView {

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_video_left;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    public ChatVedioLeftView(Context context) {
        super(context);
    }

    public ChatVedioLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatVedioLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void bindMessage(int position, ChatMessage msg) {
        super.bindMessage(position, msg);
        // Runs after super.bindMessage, so it overrides any visibility the base bind gave
        // videoIcon.
        videoIcon.setVisibility(View.VISIBLE);
    }

}
