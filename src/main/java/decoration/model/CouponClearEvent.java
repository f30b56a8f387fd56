/*
 * A serializable event payload that holds a type and a toggle flag, which stay 0 and false until
 * they are set.
 */
package decoration.model;

import java.io.Serializable;

/**
 * Clears the coupons chosen for a promotion.
 */
public class CouponClearEvent implements Serializable {
    private int type;
    private boolean toggle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isToggle() {
        return toggle;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }
}
