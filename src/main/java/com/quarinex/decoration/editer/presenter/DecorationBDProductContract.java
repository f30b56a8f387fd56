/*
 * Pairs the shop goods tab's paging presenter with a refreshable list view that supplies the
 * search keyword; loadPage hands each page of ProductInfo back through a ResultCallback.
 */
package com.quarinex.decoration.editer.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.decoration.editer.model.ProductInfo;

import callback.ResultCallback;

/**
 * The shop's own goods tab of the product picker.
 */
public interface DecorationBDProductContract {

    interface Presenter {
        void loadPage(ResultCallback<ProductInfo> callback);
    }

    interface View extends BaseRecyclerRefreshContact.View {
        String getKeyWords();
    }
}
