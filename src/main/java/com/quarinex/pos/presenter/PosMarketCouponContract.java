package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.PosMarketCouponModel;

import java.util.HashMap;

public interface PosMarketCouponContract {

    interface MarketCouponPresenter {

        /**
         * Checks a coupon code against the bill that params names ("billnumber").
         */
        void checkCoupon(HashMap<String, String> params, String couponCode);

    }

    interface View extends BSBaseView {

        void onCouponChecked(PosMarketCouponModel coupon);

    }

}
