/*
 * Serves a fixed list passed in through the constructor as a single page, with no refresh or
 * load-more. loadFirstPage hands over beans, or an empty list when beans is null, so the view
 * shows its empty state.
 */
package com.quarinex.pos.presenter

import callback.ResultCallback
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter
import com.quarinex.pos.model.VirtualServiceSalableListModel

class PosVSSelectSalePresenter(var beans:  List<VirtualServiceSalableListModel>?) : BaseRecyclerRefreshPresenter<PosVSSelectSaleView, VirtualServiceSalableListModel>() {
    override fun loadNextPage(callback: ResultCallback<VirtualServiceSalableListModel>?) {

    }

    override fun isEnableRefresh(): Boolean {
        return false
    }

    override fun isEnableLoadMore(): Boolean {
        return false
    }

    override fun loadFirstPage(callback: ResultCallback<VirtualServiceSalableListModel>?) {

        // Reads beans when the page loads, so reassigning beans before then changes what is shown.
        callback?.onSuccess(beans ?: arrayListOf())
    }
}
