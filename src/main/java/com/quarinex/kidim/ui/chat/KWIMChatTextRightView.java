/*
 * Right-aligned text bubble: it inflates chat_text_right inside the default right-side template
 * and takes all text behaviour from KWIMChatTextView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatTextRightView extends KWIMChatTextView {

    public KWIMChatTextRightView(Context context) {
        super(context);
    }

    public KWIMChatTextRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatTextRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_right;
    }

    /**
     * Uses the inherited default here, unlike the not-supported right view, which overrides it.
     */
    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
