/*
 * Emoji chat message view built on ChatEmjView with the sender decoration removed.
 * refreshSourceInfo only clears the content background. The timestamp container, avatar layout,
 * avatar and top content container are hidden on every call, whatever the position or isSameUser
 * value. The content layout is chat_emj, placed in the template returned by
 * getDefaultLeftTemplateLayoutId, which getTemplateLayoutId also returns.
 */
package com.quarinex.kidim.bi.renlaza.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatEmjView;

import chat.adapter2.BaseChatAdapter;

public class KWChatPureEmjView extends ChatEmjView {
    @Override
    public void refreshSourceInfo() {
        clearContentBackground();
    }

    @Override
    public void updateTimeVisibility(int position) {
        // The position argument is not used; the time container is hidden for every message.
        timeContainer.setVisibility(View.GONE);
    }

    @Override
    public void setUserInfo(boolean isSameUser) {
        avatarLayout.setVisibility(GONE);
        contentTopContainer.setVisibility(GONE);
        avatarView.setVisibility(GONE);
    }

    public KWChatPureEmjView(Context context) {
        super(context);
    }

    public KWChatPureEmjView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWChatPureEmjView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getDefaultLeftTemplateLayoutId() {
        return R.layout.im_group_chat_template;
    }


    @Override
    public int getTemplateLayoutId() {
        // Delegation means a change to the default template applies here too.
        return getDefaultLeftTemplateLayoutId();
    }


    @Override
    public int getLayoutId() {
        return R.layout.chat_emj;
    }

}
