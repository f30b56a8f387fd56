/*
 * Declares the MVP contract for listing violation orders. Its actions set the query parameters,
 * load orders by default or for a member and deal code, and open the cashier for a chosen order.
 * The item listener and view add nothing beyond the base contract.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.ViolationOrderListResponse;

public interface PosViolationOrderContract {
    interface ViolationOrderActions extends BaseRecyclerRefreshContact.PageLoadContact<ViolationOrderListResponse.ResultBean> {
        void setQueryParams(String posId, String companyId, String saleTag, String dealType);

        void openCashier(String orderType);

        void loadDefaultOrders();

        void loadOrders(MemberLoginInfo memberInfo, String dealCode);
    }

    interface ViolationOrderItemListener {
    }

    interface View extends BaseRecyclerRefreshContact.View {
    }
}
