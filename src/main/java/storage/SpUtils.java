package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarinex.basic.app.UVBaseApplication;

/**
 * The printer and device settings, kept in their own preference file. A missing int reads as -1
 * unless the caller gives a default.
 */
public class SpUtils {

    public static final String FILE_NAME = "sp_utils";
    public static final String KEY_BLUETOOTH_ADDRESS = "bluetooth_address";
    public static final String KEY_BLUETOOTH_LINK_NAME = "bluetooth_link_name";
    public static final String KEY_LABEL_PRINTER_NAME = "label_printer_name";

    private static SharedPreferences prefs() {
        return UVBaseApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keeps the value as what it is: a number, a flag, or else its text.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static int getInt(String key) {
        return getInt(key, -1);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * The address of the Bluetooth printer last connected, or "".
     */
    public static String getBluetoothAddress() {
        return prefs().getString(KEY_BLUETOOTH_ADDRESS, "");
    }

    public static String getBluetoothLinkName() {
        return prefs().getString(KEY_BLUETOOTH_LINK_NAME, "");
    }

    public static String getLabelPrinterName() {
        return prefs().getString(KEY_LABEL_PRINTER_NAME, "");
    }
}
