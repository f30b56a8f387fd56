/*
 * Right variant of KWIMChatHeadTailButtonView, giving it the chat_text_head_tail_button layout and
 * the default right template.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatHeadTailButtonRightView extends KWIMChatHeadTailButtonView {
    public KWIMChatHeadTailButtonRightView(Context context) {
        super(context);
    }

    public KWIMChatHeadTailButtonRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatHeadTailButtonRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    /**
     * The left variant uses this same layout; only the template differs.
     */
    @Override
    public int getLayoutId() {
        return R.layout.chat_text_head_tail_button;
    }

    /**
     * Uses the same default right template as the other right views here.
     */
    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
