/*
 * Right-side link bubble: it uses the chat_link_right layout and the default right template. It
 * also replaces the content background with a right-hand mask drawable after the inherited view
 * setup.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatLinkRightView extends ChatLinkView {

    public ChatLinkRightView(Context context) {
        super(context);
    }

    public ChatLinkRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLinkRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_link_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    @Override
    public void initViews(Context context, View root) {
        super.initViews(context, root);
        // This runs after super.initViews, so the mask background wins over any background set
        // during the inherited setup.
        contentContainer.setBackgroundResource(R.drawable.im_bubble_right_mask_bg);
    }
}
