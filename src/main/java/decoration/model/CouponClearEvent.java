package decoration.model;

import java.io.Serializable;

/**
 * Clears the coupons chosen for a promotion.
 */
public class CouponClearEvent implements Serializable {
}
