/*
 * Supplies the left-side resources for an audio chat bubble: its layout, the playing animation and
 * the stopped icon; playback and status logic all stay in ChatAudioView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import chat.adapter2.BaseChatAdapter;

import com.quarinex.kidim.R;

public class ChatAudioLeftView extends ChatAudioView {

    public ChatAudioLeftView(Context context) {
        super(context);
    }

    public ChatAudioLeftView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ChatAudioLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_audio_left;
    }

    @Override
    public int getAnimationDrawable() {
        return R.drawable.im_audio_left_anim;
    }

    @Override
    public int getStopDrawable() {
        return R.drawable.im_audio_red_left_03;
    }

    /**
     * Uses the parent's default left template rather than one of its own.
     */
    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
