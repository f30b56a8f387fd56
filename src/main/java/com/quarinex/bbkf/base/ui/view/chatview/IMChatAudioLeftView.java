/*
 * Left-hand variant of IMChatAudioView. It supplies the bbkf_chat_audio_left layout, the base
 * class's default left template, and the left animation and stopped-state drawables that the
 * shared audio bubble uses.
 */
package com.quarinex.bbkf.base.ui.view.chatview;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class IMChatAudioLeftView extends IMChatAudioView {

    public IMChatAudioLeftView(Context context) {
        super(context);

    }

    public IMChatAudioLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMChatAudioLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_audio_left;
    }

    @Override
    public int getTemplateLayoutId() {
        // This view has no template file of its own, so it takes the default left template from
        // the base class.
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
