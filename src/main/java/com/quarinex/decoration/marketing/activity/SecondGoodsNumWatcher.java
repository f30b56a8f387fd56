/*
 * Parses a goods count the same way as GoodsNumWatcher and writes it to the same goods_num fields
 * on the presenter's request and response. When both watchers serve the same activity, whichever
 * fires last decides the stored value.
 */
package com.quarinex.decoration.marketing.activity;

import android.text.Editable;
import android.text.TextUtils;

import com.quarinex.decoration.marketing.presenter.GroupBuyingPresenter;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SecondGoodsNumWatcher extends GroupBuyingActivity.EmptyTextWatcher {
    public final GroupBuyingActivity activity;

    public SecondGoodsNumWatcher(GroupBuyingActivity activity) {
        // Supplies the enclosing GroupBuyingActivity instance required by the inner
        // EmptyTextWatcher.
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
                // "3.99" becomes 3 after the fraction is cut off. "3e9" parses and scales fine but
                // fails intValueExact, because 3000000000 is past the int range.
                num = bigDecimal.setScale(0, RoundingMode.DOWN).intValueExact();
            }
            ((GroupBuyingPresenter) activity.getPresenter()).getRequest().setGoods_num(num);
            if (((GroupBuyingPresenter) activity.getPresenter()).getResponse() != null) {
                ((GroupBuyingPresenter) activity.getPresenter()).getResponse().setGoods_num(num + "");
            }
        } catch (Exception e) {
            // Non-numeric text, or a count past the int range, lands here, and the previous goods_num stays in place.
            activity.showToast("输入无效");
        }
    }
}
