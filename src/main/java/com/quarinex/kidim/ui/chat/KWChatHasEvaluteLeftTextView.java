/*
 * Left variant of the evaluation text bubble: it reuses the chat_text_left layout of
 * ChatTextLeftView and the default left template, and leaves all binding to
 * KWChatHasEvaluteTextView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWChatHasEvaluteLeftTextView extends KWChatHasEvaluteTextView {
    public KWChatHasEvaluteLeftTextView(Context context) {
        super(context);
    }

    public KWChatHasEvaluteLeftTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWChatHasEvaluteLeftTextView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_left;
    }

    /**
     * Uses the same default left template as the other left views here.
     */
    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
