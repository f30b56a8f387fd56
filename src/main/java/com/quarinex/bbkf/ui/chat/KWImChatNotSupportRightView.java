/*
 * Right-side variant of the unsupported-message bubble. It inherits binding and click handling
 * from KWImChatNotSupportView and only chooses the template and content layouts.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class KWImChatNotSupportRightView extends KWImChatNotSupportView {

    public KWImChatNotSupportRightView(Context context) {
        super(context);
    }

    public KWImChatNotSupportRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWImChatNotSupportRightView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getDefaultRightTemplateLayoutId() {
        return R.layout.bbkf_im_chat_right_template_for_no_support;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_im_no_support_chat_right;
    }
}
