/*
 * Loads the shop's goods page by page for a refreshable list. A first-page load copies the view's
 * keyword into keyWords. Every page request, first or next, reuses that copy with the base class's
 * current page number. Each response is checked and unwrapped to its product list, then delivered
 * to the callback; failures arrive as an error message.
 */
package com.quarinex.decoration.editer.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.url.ApiUrls;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.decoration.editer.model.ProductInfo;

import callback.ResultCallback;

import java.util.ArrayList;

import api.ProductApi;
import service.ServiceFactory;

/**
 * Pages through the shop's goods, 20 a page, filtered by the keyword read at each refresh.
 */
public class DecorationBDProductPresenter extends BaseRecyclerRefreshPresenter<DecorationBDProductContract.View, ProductInfo> implements DecorationBDProductContract.Presenter {

    public ProductApi productApi;
    public String keyWords;

    public DecorationBDProductPresenter() {
        productApi = ServiceFactory.get(ProductApi.class);
    }

    /**
     * Only the first page re-reads the keyword, so later pages keep the filter the list started
     * with even if the search box has changed since.
     */
    @Override
    public void loadFirstPage(ResultCallback<ProductInfo> callback) {
        keyWords = getView().getKeyWords();
        loadPage(callback);
    }

    @Override
    public void loadNextPage(ResultCallback<ProductInfo> callback) {
        loadPage(callback);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadPage(final ResultCallback<ProductInfo> callback) {
        // A null or empty keyword is sent as "" rather than null.
        String keyWord = TextUtils.isEmpty(keyWords) ? "" : keyWords;
        productApi.getGoodsList(ApiUrls.goodsList, String.valueOf(getCurrentPage()), 20, keyWord)
                .compose(errorTransformer())
                .map(resp -> {
                    // An unsuccessful response, or a missing content or result, becomes a
                    // KResultException carrying the server code and message, which reaches
                    // callback.onError through the error handler below.
                    if (!resp.isSuccessful() || resp.getContent() == null || resp.getContent().getResult() == null) {
                        throw new KResultException(resp.getCode(), resp.getMessage());
                    }
                    ArrayList<ProductInfo> list = resp.getContent().getResult().getList();
                    // A missing list yields an empty page instead of null.
                    return list == null ? new ArrayList<ProductInfo>() : list;
                })
                .subscribe(callback::onSuccess, throwable -> callback.onError(throwable.getMessage()));
    }
}
