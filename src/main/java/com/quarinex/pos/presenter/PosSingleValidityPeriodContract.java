/*
 * Declares the MVP contract for picking validity periods. It has a row listener that reports a
 * chosen detail entry, a paged action set to add, select, confirm, cancel, clear, submit and
 * refresh validity items, and a plain refreshable view.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.SingleValidityPeriodResponse;

public interface PosSingleValidityPeriodContract {
    interface ValidityPeriodItemListener {

        void setValueOnClickListener(SingleValidityPeriodResponse.ResultBean.DetailBean model);
    }

    interface ValidityPeriodActions extends BaseRecyclerRefreshContact.PageLoadContact<SingleValidityPeriodResponse.ResultBean.DetailBean> {
        /**
         * Takes the product row, date, SKU code and quantity, plus three flags whose effect is
         * left to the implementer.
         */
        void addValidityItem(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean, String date,String skuCode, int quantity, boolean handleOrder, boolean isDirect,boolean isCancelDate);

        void selectDate();

        void confirmValidity();

        void cancelSelection();

        void clearSelection();

        void submitValidity();

        void refreshItems();
    }

    interface View extends BaseRecyclerRefreshContact.View {
    }
}
