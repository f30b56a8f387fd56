/*
 * Sets out what a goods-selection list screen and its presenter offer each other. The view adds
 * page opening to the shared refreshable-list view, and the presenter adds search, refresh,
 * selection and result display to paged loading of goods rows.
 */
package com.quarinex.pos.presenter;

import android.os.Bundle;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.QueryGoodsResponse;

import java.util.List;

public interface PosSelectGoodsContract {

    interface View extends BaseRecyclerRefreshContact.View {

        void openPage(String path, Bundle bundle);

    }

    interface GoodsSelectPresenter extends BaseRecyclerRefreshContact.PageLoadContact<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> {

        void searchGoods(String search);

        void refreshGoods();

        void clearSelection();

        void showGoods(List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> rows, String search, String type,
                       boolean enableRefresh, boolean enableLoadMore);

        void showEmpty();

        void setSelectedIndex(int index);
    }

    interface GoodsSelectCallback {

    }

}
