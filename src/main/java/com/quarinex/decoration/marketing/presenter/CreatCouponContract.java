/*
 * Declares the callbacks the coupon screen implements and the calls its presenter offers: load the
 * stores, load one coupon by id, and send a new coupon or a change as JSON text.
 */
package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;

import java.util.ArrayList;

/**
 * Contract of the coupon screen: create a coupon, or load one and change it.
 */
public interface CreatCouponContract {

    interface View extends BSBaseView {
        void onCreateSuccess();

        void onCouponDetailsLoaded(CouponDetailsInfo info);

        void onShopListLoaded(ArrayList<ShopInfo> list);

        void onShopListError(String msg);

        void onRetry();

        void onWarning(String msg);

        void onLoadError(String msg);
    }

    interface Presenter {
        void getShopList();

        void getCouponDetails(String couponId);

        /**
         * Takes the coupon already serialised as JSON text; the presenter sends it as it is.
         */
        void commitCoupon(String couponJson);

        /**
         * Also JSON text, sent to a different endpoint from commitCoupon.
         */
        void changeCoupon(String changeJson);
    }
}
