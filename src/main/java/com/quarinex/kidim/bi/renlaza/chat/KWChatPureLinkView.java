/*
 * Link chat message view built on ChatLinkView that shows the link content without sender details.
 * refreshSourceInfo clears the content background. updateTimeVisibility and setUserInfo hide the
 * timestamp, avatar layout, avatar and top content container each time, ignoring their arguments.
 * getTemplateLayoutId returns the getDefaultLeftTemplateLayoutId layout, and the content uses
 * im_group_chat_link.
 */
package com.quarinex.kidim.bi.renlaza.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatLinkView;

import chat.adapter2.BaseChatAdapter;

public class KWChatPureLinkView extends ChatLinkView {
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
        // isSameUser has no effect; the same three views are hidden in both cases.
        avatarLayout.setVisibility(GONE);
        contentTopContainer.setVisibility(GONE);
        avatarView.setVisibility(GONE);
    }

    public KWChatPureLinkView(Context context) {
        super(context);
    }

    public KWChatPureLinkView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWChatPureLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getDefaultLeftTemplateLayoutId() {
        return R.layout.im_group_chat_template;
    }


    @Override
    public int getTemplateLayoutId() {
        // Returns the same layout as getDefaultLeftTemplateLayoutId, so the two getters cannot
        // drift apart.
        return getDefaultLeftTemplateLayoutId();
    }


    @Override
    public int getLayoutId() {
        return R.layout.im_group_chat_link;
    }

}
