package marketingevent;

import java.io.Serializable;

/**
 * Clears the goods chosen for a promotion.
 */
public class ClearGoodsEvent implements Serializable {
}
