/*
 * Links the coupon presenter and its view: applyCoupon sends a coupon operation, and the view gets
 * back either the applied coupon with its operation type or an error message.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.ConfirmOrderResponse;

public interface PosChoiceCouponContract {
    
    interface CouponPresenter {
        
        void applyCoupon(String uid, ConfirmOrderResponse.Coupon coupon, String posId, int operateType);
        
    }
    
    interface View extends BSBaseView {
        
        void showCouponError(String msg);
        
        void onCouponApplied(ConfirmOrderResponse.Coupon coupon, int operateType);
        
    }
    
}
