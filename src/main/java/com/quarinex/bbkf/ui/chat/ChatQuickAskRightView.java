/*
 * Gives ChatQuickAskView the quick-ask right layout and the default right template, and passes
 * each of its three constructors straight through.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

/**
 * 快速提问
 */

public class ChatQuickAskRightView extends ChatQuickAskView {

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_im_quick_ask_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    public ChatQuickAskRightView(Context context) {
        super(context);
    }

    public ChatQuickAskRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor reaches the ChatView path that stores the adapter and casts the
     * context to AppCompatActivity.
     */
    public ChatQuickAskRightView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

}
