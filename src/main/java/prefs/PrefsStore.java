package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string settings of the IM, kept in the app's "im_prefs" shared preferences.
 */
public class PrefsStore {

    public static final String NAME = "im_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
