/*
 * Left-side coupon bubble that only picks the left coupon layout and the base view's default left
 * template.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class ChatCouponLeftView extends ChatCouponView {
    public ChatCouponLeftView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_coupon_left;
    }
    
    @Override
    public int getTemplateLayoutId() {
        // The template is the base class default for the left side, while the inner layout above
        // is coupon specific.
        return this.getDefaultLeftTemplateLayoutId();
    }

    public ChatCouponLeftView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatCouponLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
