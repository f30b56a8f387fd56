/*
 * Picture chat message view built on ChatPictureView that shows only the image content.
 * refreshSourceInfo clears the content background. updateTimeVisibility hides the time container
 * for every position, and setUserInfo hides the avatar layout, avatar and top content container
 * whatever isSameUser is. The content layout is im_group_chat_image inside the template from
 * getDefaultLeftTemplateLayoutId.
 */
package com.quarinex.kidim.bi.renlaza.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatPictureView;

import chat.adapter2.BaseChatAdapter;

public class KWChatPurePictureView extends ChatPictureView {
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
        // The three views are hidden whether isSameUser is true or false.
        avatarLayout.setVisibility(GONE);
        contentTopContainer.setVisibility(GONE);
        avatarView.setVisibility(GONE);
    }

    public KWChatPurePictureView(Context context) {
        super(context);
    }

    public KWChatPurePictureView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWChatPurePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getDefaultLeftTemplateLayoutId() {
        return R.layout.im_group_chat_template;
    }


    @Override
    public int getTemplateLayoutId() {
        // Delegating keeps this template identical to getDefaultLeftTemplateLayoutId, so editing
        // one method updates both.
        return getDefaultLeftTemplateLayoutId();
    }


    @Override
    public int getLayoutId() {
        return R.layout.im_group_chat_image;
    }

}
