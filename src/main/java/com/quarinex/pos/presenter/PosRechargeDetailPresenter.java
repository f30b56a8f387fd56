/*
 * Shows the recharge records of a single rechargeable entry without any network call. setBundle
 * stores the entry, passes its price and real end-use time to the adapter, then refreshes.
 * loadFirstPage hands the stored records straight to the callback, and updateSelectState later
 * rolls record selection up into the entry and reports it to the view.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.pos.adapter.PosRechargeDetailAdapter;
import com.quarinex.pos.model.PosRechargeModel;

import callback.ResultCallback;

public class PosRechargeDetailPresenter extends BaseRecyclerRefreshPresenter<PosRechargeDetailContract.View, PosRechargeModel.RechargeableListBean.RechargeListBean>
        implements PosRechargeDetailContract.RechargeDetailPresenter {

    /**
     * Set only by setBundle; updateSelectState and loadFirstPage both dereference it, so setBundle
     * must run first.
     */
    public PosRechargeModel.RechargeableListBean rechargeable;

    @Override
    public void updateSelectState() {
        // Cleared first so the entry ends up selected only if at least one record is: records
        // [false, true, false] give true, and an empty list gives false.
        rechargeable.setSelect(false);
        for(PosRechargeModel.RechargeableListBean.RechargeListBean bean:rechargeable.getRechargeList()){
            if(bean.isSelect()){
                rechargeable.setSelect(true);
            }
        }
        getView().setResultInfo(rechargeable);
    }

    @Override
    public void setQueryParams(String entityId, String phone) {

    }

    @Override
    public void setBundle(PosRechargeModel.RechargeableListBean bundle) {
        this.rechargeable = bundle;
        ((PosRechargeDetailAdapter)getView().getRecyclerAdapter()).setRechargePrice(bundle.getRechargePrice());
        ((PosRechargeDetailAdapter)getView().getRecyclerAdapter()).setRealEndUseTime(bundle.getRealEndUseTime());
        // Refresh only after the entry and the adapter's price and end time are in place, since
        // the rows are built from the stored entry.
        onRefresh();
    }

    @Override
    public void loadFirstPage(ResultCallback<PosRechargeModel.RechargeableListBean.RechargeListBean> callback) {
        // All records arrive at once from the stored entry, so pull-to-refresh and load-more are
        // both switched off.
        getView().getRefreshLayout().setEnableRefresh(false);
        getView().getRefreshLayout().setEnableLoadMore(false);
        callback.onSuccess(rechargeable.getRechargeList());
    }

    @Override
    public void loadNextPage(ResultCallback<PosRechargeModel.RechargeableListBean.RechargeListBean> callback) {
    }

}
