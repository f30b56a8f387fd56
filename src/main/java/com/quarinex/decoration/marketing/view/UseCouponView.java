package com.quarinex.decoration.marketing.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可用优惠券: whether the shop's coupons may be used on the promotion's goods.
 */
public class UseCouponView extends SwitchSectionView {

    public UseCouponView(Context context, AttributeSet attrs) {
        super(context, attrs, "可使用优惠券");
    }
}
