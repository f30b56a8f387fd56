/*
 * Drives the activity bar. getTagList fetches the filter tags for showTags, and the refresh base
 * calls loadFirstPage and loadNextPage, which both run one shared request. Each list request reads
 * the current type, label and topic from the view and the page index from getCurrentPage, so the
 * base class does the paging and this class does not. Every request runs on the io scheduler and
 * answers on the main thread, and each view call first checks that the view is attached.
 */
package com.daldenia.app.activitybar.mvp;

import android.annotation.SuppressLint;

import com.daldenia.app.activitybar.model.ActiveListInfo;
import com.daldenia.app.activitybar.model.ActiveListResponse;
import com.daldenia.app.activitybar.model.TagResponse;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseDataEntity3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.activitybar.api.ActivityBarApi;
import app.activitybar.api.ActivityBarUrls;
import callback.ResultCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import service.ServiceFactory;

/**
 * Loads the filter tags once and the templates page by page for the selected filters; records
 * that a template was used.
 */
@SuppressLint("CheckResult")
public class ActiveBarPresenter extends BaseRecyclerRefreshPresenter<ActiveBarContract.View, ActiveListInfo> {

    /**
     * Rows asked for per request, sent with the page index from getCurrentPage.
     */
    public static final int PAGE_SIZE = 10;

    public ActivityBarApi api = ServiceFactory.create(ActivityBarApi.class);

    public void getTagList() {
        api.getTags(ActivityBarUrls.tagListUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // The answer may arrive after the screen has gone, so it is then dropped.
                    if (!isViewAttached()) {
                        return;
                    }
                    if (entity != null && entity.isSuccessful() && entity.getData() != null) {
                        getView().showTags(entity.getData());
                    } else {
                        // A null body shows the generic failure text. Otherwise the server's own
                        // message is shown, also when the call succeeded but carried no data.
                        getView().onRequestError(entity == null ? "加载失败" : entity.getMessage());
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onRequestError("加载失败");
                    }
                });
    }

    /**
     * Reports a use of the template; the row's count goes up once the server took it.
     */
    public void recordActiveUse(String uuid) {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        // Sent as a form whose one field is the template's uuid.
        api.postForm(ActivityBarUrls.templateRecordUrl, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    // A failed or rejected record leaves the count as it was, and the empty error
                    // handler below ignores network errors with no message.
                    if (isViewAttached() && entity != null && entity.isSuccessful()) {
                        getView().incrementCopyCount();
                    }
                }, throwable -> {
                });
    }

    private void loadPage(final ResultCallback<ActiveListInfo> callback) {
        // getView() is called here without an attach check, so this must run while the view is
        // attached. The filters are read at request time, so a changed filter applies to the next
        // page loaded.
        api.getActiveList(ActivityBarUrls.templateListUrl, getView().getType(), getView().getLabel(),
                getView().getTopic(), getCurrentPage(), PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseDataEntity3<ActiveListResponse> entity) -> {
                    if (entity != null && entity.isSuccessful()) {
                        // A success with no data or no list hands the base an empty list rather
                        // than null.
                        callback.onSuccess(entity.getData() == null || entity.getData().getList() == null
                                ? new ArrayList<ActiveListInfo>() : entity.getData().getList());
                        if (isViewAttached()) {
                            // Signalled after the callback, so the view sees the rows already
                            // handed over.
                            getView().onDataLoaded();
                        }
                    } else {
                        callback.onError(entity == null ? "加载失败" : entity.getMessage());
                    }
                }, throwable -> callback.onError("加载失败"));
    }

    @Override
    public void loadFirstPage(ResultCallback<ActiveListInfo> callback) {
        // Both first and next page use loadPage; getCurrentPage alone decides which page is
        // fetched.
        loadPage(callback);
    }

    @Override
    public void loadNextPage(ResultCallback<ActiveListInfo> callback) {
        loadPage(callback);
    }
}
