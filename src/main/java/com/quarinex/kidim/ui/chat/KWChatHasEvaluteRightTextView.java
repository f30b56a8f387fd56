/*
 * Right variant of the evaluation text bubble: it reuses the chat_text_right layout of
 * ChatTextRightView and the default right template, and leaves all binding to
 * KWChatHasEvaluteTextView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWChatHasEvaluteRightTextView extends KWChatHasEvaluteTextView {
    public KWChatHasEvaluteRightTextView(Context context) {
        super(context);
    }

    public KWChatHasEvaluteRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWChatHasEvaluteRightTextView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_right;
    }

    /**
     * Uses the same default right template as the other right views here.
     */
    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
