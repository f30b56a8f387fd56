/*
 * Searches members by name using the keyword set through setKeyword, and returns matches to the
 * refresh base through a callback. Setting a keyword stores it and calls onRefresh, so any load
 * that starts from there sees the new value. An empty keyword shows the state layout's empty view
 * and makes no request. Only one page exists: load more is off and loadNextPage does nothing.
 */
package com.quarinex.im.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.dept.DeptUrls;
import app.im.api.ImApi;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.im.model.LSMemberModel;

import callback.ResultCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LSSearchMailLinkPresenter extends BaseRecyclerRefreshPresenter<LSSearchMailLinkContact.View, LSMemberModel>
        implements LSSearchMailLinkContact.Presenter {

    /**
     * Empty until setKeyword is called; searchMembers reads it at request time.
     */
    public String keyword = "";

    public ImApi api;

    public LSSearchMailLinkPresenter() {
        api = ServiceFactory.create(ImApi.class);
    }

    @Override
    public void loadFirstPage(ResultCallback<LSMemberModel> callback) {
        searchMembers(callback);
    }

    @Override
    public void loadNextPage(ResultCallback<LSMemberModel> callback) {

    }

    @Override
    @SuppressLint("CheckResult")
    public void searchMembers(ResultCallback<LSMemberModel> callback) {
        // Returns before calling the callback, so neither success nor error is reported for an
        // empty keyword.
        if (TextUtils.equals("", keyword)) {
            getView().getStateLayout().showEmpty();
            return;
        }

        Map<String, String> members = new HashMap<>();
        // The keyword goes to the empListByName endpoint under the key name.
        members.put("name", keyword);

        api.fetchGroupMembers(DeptUrls.empListByName, members)
                .compose(errorTransformer())
                .filter(new Predicate<BaseDataEntity<List<LSMemberModel>>>() {
                    @Override
                    public boolean test(BaseDataEntity<List<LSMemberModel>> listBaseDataEntity) throws Exception {
                        // Bad responses become a KResultException and end in the callback's fixed
                        // error message.
                        if (!listBaseDataEntity.isSuccessful() || listBaseDataEntity.getData() == null) {
                            throw new KResultException(listBaseDataEntity.getCode(), listBaseDataEntity.getMessage());
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseDataEntity<List<LSMemberModel>>>() {
                    @Override
                    public void accept(BaseDataEntity<List<LSMemberModel>> listBaseDataEntity) throws Exception {
                        callback.onSuccess(listBaseDataEntity.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError("搜索失败");
                    }
                });
    }

    @Override
    public boolean isEnableLoadMore() {
        return false;
    }

    @Override
    public void setKeyword(String keyword) {
        // Assigned before onRefresh, so the refresh reads the new keyword rather than the old one.
        this.keyword = keyword;
        onRefresh();
    }
}
