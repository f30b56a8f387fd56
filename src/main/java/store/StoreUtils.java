package store;

import util.SpUtil;

/**
 * The store the decoration screens work on: the decoration home sets it when a store is chosen,
 * and the pool editors read it to ask for that store's off-sale goods. "" until one is set.
 */
public class StoreUtils {

    private static final String KEY_CURRENT_STORE_ID = "decoration_current_store_id";

    public static String getCurrentStoreId() {
        return SpUtil.getString(KEY_CURRENT_STORE_ID, "");
    }

    public static void setCurrentStoreId(String storeId) {
        SpUtil.putString(KEY_CURRENT_STORE_ID, storeId == null ? "" : storeId);
    }
}
