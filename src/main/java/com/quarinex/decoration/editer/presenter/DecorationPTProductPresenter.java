/*
 * Drives a paged product picker with category, brand and keyword filters. The setters only store
 * the filter values, and every page request sends them along with the current page from the
 * refresh base class and a fixed page size of 20. First-page and next-page loads both go through
 * loadPage, so the base class decides which page is fetched. Category and brand lists are fetched
 * by separate calls and pushed to the view only when they are non-empty. A new filter value takes
 * effect on the next request, not on rows already shown.
 */
package com.quarinex.decoration.editer.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;

import app.url.ApiUrls;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BApiDataEntity;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.decoration.editer.model.PTProductResponse;
import com.quarinex.decoration.editer.model.ProductBrandResponse;
import com.quarinex.decoration.editer.model.ProductCategoryInfo;
import com.quarinex.decoration.marketing.model.AuthStoreResponse;

import callback.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import api.ProductApi;

public class DecorationPTProductPresenter extends BaseRecyclerRefreshPresenter<DecorationPTProductContract.View, PTProductResponse.PTProductInfo> implements DecorationPTProductContract.Presenter {

    public String extraText = "";
    public ProductApi productApi;
    /**
     * Filters start as empty strings rather than null, so an unset filter is still passed to the
     * request as "".
     */
    public String categoryId = "";
    public String brandId = "";
    public String keyword = "";

    public DecorationPTProductPresenter() {
        productApi = ServiceFactory.get(ProductApi.class);
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Only stores the keyword; the caller must start a new load before it reaches the server.
     */
    public void setKey(String keyword){
        this.keyword = keyword;
    }

    @Override
    public void loadCategoryList(String parentId) {
        // Loads the child categories of parentId on the IO scheduler and delivers them on the main
        // thread. A null or empty result returns early, so the view keeps whatever categories it
        // already shows. Any error calls getCategoryListFailed instead.
        productApi.getB2bCategoryList(ApiUrls.b2bCategoryList, parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<ProductCategoryInfo>>() {
                    @Override
                    public void accept(ArrayList<ProductCategoryInfo> productCategoryInfos) throws Exception {
                        if (productCategoryInfos == null || productCategoryInfos.isEmpty()) {
                            return;
                        }
                        getView().showCategoryList(productCategoryInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().getCategoryListFailed();
                    }
                });
    }

    @Override
    public void loadFirstPage(ResultCallback<PTProductResponse.PTProductInfo> callback) {
        // The first and next pages share one request path; only getCurrentPage from the base class
        // tells them apart.
        loadPage(callback);
    }

    @Override
    public void loadNextPage(ResultCallback<PTProductResponse.PTProductInfo> callback) {
        loadPage(callback);
    }

    @Override
    public boolean isEnableLoadMore() {
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadPage(final ResultCallback<PTProductResponse.PTProductInfo> callback) {
        // The page number is sent as a string built from getCurrentPage, and the size is always
        // "20". For example, page 2 sends "2", "20" and the current categoryId, brandId and
        // keyword.
        productApi.getFxzSkuPage(ApiUrls.fxzSkuPage, "" + getCurrentPage(), "20", categoryId, brandId, keyword)
                .compose(this.errorTransformer())
                .map(new Function<BApiDataEntity<PTProductResponse>, PTProductResponse>() {
                    @Override
                    public PTProductResponse apply(BApiDataEntity<PTProductResponse> resp) throws Exception {
                        // A failed response or one with no data is turned into a KResultException
                        // carrying the server's code and message. This routes it to the error
                        // consumer below, which passes the message to the callback.
                        if (!resp.isSuccessful() || resp.getData() == null) {
                            throw new KResultException(resp.getCode(), resp.getMessage());
                        }
                        return resp.getData();
                    }
                }).subscribe(new Consumer<PTProductResponse>() {
            @Override
            public void accept(PTProductResponse ptProductResponse) throws Exception {
                if (ptProductResponse.getRows() != null) {
                    callback.onSuccess(ptProductResponse.getRows());
                    // 判断是否可以刷新
                    if (ptProductResponse.getTotal() <= getView().getRecyclerAdapter().getItemCount()) {
                        getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // When the rows are null, the callback gets a fixed error message instead of
                    // an empty page.
                    callback.onError("未查询到商品");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onError(throwable.getMessage());
            }
        });
    }

    @Override
    public void getBrandList() {
        // Asks for page "0" with a size of "10000" so that the brands arrive in a single response.
        // A null or empty list is ignored, and any error's message is shown through the view.
        productApi.getB2bBrandList(ApiUrls.b2bBrandList, "0", "10000")
                .compose(this.loginTransformer(false))
                .map(new Function<BApiDataEntity<ProductBrandResponse>, ProductBrandResponse>() {
                    @Override
                    public ProductBrandResponse apply(BApiDataEntity<ProductBrandResponse> productBrandResponseBApiDataEntity) throws Exception {
                        return productBrandResponseBApiDataEntity.getData();
                    }
                }).subscribe(new Consumer<ProductBrandResponse>() {
            @Override
            public void accept(ProductBrandResponse productBrandResponse) throws Exception {
                if (productBrandResponse.getList() == null || productBrandResponse.getList().isEmpty()) {
                    return;
                }
                getView().showBrandList(productBrandResponse.getList());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().showErrorMessage(throwable.getMessage());
            }
        });
    }

    @Override
    public void getCategoryTree() {
        productApi.getB2cCategoryTree(ApiUrls.b2cCategoryTree)
                .compose(this.loginTransformer(false))
                .map(new Function<BaseAppEntity<AuthStoreResponse>, AuthStoreResponse>() {
                    @Override
                    public AuthStoreResponse apply(BaseAppEntity<AuthStoreResponse> authStoreResponseBaseAppEntity) throws Exception {
                        return authStoreResponseBaseAppEntity.getContent();
                    }
                }).map(new Function<AuthStoreResponse, ArrayList<AuthStoreResponse.CityBean>>() {
            @Override
            public ArrayList<AuthStoreResponse.CityBean> apply(AuthStoreResponse authStoreResponse) throws Exception {
                return authStoreResponse.getResult();
            }
        }).subscribe(new Consumer<ArrayList<AuthStoreResponse.CityBean>>() {
            @Override
            public void accept(ArrayList<AuthStoreResponse.CityBean> cityBeans) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

}
