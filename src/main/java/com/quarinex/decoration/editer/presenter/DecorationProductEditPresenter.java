/*
 * Pages through the goods list for product editing, filtered by a keyword read from the view.
 * loadFirstPage copies the view's keywords into keyWords before loading, and loadNextPage reuses
 * that stored value. Text typed into the search box therefore changes results only after a fresh
 * first-page load. Each request asks for 20 items of the base class's current page and hands the
 * unwrapped list, or an error message, to the callback.
 */
package com.quarinex.decoration.editer.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.url.ApiUrls;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.model.ProductListResponse;

import callback.ResultCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import api.ProductApi;

public class DecorationProductEditPresenter extends BaseRecyclerRefreshPresenter<DecorationProductEditContract.View, ProductInfo> implements DecorationProductEditContract.Presenter {

    public List<ProductInfo> products = new ArrayList<>();
    public ProductApi productApi;
    /**
     * Set only in loadFirstPage, so it stays null until the first load; loadPage sends a null
     * value as "".
     */
    public String keyWords;

    public DecorationProductEditPresenter() {
        productApi = ServiceFactory.get(ProductApi.class);
    }

    @Override
    public void loadFirstPage(ResultCallback<ProductInfo> callback) {
        keyWords = getView().getKeyWords();
        loadPage(callback);
    }

    @Override
    public void loadNextPage(ResultCallback<ProductInfo> callback) {
        loadPage(callback);
    }

    @Override
    public boolean isEnableLoadMore() {
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadPage(final ResultCallback<ProductInfo> callback) {
        // Null and empty keywords are both sent as "", so the server sees an unfiltered query
        // either way.
        String keyWord = TextUtils.isEmpty(keyWords) ? "" : keyWords;
        productApi.getGoodsList(ApiUrls.goodsList,String.valueOf(getCurrentPage()),20,keyWord)
                .compose(errorTransformer())
                .filter(new Predicate<BaseAppEntity<ProductListResponse>>() {
                    @Override
                    public boolean test(BaseAppEntity<ProductListResponse> resp) throws Exception {
                        if (!resp.isSuccessful() || resp.getContent() == null || resp.getContent().getResult() == null) {
                            throw new KResultException(resp.getCode(), resp.getMessage());
                        }
                        return true;
                    }
                })
                .map(new Function<BaseAppEntity<ProductListResponse>, ArrayList<ProductInfo>>() {
                    @Override
                    public ArrayList<ProductInfo> apply(BaseAppEntity<ProductListResponse> resp) throws Exception {
                        // The filter above already guarantees content and result, so only the list
                        // can be null here. A null list becomes an empty ArrayList, and the
                        // callback sees a successful empty page rather than an error.
                        if (resp.getContent() != null && resp.getContent().getResult() != null && resp.getContent().getResult() != null  && resp.getContent().getResult().getList() != null) {
                              return  resp.getContent().getResult().getList();
                        }else if (resp.getContent() != null&&resp.getContent().getResult() != null && resp.getContent().getResult() != null  && resp.getContent().getResult().getList() == null){

                           return  new ArrayList();
                        }else {
                            throw new KResultException(resp.getCode(), resp.getMessage());
                        }
                    }
                }).subscribe(new Consumer<ArrayList<ProductInfo>>() {
            @Override
            public void accept(ArrayList<ProductInfo> productInfos) throws Exception {
                callback.onSuccess(productInfos);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onError(throwable.getMessage());
            }
        });

    }
}
