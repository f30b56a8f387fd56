/*
 * Pairs a presenter that loads ProductInfo pages through a ResultCallback with a refreshable list
 * view that also supplies the current search keywords.
 */
package com.quarinex.decoration.editer.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.decoration.editer.model.ProductInfo;

import callback.ResultCallback;

/**
 * 单品编辑
 */

public interface DecorationProductEditContract {

    interface Presenter {
        void loadPage(ResultCallback<ProductInfo> callback);
    }

    interface View extends BaseRecyclerRefreshContact.View{
        String getKeyWords();
    }
}
