/*
 * Left-side ask-button text bubble. It pairs the plain left text layout with the left template and
 * adds no behaviour of its own.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatTextAskButtonLeftView extends KWIMChatTextAskButtonView {


    public KWIMChatTextAskButtonLeftView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The same layout that KWIMChatTextLeftView uses, so it must contain chat_tv_msg for the
        // parent's initViews.
        return R.layout.chat_text_left;
    }

    @Override
    public int getTemplateLayoutId() {
        // The left template variant. The right-side class differs only here and in its layout.
        return getDefaultLeftTemplateLayoutId();
    }

    public KWIMChatTextAskButtonLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatTextAskButtonLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }
}
