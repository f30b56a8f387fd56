/*
 * Right-hand variant of the order-action text bubble: it supplies the chat_text_right content
 * layout and the default right template to KWIMChatOrderActionView, which does all the binding.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatOrderActionRightView extends KWIMChatOrderActionView {

    public KWIMChatOrderActionRightView(Context context) {
        super(context);
    }

    public KWIMChatOrderActionRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatOrderActionRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
