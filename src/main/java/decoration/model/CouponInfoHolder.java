/*
 * Mutable holder for one CouponDetailsInfo, which stays null until setInfo assigns it.
 */
package decoration.model;

import com.quarinex.decoration.marketing.model.CouponDetailsInfo;

public class CouponInfoHolder  {
    private CouponDetailsInfo info;

    public CouponDetailsInfo getInfo() {
        return info;
    }

    public void setInfo(CouponDetailsInfo info) {
        this.info = info;
    }
}
