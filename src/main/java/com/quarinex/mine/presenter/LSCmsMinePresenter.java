/*
 * Loads a CMS list page for a pull-to-refresh recycler. The first-page load requests
 * mineTestJsonUrl, rejects unsuccessful or empty responses, re-serialises the response to JSON and
 * parses it into CmsModel items. Results and failures reach the caller through the ResultCallback,
 * with toasts for failures, and load-more is turned off for this list.
 */
package com.quarinex.mine.presenter;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.template.CmsDataParser;
import com.quarinex.template.model.CmsModel;

import service.ServiceFactory;

import app.mine.MineUrls;

import callback.ResultCallback;

import remote.MineApi;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;

import adapter.CmsRecyclerAdapter;

public class LSCmsMinePresenter extends BaseRecyclerRefreshPresenter<LSCmsMineContract.View, CmsModel> implements LSCmsMineContract.CmsMineLoader {

    public MineApi api;

    public LSCmsMinePresenter() {
        this.api = ServiceFactory.create(MineApi.class);
    }

    @Override
    public void loadNextPage(ResultCallback<CmsModel> callback) {

    }

    @Override
    public void parseCmsList(String cmsData, ResultCallback<CmsModel> callback) {
        // loadCms passes in the whole response entity serialised to JSON, not just its data part.
        List<CmsModel> list = CmsDataParser.parse(cmsData, "").getList();
        // The adapter is cleared before the new list is delivered. If the view has no adapter, the
        // callback is never called. An empty or null list is reported through onError with a fixed
        // no-data message.
        if (getView().getRecyclerAdapter() != null) {
            ((CmsRecyclerAdapter) getView().getRecyclerAdapter()).clear();
            if (list != null && list.size() > 0) {
                callback.onSuccess(list);
            } else {
                callback.onError("暂无数据");
            }
        }
    }

    @Override
    public void loadFirstPage(ResultCallback<CmsModel> callback) {
        loadCms(callback);
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadCms(final ResultCallback<CmsModel> callback) {
        api.getMineCms(MineUrls.mineTestJsonUrl)
                .compose(errorTransformer())
                .filter(new Predicate<BaseDataEntity<Object>>() {
                    @Override
                    public boolean test(BaseDataEntity<Object> entity) throws Exception {
                        if (!entity.isSuccessful() || entity.getData() == null) {
                            throw new KResultException(entity.getCode(), entity.getMessage());
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseDataEntity<Object>>() {
                               @Override
                               public void accept(BaseDataEntity<Object> entity) throws Exception {
                                   parseCmsList(JSON.toJSONString(entity), callback);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // Server-side rejections show their own message, and any other
                                // error shows a fixed network-failure text. Either way, the
                                // callback receives onError with a fixed text.
                                if (e instanceof KResultException) {
                                    getView().showToast(e.getMessage());
                                } else {
                                    getView().showToast("网络请求失败");
                                }
                                callback.onError("重新加载");
                            }
                        });
    }

    /**
     * Returning false turns load-more off for this list.
     */
    @Override
    public boolean isEnableLoadMore() {
        return false;
    }
}
