/*
 * Searches the product pool page by page with a keyword taken from the view, and keeps a
 * previously selected item pinned at the top of the list. loadFirstPage takes a snapshot of the
 * keyword. Every page then posts a SearchProductPoolRequest with that keyword, the base class's
 * current page and a size of 20. After each page reaches the callback, a selection given through
 * setSelectedItem is moved or inserted at position 0, but only if the adapter is a
 * DataListAdapter.
 */
package com.quarinex.decoration.editer.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.url.ApiUrls;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BApiDataEntity;
import com.quarinex.decoration.editer.model.ProductPoolListModel;
import com.quarinex.decoration.editer.model.SearchProductPoolRequest;

import callback.ResultCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listadapter.DataListAdapter;

import api.ProductApi;

public class DecorationSearchProductListPresenter extends BaseRecyclerRefreshPresenter<DecorationSearchProductPoolListContract.View, ProductPoolListModel.ListBean> implements DecorationSearchProductPoolListContract.Presenter {

    public List<ProductPoolListModel.ListBean> products = new ArrayList<>();
    public ProductApi productApi;
    public String keyWords;
    /**
     * Compared with list entries through equals, so ListBean's equals decides what counts as the
     * same product.
     */
    public ProductPoolListModel.ListBean selectedItem;

    public DecorationSearchProductListPresenter() {
        productApi = ServiceFactory.get(ProductApi.class);
    }

    public void setSelectedItem(ProductPoolListModel.ListBean productInfo){
        selectedItem = productInfo;
    }

    @Override
    public void loadFirstPage(ResultCallback<ProductPoolListModel.ListBean> callback) {
        // Captures the keywords once per refresh, so later pages keep searching the same text even
        // if the view changes.
        keyWords = getView().getKeyWords();
        loadPage(callback);

    }

    @Override
    public void loadNextPage(ResultCallback<ProductPoolListModel.ListBean> callback) {
        loadPage(callback);
    }

    @Override
    public boolean isEnableLoadMore() {
        return true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadPage(final ResultCallback<ProductPoolListModel.ListBean> callback) {
        // Null and empty keywords are both sent as "" in the request's likeValue.
        String keyWord = TextUtils.isEmpty(keyWords) ? "" : keyWords;
        SearchProductPoolRequest params = new SearchProductPoolRequest();
        params.setLikeValue(keyWord);
        params.setPageNo(getCurrentPage());
        params.setPageSize(20);
        productApi.getProductPoolList(ApiUrls.productPoolList, params)
                .compose(this.errorTransformer())
                .filter(new Predicate<BApiDataEntity<ProductPoolListModel>>() {
                    @Override
                    public boolean test(BApiDataEntity<ProductPoolListModel> resp) throws Exception {
                        if (!resp.isSuccessful() || resp.getData() == null ) {
                            throw new KResultException(resp.getCode(), resp.getMessage());
                        }
                        return true;
                    }
                })
                .map(new Function<BApiDataEntity<ProductPoolListModel>, List<ProductPoolListModel.ListBean>>() {
                    @Override
                    public List<ProductPoolListModel.ListBean> apply(BApiDataEntity<ProductPoolListModel> resp) throws Exception {
                        // After the filter, data is known to be non-null, so a null list simply
                        // becomes an empty page.
                        if (resp.getData() != null  && resp.getData().getList() != null) {
                            return  resp.getData().getList();
                        }else if ( resp.getData() != null   && resp.getData().getList() == null){
                            return  new ArrayList();
                        }else {
                            throw new KResultException(resp.getCode(), resp.getMessage());
                        }
                    }
                }).subscribe(new Consumer<List<ProductPoolListModel.ListBean>>() {
            @Override
            public void accept(List<ProductPoolListModel.ListBean> productInfos) throws Exception {
                // Both branches hand the rows to the callback first. The pinning step then works
                // on the adapter's data list as it stands after that call.
                if (selectedItem == null) {
                    callback.onSuccess(productInfos);
                }else{
                    callback.onSuccess(productInfos);
                    RecyclerView.Adapter adapter = getView().getRecyclerAdapter();
                    if (adapter instanceof DataListAdapter) {
                        DataListAdapter dataListAdapter = (DataListAdapter)adapter;
                        // Every entry equal to the selection is removed through the iterator,
                        // duplicates included, and then one copy is added at index 0. For example,
                        // [a, sel, b] becomes [sel, a, b]. Because this runs after every page, a
                        // later page finds the selection already present and moves it back to the
                        // top instead of adding a second copy.
                        if( dataListAdapter.getDataList().contains(selectedItem) ){
                            // 如果查找进来的数据集合包含之前选中的商品
                            Iterator iterator =  dataListAdapter.getDataList().iterator();
                            while (iterator.hasNext()) {
                                ProductPoolListModel.ListBean bean = (ProductPoolListModel.ListBean)iterator.next();
                                if (selectedItem.equals(bean)) {
                                    // 那么在集合中移除它,然后加到最前面
                                    iterator.remove();
                                }
                            }
                            dataListAdapter.add(0, selectedItem);
                        }else if(TextUtils.isEmpty(keyWords)){ // 如果是还没搜索
                            dataListAdapter.add(0, selectedItem);
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onError(throwable.getMessage());
            }
        });

    }
}
