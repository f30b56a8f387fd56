/*
 * Copies the group-buying goods name text into the presenter's request on every edit, and into the
 * response when one exists. The text is not parsed, so any text, even empty, is accepted.
 */
package com.quarinex.decoration.marketing.activity;

import android.text.Editable;

import com.quarinex.decoration.marketing.presenter.GroupBuyingPresenter;

public class GoodsNameWatcher extends GroupBuyingActivity.EmptyTextWatcher {
    public final GroupBuyingActivity activity;

    public GoodsNameWatcher(GroupBuyingActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        ((GroupBuyingPresenter) activity.getPresenter()).getRequest().setGoods_name(s.toString());
        // The response may be null; in that case only the request is updated.
        if (((GroupBuyingPresenter) activity.getPresenter()).getResponse() != null) {
            ((GroupBuyingPresenter) activity.getPresenter()).getResponse().setGoods_name(s.toString());
        }
    }
}
