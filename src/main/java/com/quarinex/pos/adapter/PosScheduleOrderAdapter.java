/*
 * Fits held carts into PosPickOrderAdapter by passing it method references: the uid and
 * suspend-time getters, then isSelect and setSelect for the pick flag, in the order the base
 * constructor takes them.
 */
package com.quarinex.pos.adapter;

import android.content.Context;

import com.quarinex.pos.model.DiaoDanResponse;
import com.quarinex.pos.presenter.PosScheduleOrderContract;

/**
 * The held carts; tapping a row picks or unpicks it.
 */
public class PosScheduleOrderAdapter extends PosPickOrderAdapter<DiaoDanResponse.SuspendListBean> {

    public PosScheduleOrderContract.ScheduleOrderCallback callback;

    public PosScheduleOrderAdapter(Context context, PosScheduleOrderContract.ScheduleOrderCallback callback) {
        super(context, DiaoDanResponse.SuspendListBean::getUid, DiaoDanResponse.SuspendListBean::getSuspendTime,
                DiaoDanResponse.SuspendListBean::isSelect, DiaoDanResponse.SuspendListBean::setSelect);
        this.callback = callback;
    }
}
