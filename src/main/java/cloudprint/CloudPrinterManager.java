package cloudprint;

import android.content.Context;

import pref.PreferenceStore;

/**
 * Keeps the bound cloud printer ("key_cloud_printer", the PrinterInfo JSON the cloud print screen
 * saves).
 */
public class CloudPrinterManager {

    public static final String KEY_CLOUD_PRINTER = "key_cloud_printer";

    private static final CloudPrinterManager INSTANCE = new CloudPrinterManager();

    public static CloudPrinterManager getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the bound printer, as part of clearing the app's cache.
     */
    public void clearCache(Context context) {
        PreferenceStore.remove(KEY_CLOUD_PRINTER);
    }
}
