package decoration.model;

import java.io.Serializable;

/**
 * Clears the coupons chosen for a promotion.
 */
public class CouponClearEvent implements Serializable {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
