/*
 * Declares the roles for a detail screen that shows the recharge records inside one rechargeable
 * entry. The entry is handed in through setBundle rather than queried, and the view is told the
 * entry's overall result.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.PosRechargeModel;

public interface PosRechargeDetailContract {

    interface View extends BaseRecyclerRefreshContact.View {
        void setResultInfo(PosRechargeModel.RechargeableListBean listBean);
    }

    interface DetailCallback {
    }

    interface RechargeDetailPresenter extends BaseRecyclerRefreshContact.PageLoadContact<PosRechargeModel.RechargeableListBean.RechargeListBean> {
        /**
         * Recomputes the entry's selected flag from its records and reports it to the view.
         */
        void updateSelectState();
        void setQueryParams(String entityId, String phone);
        void setBundle(PosRechargeModel.RechargeableListBean bundle);
    }

}
