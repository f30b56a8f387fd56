/*
 * Plugs the im_quick_ask_right content layout and the default right template into the quick-ask
 * bubble behaviour inherited from ChatQuickAskView; each constructor only forwards to it.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatQuickAskRightView extends ChatQuickAskView {
    public ChatQuickAskRightView(Context context) {
        super(context);
    }

    public ChatQuickAskRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatQuickAskRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_quick_ask_right;
    }

    /**
     * Uses the same default right template as ChatTextRightView and the other right views here.
     */
    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
