/*
 * Looks up customers matching a customer code under the logged-in platform number, and passes
 * either the list or a message to the view.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.model.ConsumerInfo;
import com.quarinex.pos.model.ConsumerListResponse;

import io.reactivex.functions.Function;

import config.ApiPath;

import pos.api.PosApiService;

import login.LoginManager;

public class PosConsumerPresenter extends BSBasePresenterImpl<PosConsumerContract.View> implements PosConsumerContract.Presenter {
    public PosApiService apiService = ServiceFactory.create(PosApiService.class);

    /**
     * CheckResult is suppressed because the subscription that subscribe returns is not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public void queryConsumer(String custId) {
        ConsumerInfo.GetConsumerRequest request = new ConsumerInfo.GetConsumerRequest();
        request.set_platform_num(LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        request.setCust_code(custId);
        // loginTransformer(false) is applied first, and the response envelope is unwrapped after
        // it.
        apiService.queryConsumerList(ApiPath.QUERY_CONSUMER_LIST, request)
                .compose(loginTransformer(false))
                .map(new Function<BaseAppEntity<ConsumerListResponse>, ConsumerListResponse>() {
                    @Override
                    public ConsumerListResponse apply(BaseAppEntity<ConsumerListResponse> responseBaseAppEntity) throws Exception {
                        // An unsuccessful envelope becomes a KResultException carrying the
                        // server's code and message, which the error consumer below shows through
                        // showMessage4.
                        if (!responseBaseAppEntity.isSuccessful()) {
                            throw new KResultException(responseBaseAppEntity.getCode(), responseBaseAppEntity.getMessage());
                        }
                        return responseBaseAppEntity.getContent();
                    }
                })
                .subscribe(response -> {
                    // A null or empty result list gets a not-found message instead of an empty
                    // list.
                    if (response.getResult() == null || response.getResult().isEmpty()) {
                        getView().showMessage4("未查询到赊销客户信息");
                    } else {
                        getView().showConsumers(response.getResult());
                    }
                }, throwable -> {
                    // Errors are shown through the same message call as the not-found case.
                    getView().showMessage4(throwable.getMessage());
                });
    }
}
