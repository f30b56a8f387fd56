/*
 * Fits take-up orders into PosPickOrderAdapter through method references: the bill-number and
 * sub-amount getters, then isSelect and setSelect for the pick flag, in the order the base
 * constructor takes them. The callback is kept only in a public field.
 */
package com.quarinex.pos.adapter;

import android.content.Context;

import com.quarinex.pos.model.ViolationOrderListResponse;
import com.quarinex.pos.presenter.PosViolationOrderContract;

/**
 * The orders that may be taken up; tapping a row picks or unpicks it.
 */
public class PosViolationOrderAdapter extends PosPickOrderAdapter<ViolationOrderListResponse.ResultBean> {

    public PosViolationOrderContract.ViolationOrderItemListener callback;

    public PosViolationOrderAdapter(Context context, PosViolationOrderContract.ViolationOrderItemListener callback) {
        super(context, ViolationOrderListResponse.ResultBean::getBillNumber, ViolationOrderListResponse.ResultBean::getSubAmount,
                ViolationOrderListResponse.ResultBean::isSelect, ViolationOrderListResponse.ResultBean::setSelect);
        this.callback = callback;
    }
}
