/*
 * Right-side coupon bubble that only picks the right coupon layout and the base view's default
 * right template.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class ChatCouponRightView extends ChatCouponView {
    public ChatCouponRightView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_coupon_right;
    }
    
    @Override
    public int getTemplateLayoutId() {
        // The template is the base class default for the right side, while the inner layout above
        // is coupon specific.
        return this.getDefaultRightTemplateLayoutId();
    }

    public ChatCouponRightView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatCouponRightView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
