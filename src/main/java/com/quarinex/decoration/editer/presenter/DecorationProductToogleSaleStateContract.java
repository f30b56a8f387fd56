/*
 * Contract for a product list loaded once, whose presenter loads items through a ResultCallback
 * and submits a chosen subset to change their sale state. The view adds loading indicators around
 * that submission.
 */
package com.quarinex.decoration.editer.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.decoration.editer.model.ProductInfo;

import callback.ResultCallback;

import java.util.List;

public interface DecorationProductToogleSaleStateContract {

    interface Presenter {
        void loadPage(final ResultCallback<ProductInfo> callback);
        void toggleSaleState(List<ProductInfo> data);
    }

    interface View extends BaseRecyclerRefreshContact.View {
        void hideLoading();
        void showLoading();
    }
}
