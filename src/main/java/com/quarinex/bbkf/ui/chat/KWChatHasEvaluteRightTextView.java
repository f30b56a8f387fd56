/*
 * Gives KWChatHasEvaluteTextView the right text layout and the default right template, forwarding
 * each constructor unchanged.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class KWChatHasEvaluteRightTextView extends KWChatHasEvaluteTextView {

    @Override
    public int getLayoutId() {
        // This layout is shared with ChatTextRightView and KWIMChatTextRightView.
        return R.layout.bbkf_chat_text_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    public KWChatHasEvaluteRightTextView(Context context) {
        super(context);
    }

    public KWChatHasEvaluteRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWChatHasEvaluteRightTextView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
