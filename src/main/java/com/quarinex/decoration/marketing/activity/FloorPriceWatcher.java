/*
 * Keeps the group-buying floor price in step with its text field. On each edit the decimal text is
 * scaled by 100 to whole minor units and stored as a long on the presenter's request. When a
 * response object exists, the value is also stored on it as text.
 */
package com.quarinex.decoration.marketing.activity;

import android.text.Editable;
import android.text.TextUtils;

import com.quarinex.decoration.marketing.presenter.GroupBuyingPresenter;

import java.math.BigDecimal;

public class FloorPriceWatcher extends GroupBuyingActivity.EmptyTextWatcher {
    public final GroupBuyingActivity activity;

    public FloorPriceWatcher(GroupBuyingActivity activity) {
        // EmptyTextWatcher is an inner class of GroupBuyingActivity, so this qualified call
        // supplies the enclosing instance it needs.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        try {
            double price = 0;
            if (!TextUtils.isEmpty(s)) {
                BigDecimal bigDecimal = new BigDecimal(s.toString());
                // For "12.345" the product is 1234.5. The request below gets 1234, because the
                // long cast drops the fraction, while the response gets "1234.5". An empty field
                // yields 0 and "0.0".
                price = bigDecimal.multiply(new BigDecimal("100")).doubleValue();
            }
            if (price >= Long.MAX_VALUE) {
                // Routes a value too large for a long into the catch, so nothing is stored;
                // unparseable text also ends up there.
                throw new Exception("");
            }
            ((GroupBuyingPresenter) activity.getPresenter()).getRequest().setFloor_price((long) price);
            if (((GroupBuyingPresenter) activity.getPresenter()).getResponse() != null) {
                ((GroupBuyingPresenter) activity.getPresenter()).getResponse().setFloor_price(price + "");
            }
        } catch (Exception e) {
            activity.showToast("输入无效");
        }
    }
}
