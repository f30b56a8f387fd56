/*
 * Declares the shopping-cart MVP contract. It has a per-row listener for add, subtract, discount,
 * amount, delete and salesperson taps, and a paged action set that adjusts, removes, lists and
 * refreshes cart items. It also has a refreshable view that shows a calculated value as text.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.PosServiceSaleModel;

import java.util.List;

public interface PosShopCarContract {
    /**
     * Row-level callbacks; each one receives the cart item whose control was tapped.
     */
    interface ShopCarItemListener {
        void setAddClickListener(PosServiceSaleModel model);

        void setSubtractClickListener(PosServiceSaleModel model);

        void setDiscountClickListener(PosServiceSaleModel model);

        void setAmountClickListener(PosServiceSaleModel model);

        void setDelClickListener(PosServiceSaleModel model);

        void setSaleManClickListener(PosServiceSaleModel model);
    }

    interface ShopCarActions extends BaseRecyclerRefreshContact.PageLoadContact<PosServiceSaleModel> {
        /**
         * The index and tag are passed through as given; the implementer decides what they mean.
         */
        void updateItem(int i, String tag, PosServiceSaleModel model);

        void setAddInfo(PosServiceSaleModel mode);

        void setSubtractInfo(PosServiceSaleModel model);

        void setDelInfo(PosServiceSaleModel model);

        void refreshCart();

        void setGoodsList(List<PosServiceSaleModel> models);

        void showCarItems(List<PosServiceSaleModel> models);
    }

    interface View extends BaseRecyclerRefreshContact.View {
        void setCalculateValue(String value);
    }
}
