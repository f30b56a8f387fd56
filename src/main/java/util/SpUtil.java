/*
 * Static getters and setters over one private SharedPreferences file; get, getString and getValue
 * are the same read, and put and putString are the same write.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarinex.basic.app.UVBaseApplication;

/**
 * The app's simple settings (sale men, POS switches, cached JSON), kept in one preference file.
 * Missing strings read as "" unless the caller gives a default.
 */
public class SpUtil {

    public static final String FILE_NAME = "sp_util";

    /**
     * Looked up on each call through UVBaseApplication.instance, so that instance must be set
     * before any read or write.
     */
    private static SharedPreferences prefs() {
        return UVBaseApplication.instance.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String defaultValue) {
        // A key stored by putInt or putBoolean makes this read throw ClassCastException, as
        // SharedPreferences does for a mismatched type; the other typed getters behave the same
        // way.
        return prefs().getString(key, defaultValue);
    }

    public static String getString(String key) {
        return get(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public static String getValue(String key) {
        return get(key, "");
    }

    public static void put(String key, String value) {
        // apply changes the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
