package pay.gateway;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.PosMarketCouponModel;

import java.util.ArrayList;

/**
 * Stand-in for the terminal SDK's marketing-coupon payment: a task that can pay with coupons.
 */
public interface GarteVoApi {

    void submitCoupon(int fee, ArrayList<PosMarketCouponModel> coupons, BSBaseView view);
}
