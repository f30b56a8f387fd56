/*
 * Declares a refreshable list view, an empty presenter interface, and actions for choosing a bound
 * spec or row, reloading products, and confirming or cancelling.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.QueryGoodsResponse;

public interface PosProductSuitVariousSpecificationContract {

    interface View extends BaseRecyclerRefreshContact.View {

    }

    interface SpecificationPresenter {

    }

    interface SpecificationActions {
        void selectVecBind(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean vecBindPoBean);
        /**
         * selectRow passes a key and value with a quantity and two flags, changeQuantity and
         * changeOnly.
         */
        void selectRow(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean, String key, String value, int quantity, boolean changeQuantity, boolean changeOnly);
        void reloadProducts();
        void onConfirm();
        void onCancel();
    }


}
