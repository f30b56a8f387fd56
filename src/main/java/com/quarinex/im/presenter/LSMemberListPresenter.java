/*
 * Loads the members for an id set through setMemberId and returns them to the refresh base through
 * a callback. Until an id is set the field stays empty, and a load just shows the state layout's
 * empty view without calling the callback. Load more, refresh and the state layout are all
 * reported as disabled, and loadNextPage does nothing, so the list is a single page.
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

public class LSMemberListPresenter extends BaseRecyclerRefreshPresenter<LSMemberListContact.View, LSMemberModel>
        implements LSMemberListContact.Presenter {

    /**
     * Empty by default; setMemberId replaces it, and the next load sends it.
     */
    public String memberId = "";

    public ImApi api;

    public LSMemberListPresenter() {
        api = ServiceFactory.create(ImApi.class);
    }

    @Override
    public void loadFirstPage(ResultCallback<LSMemberModel> callback) {
        loadMemberList(callback);
    }

    @Override
    public void loadNextPage(ResultCallback<LSMemberModel> callback) {
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadMemberList(ResultCallback<LSMemberModel> callback) {
        // An empty id returns early, so the callback is told neither success nor error in this
        // case.
        if (TextUtils.equals("", memberId)) {
            getView().getStateLayout().showEmpty();
            return;
        }

        Map<String, String> members = new HashMap<>();
        // Sent under the key id.
        members.put("id", memberId);

        api.fetchMembers(DeptUrls.empList, members)
                .compose(errorTransformer())
                .filter(new Predicate<BaseDataEntity<List<LSMemberModel>>>() {
                    @Override
                    public boolean test(BaseDataEntity<List<LSMemberModel>> listBaseDataEntity) throws Exception {
                        // Unsuccessful or null-data responses become a KResultException carrying
                        // the server's code and message. The error consumer below turns it into a
                        // fixed failure message.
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
                        callback.onError("获取人员列表失败");
                    }
                });
    }

    @Override
    public boolean isEnableLoadMore() {
        return false;
    }

    @Override
    public boolean isEnableRefresh() {
        return false;
    }

    @Override
    public boolean isEnableStateLayout() {
        return false;
    }

    @Override
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

}
