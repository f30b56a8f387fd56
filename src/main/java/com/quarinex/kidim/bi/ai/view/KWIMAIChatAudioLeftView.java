/*
 * Left-aligned variant of the AI audio notification bubble: it uses the shared audio layout and
 * the default left template, and supplies the left-facing animated and stopped icons that
 * showPlayingState and showStoppedState apply.
 */
package com.quarinex.kidim.bi.ai.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMAIChatAudioLeftView extends KWIMAIChatAudioView {
    public KWIMAIChatAudioLeftView(Context context) {
        super(context);
    }

    public KWIMAIChatAudioLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMAIChatAudioLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ai_somecall_chat_audio;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    @Override
    public int getAnimationDrawable() {
        return R.drawable.im_audio_left_anim;
    }

    /**
     * Shown whenever the current player track is not this message's clip.
     */
    @Override
    public int getStopDrawable() {
        return R.drawable.im_audio_red_left_03;
    }
}
