/*
 * Left-side quick-ask bubble: it supplies the im_quick_ask_left layout and the default left
 * template. All other behaviour comes from ChatQuickAskView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatQuickAskLeftView extends ChatQuickAskView {
    public ChatQuickAskLeftView(Context context) {
        super(context);
    }

    public ChatQuickAskLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatQuickAskLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }
    @Override
    public int getLayoutId() {
        return R.layout.im_quick_ask_left;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
