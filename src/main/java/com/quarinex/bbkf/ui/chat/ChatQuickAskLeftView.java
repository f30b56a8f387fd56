/*
 * Left-side quick-ask bubble that supplies the quick-ask left layout and the base view's default
 * left template. All other behaviour comes from ChatQuickAskView.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class ChatQuickAskLeftView extends ChatQuickAskView {
    public ChatQuickAskLeftView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_im_quick_ask_left;
    }
    
    @Override
    public int getTemplateLayoutId() {
        // Only the template depends on the side; the inner layout is chosen above.
        return this.getDefaultLeftTemplateLayoutId();
    }

    public ChatQuickAskLeftView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatQuickAskLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
