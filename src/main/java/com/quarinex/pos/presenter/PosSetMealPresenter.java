/*
 * Loads the set-meal service sales for the current department in one request, optionally filtered
 * by a keyword, and passes them to the base refresh presenter's callback. setKeyword stores the
 * filter and calls onRefresh. loadFirstPage delegates to loadList, which reads keyword at request
 * time. There is no paging.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.text.TextUtils;

import callback.ResultCallback;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseDataEntity6;
import com.quarinex.pos.model.PosServiceSaleModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pos.api.PosApiService;

import config.ApiPath;

import setting.PosSettingHelper;

/**
 * 类名称:PosSetMealPresenter
 */

public class PosSetMealPresenter extends BaseRecyclerRefreshPresenter<PosSetMealContract.View, PosServiceSaleModel> implements PosSetMealContract.Presenter {

    /**
     * Null or empty means no filter; loadList reads it on each request.
     */
    public String keyword;

    public PosApiService saleApi;

    public PosSetMealPresenter() {

        saleApi = ServiceFactory.getService(PosApiService.class);
    }

    @Override
    public void setKeyword(String keyword) {

        this.keyword = keyword;
        // The list is reloaded right after a new keyword is stored.
        onRefresh();
    }

    @Override
    public void loadFirstPage(ResultCallback<PosServiceSaleModel> pageCallback) {
        loadList(pageCallback);
    }

    @Override
    public void loadList(final ResultCallback<PosServiceSaleModel> callback) {

        // Without POS settings no request is made and the callback is never called.
        if(PosSettingHelper.getPosSettingModel() == null) {
            return;
        }

        Observable<BaseDataEntity6<List<PosServiceSaleModel>>> observable;

        // A non-empty keyword selects the name-filtered endpoint; the other arguments are the same
        // in both calls.
        if(!TextUtils.isEmpty(keyword)) {
            observable = saleApi.queryServiceSalesWithName(ApiPath.SET_MEAL_LIST, PosSettingHelper.getPosSettingModel().getDeptCode(), "1", "0", "0", keyword);
        } else {
            observable = saleApi.queryServiceSales(ApiPath.SET_MEAL_LIST, PosSettingHelper.getPosSettingModel().getDeptCode(), "1", "0", "0");
        }
        // The request runs on an io thread, and both handlers run on the main thread.
        observable
                .compose(errorTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDataEntity6<List<PosServiceSaleModel>>>() {
                    @Override
                    public void accept(BaseDataEntity6<List<PosServiceSaleModel>> response) throws Exception {

                        // The whole list from the reply is delivered as the first and only page.
                        callback.onSuccess(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                });
    }


    @Override
    public void loadNextPage(ResultCallback<PosServiceSaleModel> pageCallback) {

    }
}
