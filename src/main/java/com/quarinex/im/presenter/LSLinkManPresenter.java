/*
 * Fetches the members for one id from the employee-list endpoint and shows them on the view. The
 * request runs through the base error transformer and then a filter that turns a failed or
 * empty-data response into a KResultException. Only usable data reaches showMembers, and
 * everything else goes to the base error consumer.
 */
package com.quarinex.im.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;

import app.dept.DeptUrls;
import app.im.api.ImApi;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.im.model.LSMemberModel;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LSLinkManPresenter extends com.quarinex.common.base.BSBasePresenterImpl<LSLinkManContact.View> implements LSLinkManContact.Presenter {

    /**
     * Service proxy from ServiceFactory, built once per presenter and reused by every load.
     */
    public ImApi api;

    public LSLinkManPresenter() {
        api = ServiceFactory.create(ImApi.class);
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadLinkMembers(String id) {
        // The id is sent under the key memberid as the only request parameter.
        Map<String, String> members = new HashMap<>();
        members.put("memberid", id);

        api.fetchMembers(DeptUrls.empList, members)
                .compose(errorTransformer())
                .filter(new Predicate<BaseDataEntity<List<LSMemberModel>>>() {
                    @Override
                    public boolean test(BaseDataEntity<List<LSMemberModel>> listBaseDataEntity) throws Exception {
                        // The filter never returns false; it only validates, rethrowing the
                        // server's code and message as an error.
                        if (!listBaseDataEntity.isSuccessful() || listBaseDataEntity.getData() == null) {
                            throw new KResultException(listBaseDataEntity.getCode(), listBaseDataEntity.getMessage());
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseDataEntity<List<LSMemberModel>>>() {
                    @Override
                    public void accept(BaseDataEntity<List<LSMemberModel>> listBaseDataEntity) throws Exception {
                        getView().showMembers(listBaseDataEntity.getData());
                    }
                }, errorConsumer(""));
    }
}
