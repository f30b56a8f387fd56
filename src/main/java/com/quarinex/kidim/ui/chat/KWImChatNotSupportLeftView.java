/*
 * Left-side bubble for message types the app cannot show: it inflates im_no_support_chat inside
 * the default left template and takes its text and tap handling from KWImChatNotSupportView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWImChatNotSupportLeftView extends KWImChatNotSupportView {

    public KWImChatNotSupportLeftView(Context context) {
        super(context);
    }

    public KWImChatNotSupportLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWImChatNotSupportLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_no_support_chat;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
