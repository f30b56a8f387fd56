/*
 * Left-aligned audio message row. It gives the parent audio view the left-side playing animation,
 * the left-side stopped drawable, the left audio layout and the parent's default left template
 * layout, and inherits all other behaviour.
 */
package com.quarinex.kidim.base.ui.view.chatview;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class IMChatAudioLeftView extends IMChatAudioView {

    public IMChatAudioLeftView(Context context) {
        super(context);
    }

    public IMChatAudioLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public IMChatAudioLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getAnimationDrawable() {
        return R.drawable.im_audio_left_anim;
    }

    @Override
    public int getStopDrawable() {
        return R.drawable.im_audio_red_left_03;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_audio_left;
    }

    @Override
    public int getTemplateLayoutId() {
        // Takes the inherited default left template instead of a fixed layout resource, so it
        // follows whatever that getter returns.
        return getDefaultLeftTemplateLayoutId();
    }

}
