/*
 * Builds a signed batch-info request for one sale bill, sends it through the API service and
 * reports the outcome to the view. The request carries the logged-in platform number, the
 * configured department code, the bill number, an MD5 sign over those three values and a
 * year-month string. A response whose envelope is not successful becomes a KResultException in the
 * map step, so those failures and stream errors both reach the error consumer and show their
 * message. A successful response is passed on only when its result list has entries.
 */
package com.quarinex.pos.presenter;

import pos.api.PosApiService;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.model.QueryBatchInfoRequest;
import com.quarinex.pos.model.QueryBatchInfoResponse;

import config.ApiPath;

import app.util.Md5Utils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.TimeZone;

import login.LoginManager;

import service.ServiceFactory;

import setting.PosSettingHelper;

public class PosOrderReturnSettingBatchPresenter extends BSBasePresenterImpl<PosOrderReturnSettingBatchContract.View> implements PosOrderReturnSettingBatchContract.QueryBatchPresenter {

    public PosApiService service = ServiceFactory.create(PosApiService.class);


    @Override
    public void queryBatchInfo(String saleBillNum) {
        Calendar calendar = Calendar.getInstance();
        // Year and month are read at a fixed UTC+8 offset rather than the device zone, so near a
        // month boundary the value can differ from local time.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar months are zero-based, hence the +1, and there is no zero padding: month 3
        // appends "3" and month 11 appends "11" to the year in setYM.
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        final QueryBatchInfoRequest request = new QueryBatchInfoRequest();
        request.set_platform_num(LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        request.setDeptCode(PosSettingHelper.getPosSettingModel().getDeptCode());
        request.setSaleBillNum(saleBillNum);
        // The sign is the MD5 hex of each field name followed by its value in a fixed order; the
        // values are read again here, so they must stay equal to those set on the request above.
        request.setSign(Md5Utils.md5Hex("dralezo_platform_num" + LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum() + "deptCode" + PosSettingHelper.getPosSettingModel().getDeptCode() + "saleBillNum" + saleBillNum, true));
        request.setYM(year + month);
        service.queryBatchInfo(ApiPath.QUERY_BATCH_INFO, request)
                .compose(this.<BaseAppEntity<QueryBatchInfoResponse>>loginTransformer(false))
                .map(new Function<BaseAppEntity<QueryBatchInfoResponse>, QueryBatchInfoResponse>() {
                    @Override
                    public QueryBatchInfoResponse apply(BaseAppEntity<QueryBatchInfoResponse> listBaseAppEntity) throws Exception {
                        // Turning an unsuccessful envelope into an exception skips the success
                        // consumer and sends its code and message to the error consumer below.
                        if (!listBaseAppEntity.isSuccessful()) {
                            throw new KResultException(listBaseAppEntity.getCode(), listBaseAppEntity.getMessage());
                        }
                        return listBaseAppEntity.getContent();
                    }
                })
                .subscribe(new Consumer<QueryBatchInfoResponse>() {
                               @Override
                               public void accept(QueryBatchInfoResponse queryBatchInfoList) throws Exception {

                                   // A null or empty result list is treated as a failure and shows
                                   // a fixed message instead of passing an empty list to the view.
                                   if (queryBatchInfoList.getResult() != null && !queryBatchInfoList.getResult().isEmpty()) {
                                       getView().showBatchInfo(queryBatchInfoList.getResult());

                                   } else {
                                       getView().showError("获取效期失败");
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                getView().showError(throwable.getMessage());
                            }
                        });
    }


}
