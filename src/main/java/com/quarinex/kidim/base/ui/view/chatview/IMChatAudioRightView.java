/*
 * Right-aligned audio message row that mirrors the left variant. It gives the parent audio view
 * the right-side playing animation, the right-side stopped drawable, the right audio layout and
 * the parent's default right template layout, and inherits all other behaviour.
 */
package com.quarinex.kidim.base.ui.view.chatview;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class IMChatAudioRightView extends IMChatAudioView {

    public IMChatAudioRightView(Context context) {
        super(context);
    }

    public IMChatAudioRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public IMChatAudioRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getAnimationDrawable() {
        return R.drawable.im_audio_right_anim;
    }

    @Override
    public int getStopDrawable() {
        return R.drawable.im_audio_red_right_03;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_audio_right;
    }

    @Override
    public int getTemplateLayoutId() {
        // Takes the inherited default right template instead of a fixed layout resource, so it
        // follows whatever that getter returns.
        return getDefaultRightTemplateLayoutId();
    }

}
