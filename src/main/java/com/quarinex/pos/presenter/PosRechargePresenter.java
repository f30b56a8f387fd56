/*
 * Loads the rechargeable entries for one entity from the recharge endpoint and feeds them to the
 * refreshable list. setQueryParams stores the entity id and filter, then refreshes. loadFirstPage
 * disables load-more and delegates to fetchRechargeList, which picks the filtered or unfiltered
 * query, runs it on an IO thread and delivers the list on the main thread. updateItem patches a
 * single row in the adapter afterwards.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.text.TextUtils;

import callback.ResultCallback;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseDataEntity6;
import com.quarinex.pos.adapter.PosRechargeAdapter;
import com.quarinex.pos.model.PosRechargeModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import config.ApiPath;

import pos.api.PosApiService;

public class PosRechargePresenter extends BaseRecyclerRefreshPresenter<PosRechargeContract.View, PosRechargeModel.RechargeableListBean> implements PosRechargeContract.RechargePresenter {

    public PosApiService api = ServiceFactory.create(PosApiService.class);

    public String entityId;

    /**
     * When non-empty, switches the query to the uid-filtered endpoint; it is set from the second
     * argument of setQueryParams.
     */
    public String filterId;

    /**
     * Replaces the row at pos in the adapter's list and redraws the whole list; pos must lie
     * inside the current list or the set call throws.
     */
    @Override
    public void updateItem(PosRechargeModel.RechargeableListBean model, int pos) {
        ((PosRechargeAdapter)getView().getRecyclerAdapter()).getDataList().set(pos, model);
        getView().getRecyclerAdapter().notifyDataSetChanged();
    }

    @Override
    public void loadFirstPage(ResultCallback<PosRechargeModel.RechargeableListBean> callback) {
        // All entries come in one response, so load-more stays off.
        getView().getRefreshLayout().setEnableLoadMore(false);
        fetchRechargeList(callback);
    }

    @Override
    public void fetchRechargeList(final ResultCallback<PosRechargeModel.RechargeableListBean> callback) {
        // Without an entity there is nothing to query, so an empty list is reported as success
        // instead of sending a request.
        if (TextUtils.isEmpty(entityId)) {
            callback.onSuccess(new ArrayList<PosRechargeModel.RechargeableListBean>());
            return;
        }
        Observable<BaseDataEntity6<PosRechargeModel>> observable;
        // Example: entityId "E1" with filterId "U9" calls queryRechargeByUid, while an empty or
        // null filterId falls back to queryRechargeInfo for all of E1.
        if(!TextUtils.isEmpty(filterId)){
            observable = api.queryRechargeByUid(ApiPath.RECHARGE_URL, entityId, filterId);
        }else{
            observable = api.queryRechargeInfo(ApiPath.RECHARGE_URL, entityId);
        }
        // Errors pass through the shared error transformer and end in errorConsumer with a
        // network-failure message, so the callback only sees successes. The result is observed on
        // the main thread because the callback drives the list.
        observable.compose(errorTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDataEntity6<PosRechargeModel>>() {
                    @Override
                    public void accept(BaseDataEntity6<PosRechargeModel> entity) throws Exception {
                        callback.onSuccess(entity.getData().getRechargeableList());
                    }
                }, errorConsumer("网络连接失败!"));
    }

    @Override
    public void setQueryParams(String entityId, String filterId) {
        // Both values are stored before onRefresh so the reload queries with the new entity and
        // filter.
        this.entityId = entityId;
        this.filterId = filterId;
        onRefresh();
    }

    @Override
    public void loadNextPage(ResultCallback<PosRechargeModel.RechargeableListBean> callback) {
    }

}
