/*
 * Fetches the full organization list and hands it to the view. The request passes the base error
 * transformer, then a filter that throws a KResultException with the server's code and message for
 * an unsuccessful result or null data. Those errors, like network ones, go to the base error
 * consumer. That consumer is given a fixed failure message instead of the empty one other
 * presenters here pass.
 */
package com.quarinex.im.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;

import app.dept.DeptUrls;
import app.im.api.ImApi;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.im.model.LSOrganizationModel;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;

public class LSOrganizationalPresenter extends com.quarinex.common.base.BSBasePresenterImpl<LSOrganizationalContact.View> implements LSOrganizationalContact.Presenter {

    /**
     * Built once in the constructor. loadOrganizations takes no arguments, so each call repeats
     * the same request.
     */
    public ImApi api;

    public LSOrganizationalPresenter() {
        this.api = ServiceFactory.create(ImApi.class);
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadOrganizations() {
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
                        getView().showOrganizations(listBaseDataEntity.getData());
                    }
                }, errorConsumer("获取数据失败"));
    }
}
