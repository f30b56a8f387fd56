/*
 * Loads the batch list for one goods code. It builds a request signed with an MD5 of the platform
 * number and dept code, then unwraps the BaseAppEntity reply. A failed reply becomes a
 * KResultException, which is routed to showBatchError with its message. A non-empty result goes to
 * showBatchList, and a null or empty one shows a fixed error text. Apart from apiService it keeps
 * no state, so each call is independent.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.model.QueryBatchInfoByGoodsRequest;
import com.quarinex.pos.model.QueryBatchInfoResponse;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import app.util.Md5Utils;

import login.LoginManager;

import config.ApiPath;

import pos.api.PosApiService;

import setting.PosSettingHelper;

public class PosNormalReturnSettingBatchPresenter extends BSBasePresenterImpl<PosNormalReturnSettingBatchContract.View> implements PosNormalReturnSettingBatchContract.Presenter {

    public PosApiService apiService;

    public PosNormalReturnSettingBatchPresenter() {
        this.apiService = ServiceFactory.create(PosApiService.class);
    }


    @Override
    public void queryBatchByGoods(String goodsName) {
        QueryBatchInfoByGoodsRequest request = new QueryBatchInfoByGoodsRequest();
        request.set_platform_num(LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        request.setDeptCode(PosSettingHelper.getPosSettingModel().getDeptCode());
        request.setGoodsCode(goodsName);
        // The signed string covers only platform number and dept code, not the goods code. For
        // example, platform "100" and dept "200" give MD5 of "dralezo_platform_num100deptCode200".
        request.setSign(Md5Utils.md5Hex("dralezo_platform_num" + LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum() + "deptCode" + PosSettingHelper.getPosSettingModel().getDeptCode(), true));

        apiService.queryBatchInfoByGoods(ApiPath.BATCH_INFO_BY_GOODS, request).compose(PosNormalReturnSettingBatchPresenter.this.<BaseAppEntity<QueryBatchInfoResponse>>loginTransformer(false))
                .map(new Function<BaseAppEntity<QueryBatchInfoResponse>, QueryBatchInfoResponse>() {
                    @Override
                    public QueryBatchInfoResponse apply(BaseAppEntity<QueryBatchInfoResponse> response) throws Exception {
                        // Throwing here routes an unsuccessful reply to the same error consumer as
                        // a network failure.
                        if (!response.isSuccessful()) {
                            throw new KResultException(response.getCode(), response.getMessage());
                        }
                        return response.getContent();
                    }
                }).subscribe(new Consumer<QueryBatchInfoResponse>() {
            @Override
            public void accept(QueryBatchInfoResponse response) throws Exception {
                // A null result and an empty list are treated alike and produce the fixed error
                // text.
                if (response.getResult() != null && !response.getResult().isEmpty()) {
                    getView().showBatchList(response.getResult());
                } else {
                    getView().showBatchError("获取效期失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().showBatchError(throwable.getMessage());
            }
        });
    }
}
