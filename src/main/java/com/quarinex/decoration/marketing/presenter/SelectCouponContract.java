/*
 * Contract for a refreshable coupon picker list whose presenter returns coupon details to the
 * caller through a ResultCallback.
 */
package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;

import callback.ResultCallback;

public interface SelectCouponContract {

    interface View extends BaseRecyclerRefreshContact.View {

    }

    interface Presenter {

        void loadCoupons(ResultCallback<CouponDetailsInfo> resultCallback);
    }
}
