/*
 * Parses the group-buying goods count from its text field and stores it as an int on the
 * presenter's request. It also stores the count as text on the response when one exists. Empty
 * text counts as 0.
 */
package com.quarinex.decoration.marketing.activity;

import android.text.Editable;
import android.text.TextUtils;

import com.quarinex.decoration.marketing.presenter.GroupBuyingPresenter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class GoodsNumWatcher extends GroupBuyingActivity.EmptyTextWatcher {
    public final GroupBuyingActivity activity;

    public GoodsNumWatcher(GroupBuyingActivity activity) {
        // This qualified super call supplies the GroupBuyingActivity instance that the inner
        // EmptyTextWatcher needs.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        try {
            int num = 0;
            if (!TextUtils.isEmpty(s)) {
                BigDecimal bigDecimal = new BigDecimal(s.toString());
                // Truncates toward zero before the exact conversion, so "7.9" becomes 7 and "-2.5"
                // becomes -2. After that, only the int-range check in intValueExact can throw.
                num = bigDecimal.setScale(0, RoundingMode.DOWN).intValueExact();
            }
            ((GroupBuyingPresenter) activity.getPresenter()).getRequest().setGoods_num(num);
            if (((GroupBuyingPresenter) activity.getPresenter()).getResponse() != null) {
                ((GroupBuyingPresenter) activity.getPresenter()).getResponse().setGoods_num(num + "");
            }
        } catch (Exception e) {
            // Non-numeric text, or a count past the int range, lands here and leaves the request unchanged.
            activity.showToast("输入无效");
        }
    }
}
