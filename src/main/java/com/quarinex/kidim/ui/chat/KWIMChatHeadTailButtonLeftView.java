/*
 * Left variant of KWIMChatHeadTailButtonView, giving it the chat_text_head_tail_button layout and
 * the default left template.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatHeadTailButtonLeftView extends KWIMChatHeadTailButtonView {
    public KWIMChatHeadTailButtonLeftView(Context context) {
        super(context);
    }

    public KWIMChatHeadTailButtonLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatHeadTailButtonLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    /**
     * The right variant uses this same layout; only the template differs.
     */
    @Override
    public int getLayoutId() {
        return R.layout.chat_text_head_tail_button;
    }

    /**
     * Uses the same default left template as the other left views here.
     */
    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
