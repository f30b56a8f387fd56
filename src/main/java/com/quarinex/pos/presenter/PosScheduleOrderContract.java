/*
 * Declares the roles for a list of suspended orders. Picking one queries the shop cart by uid, and
 * the view is told whether the cart's source matches the current shop source.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.DiaoDanResponse;

public interface PosScheduleOrderContract {

    interface View extends BaseRecyclerRefreshContact.View {
        void showDifferentSource(String uid, String source);
        void showSameSource(String uid, String source);
    }

    interface ScheduleOrderCallback {

    }

    interface ScheduleOrderPresenter extends BaseRecyclerRefreshContact.PageLoadContact<DiaoDanResponse.SuspendListBean> {
        void setSuspendParams(String posId,String shopSource,DiaoDanResponse suspendListBean);
        void queryShopCart(String uid);
    }

}
