/*
 * Sends a coupon operation for a POS order and reports the result to the view. applyCoupon builds
 * a query form from the login info, the POS store settings and the coupon code, then posts it
 * through loginTransformer. On success it calls onCouponApplied with the unchanged coupon and
 * operateType; otherwise it shows an error.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.pos.model.ConfirmOrderResponse;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import pos.api.PosApiService;

import login.LoginManager;

import config.ApiPath;

import setting.PosSettingHelper;

public class PosChoiceCouponPresenter extends BSBasePresenterImpl<PosChoiceCouponContract.View> implements PosChoiceCouponContract.CouponPresenter {
    
    public PosApiService apiService = ServiceFactory.create(PosApiService.class);
    
    @SuppressLint("CheckResult")
    @Override
    public void applyCoupon(String uid, final ConfirmOrderResponse.Coupon coupon, String posId, final int operateType) {
        Map<String, String> params = new HashMap<>();
        // renterid comes from the logged-in platform number and entityid from the store's
        // department code, so both login info and POS settings must already be loaded.
        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("posid", posId);
        params.put("uid", uid);
        params.put("couponinfo", coupon.getCode());
        // couponsource is always "0"; operateType is sent as decimal text, so 1 becomes "1".
        params.put("couponsource", "0");
        params.put("operatetype", Integer.toString(operateType));
        
        apiService.submitQueryForm(ApiPath.COUPON_OPERATE, params)
                .compose(this.<BApiDataEntity4>loginTransformer(true))
                .subscribe(new Consumer<BApiDataEntity4>() {
                    @Override
                    public void accept(BApiDataEntity4 response) throws Exception {
                        if (response.isSuccessful()) {
                            // The same operateType is passed back so the view can tell which
                            // operation finished.
                            getView().onCouponApplied(coupon, operateType);
                        } else {
                            // Server-side failure shows a fixed message, while transport errors
                            // below show the throwable's own message.
                            getView().showCouponError("券支付失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showCouponError(throwable.getMessage());
                    }
                });
    }
    
}
