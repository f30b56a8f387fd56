/*
 * Right-side ask-button text bubble. It pairs the right text layout with the right template and
 * adds no behaviour of its own.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatTextAskButtonRightView extends KWIMChatTextAskButtonView {


    public KWIMChatTextAskButtonRightView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain chat_tv_msg, because the parent's initViews looks it up and
        // configures it without a null check.
        return R.layout.chat_text_right;
    }

    @Override
    public int getTemplateLayoutId() {
        // The right template variant. The left-side class differs only here and in its layout.
        return getDefaultRightTemplateLayoutId();
    }

    public KWIMChatTextAskButtonRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatTextAskButtonRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }
}
