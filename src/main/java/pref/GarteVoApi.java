/*
 * Static helpers over SharedPreferences that look up the named file on every call and read or
 * write a single key. Reads fall back to the caller's default when the key is absent.
 */
package pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one key of a named SharedPreferences file (private to the app).
 */
public class GarteVoApi {

    /**
     * Private mode keeps the file to this app. The framework caches each file by name, so repeated
     * lookups return the same object.
     */
    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getBoolean(Context context, String file, String key) {
        return getBoolean(context, file, key, false);
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException instead of
     * returning the default.
     */
    public static boolean getBoolean(Context context, String file, String key, boolean defaultValue) {
        return prefs(context, file).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String file, String key, int defaultValue) {
        return prefs(context, file).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String file, String key, long defaultValue) {
        return prefs(context, file).getLong(key, defaultValue);
    }

    public static String getString(Context context, String file, String key, String defaultValue) {
        return prefs(context, file).getString(key, defaultValue);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a read right after
     * sees the new value. No success result is reported to the caller.
     */
    public static void putBoolean(Context context, String file, String key, boolean value) {
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    /**
     * Putting null for a string has the same effect as removing the key.
     */
    public static void putString(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    /**
     * Removing a key that is not there leaves the file unchanged.
     */
    public static void remove(Context context, String file, String key) {
        prefs(context, file).edit().remove(key).apply();
    }
}
