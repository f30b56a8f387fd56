package events;

import java.io.Serializable;

/**
 * Clears the goods chosen for a promotion.
 */
public class ProductClearEvent implements Serializable {
}
