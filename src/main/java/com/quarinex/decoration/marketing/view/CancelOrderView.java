package com.quarinex.decoration.marketing.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 允许退款: whether buyers may cancel their order (the refund flag of a promotion).
 */
public class CancelOrderView extends SwitchSectionView {

    public CancelOrderView(Context context, AttributeSet attrs) {
        super(context, attrs, "允许用户申请退款");
    }
}
