/*
 * Left-side variant of the unsupported-message bubble. It uses the base class's default left
 * template and its own content layout, and it inherits all binding and click handling from
 * KWImChatNotSupportView.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class KWImChatNotSupportLeftView extends KWImChatNotSupportView {

    public KWImChatNotSupportLeftView(Context context) {
        super(context);
    }

    public KWImChatNotSupportLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWImChatNotSupportLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_im_no_support_chat;
    }
}
