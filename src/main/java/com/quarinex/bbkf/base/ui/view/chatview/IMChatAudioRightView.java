/*
 * Right-hand variant of IMChatAudioView. It supplies the bbkf_chat_audio_right layout, the base
 * class's default right template, and the right animation and stopped-state drawables that the
 * shared audio bubble uses.
 */
package com.quarinex.bbkf.base.ui.view.chatview;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class IMChatAudioRightView extends IMChatAudioView {

    public IMChatAudioRightView(Context context) {
        super(context);

    }

    public IMChatAudioRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMChatAudioRightView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_audio_right;
    }

    @Override
    public int getTemplateLayoutId() {
        // This view has no template file of its own, so it takes the default right template from
        // the base class.
        return getDefaultRightTemplateLayoutId();
    }

    @Override
    public int getAnimationDrawable() {
        return R.drawable.im_audio_right_anim;
    }

    @Override
    public int getStopDrawable() {
        return R.drawable.im_audio_red_right_03;
    }

}
