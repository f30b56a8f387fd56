/*
 * Right-side bubble for unsupported message types, using im_no_support_chat_right and a template
 * of its own.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWImChatNotSupportRightView extends KWImChatNotSupportView {

    public KWImChatNotSupportRightView(Context context) {
        super(context);
    }

    public KWImChatNotSupportRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWImChatNotSupportRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    /**
     * Overriding the default also changes the result for any inherited code that asks for the
     * default right template, not just getTemplateLayoutId.
     */
    @Override
    public int getDefaultRightTemplateLayoutId() {
        return R.layout.im_chat_right_template_for_no_support;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_no_support_chat_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
