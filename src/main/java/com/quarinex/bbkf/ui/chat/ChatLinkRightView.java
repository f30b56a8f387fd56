/*
 * Right-side link card that uses the right link layout and the default right template, and
 * replaces the content container's background with a right-side mask drawable.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class ChatLinkRightView extends ChatLinkView {
    public ChatLinkRightView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_link_right;
    }
    
    @Override
    public int getTemplateLayoutId() {
        return this.getDefaultRightTemplateLayoutId();
    }
    
    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        // This must run after super.initViews, which binds contentContainer. Setting it afterwards
        // also means this drawable replaces any background the base set.
        contentContainer.setBackgroundResource(R.drawable.im_bubble_right_mask_bg);
    }

    public ChatLinkRightView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatLinkRightView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
