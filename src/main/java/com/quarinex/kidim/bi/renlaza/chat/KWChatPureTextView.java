/*
 * Text chat message view built on KWIMChatTextView that shows only the message text.
 * refreshSourceInfo clears the content background. updateTimeVisibility and setUserInfo hide the
 * time container, avatar layout, avatar and top content container on every call, ignoring position
 * and isSameUser. The content layout is im_group_chat_pure_textview, and getTemplateLayoutId
 * returns the getDefaultLeftTemplateLayoutId layout.
 */
package com.quarinex.kidim.bi.renlaza.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.KWIMChatTextView;

import chat.adapter2.BaseChatAdapter;

public class KWChatPureTextView extends KWIMChatTextView {

    @Override
    public void refreshSourceInfo() {
        clearContentBackground();
    }

    @Override
    public void updateTimeVisibility(int position) {
        timeContainer.setVisibility(View.GONE);
    }

    @Override
    public void setUserInfo(boolean isSameUser) {
        // Neither value of isSameUser shows these views; all three are set to GONE each call.
        avatarLayout.setVisibility(GONE);
        contentTopContainer.setVisibility(GONE);
        avatarView.setVisibility(GONE);
    }

    public KWChatPureTextView(Context context) {
        super(context);
    }

    public KWChatPureTextView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWChatPureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getDefaultLeftTemplateLayoutId() {
        return R.layout.im_group_chat_template;
    }


    @Override
    public int getTemplateLayoutId() {
        // Returns the same layout as getDefaultLeftTemplateLayoutId, so a change there applies
        // here too.
        return getDefaultLeftTemplateLayoutId();
    }


    @Override
    public int getLayoutId() {
        return R.layout.im_group_chat_pure_textview;
    }

}
