/*
 * Audio chat message view built on IMChatAudioView that shows only the message body. The timestamp
 * container is hidden for every position. The avatar layout, avatar and top content container are
 * hidden whatever isSameUser is. It also supplies its own stop drawable, playback animation,
 * template layout and content layout.
 */
package com.quarinex.kidim.bi.renlaza.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.base.ui.view.chatview.IMChatAudioView;

import chat.adapter2.BaseChatAdapter;

public class KWChatPureAudioView extends IMChatAudioView {
    @Override
    public void updateTimeVisibility(int position) {
        timeContainer.setVisibility(View.GONE);
    }

    @Override
    public void setUserInfo(boolean isSameUser) {
        avatarLayout.setVisibility(GONE);
        contentTopContainer.setVisibility(GONE);
        avatarView.setVisibility(GONE);
    }

    public KWChatPureAudioView(Context context) {
        super(context);
    }

    public KWChatPureAudioView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWChatPureAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getStopDrawable() {
        // getAnimationDrawable supplies the paired animation resource; the two are returned
        // separately, so changing one does not change the other.
        return R.drawable.im_audio_red_left_03;
    }

    @Override
    public int getAnimationDrawable() {
        return R.drawable.im_audio_left_anim;
    }

    @Override
    public int getDefaultLeftTemplateLayoutId() {
        return R.layout.im_group_audio_chat_template;
    }


    @Override
    public int getTemplateLayoutId() {
        // Delegating keeps both template getters on one layout, so changing
        // getDefaultLeftTemplateLayoutId changes this result as well.
        return getDefaultLeftTemplateLayoutId();
    }


    @Override
    public int getLayoutId() {
        return R.layout.im_group_chat_audio;
    }

}
