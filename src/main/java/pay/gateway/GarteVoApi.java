package pay.gateway;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.PosMarketCouponModel;

import java.util.ArrayList;

/**
 * A task that pays with market coupons (MarketCouponPayTask).
 */
public interface GarteVoApi {

    void submitCoupon(int fee, ArrayList<PosMarketCouponModel> coupons, BSBaseView view);
}
