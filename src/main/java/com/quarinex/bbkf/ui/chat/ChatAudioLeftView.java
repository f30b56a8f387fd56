/*
 * Left-side audio bubble. It supplies the layout, the default left template and the animated and
 * stopped icons that ChatAudioView swaps between while binding and toggling playback.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class ChatAudioLeftView extends ChatAudioView {

    public ChatAudioLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatAudioLeftView(Context context) {
        super(context);
    }

    public ChatAudioLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_audio_left;
    }

    @Override
    public int getTemplateLayoutId() {
        // Reuses the base class's default left template instead of a custom one.
        return getDefaultLeftTemplateLayoutId();
    }

    @Override
    public int getAnimationDrawable() {
        return R.drawable.im_audio_left_anim;
    }

    @Override
    public int getStopDrawable() {
        return R.drawable.im_audio_red_left_03;
    }

}
