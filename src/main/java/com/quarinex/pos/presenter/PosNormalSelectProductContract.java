/*
 * Declares the contract for the product selection page, where the presenter adds or removes a
 * goods row and the view refreshes the list, reports errors and add failures, or closes the page.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.QueryGoodsResponse;

public interface PosNormalSelectProductContract {

    interface View extends BSBaseView {


        void refreshList();

        void showErrorMessage(String message);

        /**
         * onAddFailed is kept separate from showErrorMessage, so the view can react to a failed
         * add differently from other errors.
         */
        void onAddFailed(String message);

        void finishPage();
    }

    interface Presenter {

        void selectProduct(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean goods);

        void unselectProduct(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean goods);

    }
}
