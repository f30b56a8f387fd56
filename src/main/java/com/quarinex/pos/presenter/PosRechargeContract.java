/*
 * Declares the view, row-click and presenter roles for a list of rechargeable entries. The
 * presenter can fetch the list itself and can be pointed at an entity and a second filter value.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.PosRechargeModel;

import callback.ResultCallback;

public interface PosRechargeContract {

    interface View extends BaseRecyclerRefreshContact.View {
    }

    /**
     * Invoked with the clicked entry and its adapter position.
     */
    interface RechargeItemListener {
        void onItemClick(PosRechargeModel.RechargeableListBean bean, int position);
    }

    interface RechargePresenter extends BaseRecyclerRefreshContact.PageLoadContact<PosRechargeModel.RechargeableListBean> {
        void updateItem(PosRechargeModel.RechargeableListBean model, int pos);
        void fetchRechargeList(ResultCallback<PosRechargeModel.RechargeableListBean> callback);
        void setQueryParams(String entityId, String phone);

    }
}
