/*
 * Fallback chat view built on KWImChatNotSupportView, shown without a timestamp or sender details.
 * refreshSourceInfo clears the content background. The time container, avatar layout, avatar and
 * top content container are hidden on every call, regardless of arguments. Unlike the other views
 * here, its template is im_group_chat_template_for_no_support_view and its content layout is
 * im_group_no_support_chat.
 */
package com.quarinex.kidim.bi.renlaza.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.KWImChatNotSupportView;

import chat.adapter2.BaseChatAdapter;

public class KWChatPureNotSupportView extends KWImChatNotSupportView {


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
        // The isSameUser argument is ignored; all three views are hidden for either value.
        avatarLayout.setVisibility(GONE);
        contentTopContainer.setVisibility(GONE);
        avatarView.setVisibility(GONE);
    }

    public KWChatPureNotSupportView(Context context) {
        super(context);
    }

    public KWChatPureNotSupportView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWChatPureNotSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getDefaultLeftTemplateLayoutId() {
        return R.layout.im_group_chat_template_for_no_support_view;
    }


    @Override
    public int getTemplateLayoutId() {
        // Returns the same layout as getDefaultLeftTemplateLayoutId, so both getters give the
        // no-support template.
        return getDefaultLeftTemplateLayoutId();
    }


    @Override
    public int getLayoutId() {
        return R.layout.im_group_no_support_chat;
    }

}
