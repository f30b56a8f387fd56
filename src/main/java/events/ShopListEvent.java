package events;

import java.io.Serializable;

/**
 * The shops picked for a promotion.
 */
public class ShopListEvent implements Serializable {
}
