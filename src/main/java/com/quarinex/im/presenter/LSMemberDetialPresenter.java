/*
 * Loads one member's details by user id from the employee-detail endpoint and passes them to the
 * view. The response goes through the base error transformer and a validating filter that raises a
 * KResultException for an unsuccessful result or missing data. So showDetails only ever receives a
 * non-null model, and every failure goes to the base error consumer with an empty message.
 */
package com.quarinex.im.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;

import app.dept.DeptUrls;
import app.im.api.ImApi;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.model.BaseDataEntity;
import com.quarinex.im.model.LSMemberDetialsMode;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.Map;

public class LSMemberDetialPresenter extends com.quarinex.common.base.BSBasePresenterImpl<LSMemberDetialContact.View> implements LSMemberDetialContact.Presenter {
    /**
     * Created once in the constructor and reused for each request.
     */
    public ImApi api;

    public LSMemberDetialPresenter() {
        api = ServiceFactory.create(ImApi.class);
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadDetails(String userId) {
        Map<String, String> requestParams = new HashMap<>();
        // The id is sent under the key userId as the only parameter.
        requestParams.put("userId", userId);
        api.fetchMemberDetails(DeptUrls.empDetail, requestParams)
                .compose(errorTransformer())
                .filter(new Predicate<BaseDataEntity<LSMemberDetialsMode>>() {
                    @Override
                    public boolean test(BaseDataEntity<LSMemberDetialsMode> detialsModeBaseDataEntity) throws Exception {
                        // Never returns false; it only turns a bad response into an error that
                        // keeps the server's code and message.
                        if (!detialsModeBaseDataEntity.isSuccessful() || detialsModeBaseDataEntity.getData() == null) {
                            throw new KResultException(detialsModeBaseDataEntity.getCode(), detialsModeBaseDataEntity.getMessage());
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseDataEntity<LSMemberDetialsMode>>() {
                    @Override
                    public void accept(BaseDataEntity<LSMemberDetialsMode> detialsModeBaseDataEntity) throws Exception {
                        getView().showDetails(detialsModeBaseDataEntity.getData());
                    }
                }, errorConsumer(""));
    }
}
