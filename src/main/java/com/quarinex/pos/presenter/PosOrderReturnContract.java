package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.AfterSaleDealInfo;
import com.quarinex.pos.model.CanAfterSaleListResponse;
import com.quarinex.pos.model.CreatAfterSaleRequestList;

import java.util.ArrayList;

/**
 * Contract of the return against an original order: the order is looked up by its code, the
 * goods chosen from it become a return order that the goods-return cashier refunds.
 */
public interface PosOrderReturnContract {

    interface View extends BSBaseView {
        /** The returnable deals of the order found. */
        void onCanAfterSaleLoaded(CanAfterSaleListResponse response);

        void onDealListLoaded(ArrayList<AfterSaleDealInfo> deals);

        void onDealLoadFailed(String error);

        /** No order with that code, or nothing in it can be returned. */
        void onOrderQueryFailed(String msg);

        void onOrderError(String error);

        /** The member of the order found, by uid. */
        void queryMemberInfo(String uid);

        void onCreateError(String error);

        /** The return order was made: its id. */
        void onOrderCreated(String id);

        void onOrderCancelled();
    }

    interface Presenter {
        void queryCanAfterSale(String code);

        void createAfterSale(String uid, String dealCode, ArrayList<CreatAfterSaleRequestList> list, String posId);
    }
}
