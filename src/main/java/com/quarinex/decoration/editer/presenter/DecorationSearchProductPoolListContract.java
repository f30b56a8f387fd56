/*
 * Contract for the product-pool search list: the presenter loads ProductPoolListModel.ListBean
 * pages through a ResultCallback, and the view supplies the current search keywords alongside the
 * refreshable list.
 */
package com.quarinex.decoration.editer.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.decoration.editer.model.ProductPoolListModel;

import callback.ResultCallback;

public interface DecorationSearchProductPoolListContract {

    interface Presenter {
        void loadPage(final ResultCallback<ProductPoolListModel.ListBean> callback);
    }

    interface View extends BaseRecyclerRefreshContact.View {
        String getKeyWords();
    }
}
