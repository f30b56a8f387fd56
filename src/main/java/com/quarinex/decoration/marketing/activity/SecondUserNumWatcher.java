/*
 * Parses a user count from its text field and writes it to user_num on the presenter's request,
 * and as text on the response when present. UserNumWatcher writes the same two fields, so the
 * later edit wins. Empty text stores 0.
 */
package com.quarinex.decoration.marketing.activity;

import android.text.Editable;
import android.text.TextUtils;

import com.quarinex.decoration.marketing.presenter.GroupBuyingPresenter;

import java.math.BigDecimal;

public class SecondUserNumWatcher extends GroupBuyingActivity.EmptyTextWatcher {
    public final GroupBuyingActivity activity;

    public SecondUserNumWatcher(GroupBuyingActivity activity) {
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
                // intValue cuts off any fraction, so "10.5" gives 10; unparseable text such as
                // "1o" throws before either write.
                num = bigDecimal.intValue();
            }
            ((GroupBuyingPresenter) activity.getPresenter()).getRequest().setUser_num(num);
            if (((GroupBuyingPresenter) activity.getPresenter()).getResponse() != null) {
                ((GroupBuyingPresenter) activity.getPresenter()).getResponse().setUser_num(num + "");
            }

        } catch (Exception e) {
            // Reached on parse failure, so the request and response keep their previous user_num.
            activity.showToast("输入无效");
        }
    }
}
