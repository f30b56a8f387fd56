package gi;

import store.StoreUtils;

/**
 * The same current store as store.StoreUtils, under the name the product pool editor uses.
 */
public class StoreManager extends StoreUtils {
}
