package util;

import android.content.Context;
import android.provider.Settings;

/**
 * What identifies this device to the POS: its Android id, as the mac code the store registers.
 */
public class DeviceHelper {

    public static String getDeviceModel(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The terminal id sent to the pay gateway: the same Android id.
     */
    public static String getTerminalId(Context context) {
        return getDeviceModel(context);
    }
}
