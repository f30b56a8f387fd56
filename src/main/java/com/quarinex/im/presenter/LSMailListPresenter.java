/*
 * Builds a list that starts with one entry made from the organization list, followed by recently
 * seen members read from the local MemberDao. A first-page load first refills members from the
 * database synchronously, then fetches organizations over the network. On success the organization
 * entry is inserted at index 0 and the whole shared list is handed to the callback. Only one page
 * exists, since load more is off and loadNextPage does nothing.
 */
package com.quarinex.im.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;

import app.dept.DeptUrls;
import app.im.api.ImApi;
import app.member.MemberDao;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.im.model.LSMemberModel;
import com.quarinex.im.model.LSOrganizationModel;

import callback.ResultCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class LSMailListPresenter extends BaseRecyclerRefreshPresenter<LSMailListContract.View, LSMemberModel>
        implements LSMailListContract.Presenter {
    /**
     * Shared list handed to the callback. Reload clears and refills it, and each successful
     * loadMailList prepends one more organization entry.
     */
    public List<LSMemberModel> members = new ArrayList<>();

    public MemberDao loader;

    public ImApi api;

    public LSMailListPresenter() {
        api = ServiceFactory.create(ImApi.class);
    }

    @Override
    public void loadFirstPage(ResultCallback<LSMemberModel> callback) {
        // Calling reload first keeps the list to a single organization entry. For example, with 3
        // recent members the callback receives 4 items, with the organization entry at index 0.
        reload();
        loadMailList(callback);
    }

    @Override
    public void loadNextPage(ResultCallback<LSMemberModel> callback) {
    }

    @Override
    public void reload() {
        members.clear();
        // Needs an attached view for the context; the DAO is opened and closed within this call.
        loader = new MemberDao(getView().provideContext().getApplicationContext());
        members.addAll(loader.findRecentMembers());
        loader.close();
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadMailList(ResultCallback<LSMemberModel> callback) {
        api.fetchOrganizations(DeptUrls.orgList)
                .compose(errorTransformer())
                .filter(new Predicate<BaseDataEntity<List<LSOrganizationModel>>>() {
                    @Override
                    public boolean test(BaseDataEntity<List<LSOrganizationModel>> listBaseDataEntity) throws Exception {
                        if (!listBaseDataEntity.isSuccessful() || listBaseDataEntity.getData() == null) {
                            throw new KResultException(listBaseDataEntity.getCode(), listBaseDataEntity.getMessage());
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseDataEntity<List<LSOrganizationModel>>>() {
                    @Override
                    public void accept(BaseDataEntity<List<LSOrganizationModel>> listBaseDataEntity) throws Exception {
                        getMemberList(LSMailListPresenter.this).add(0, new LSMemberModel(listBaseDataEntity.getData()));
                        callback.onSuccess(getMemberList(LSMailListPresenter.this));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, including one raised by the filter, reaches the callback
                        // with an empty message.
                        callback.onError("");
                    }
                });
    }

    @Override
    public boolean isEnableLoadMore() {
        return false;
    }


    /**
     * Returns the live list, not a copy, as a raw List.
     */
    public static List getMemberList(LSMailListPresenter presenter) {
        return presenter.members;
    }
}
