/*
 * Reads and writes push strings in the app's default shared preferences, caching the preferences
 * object in a static field on first use.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PushPrefs {

    public static SharedPreferences prefs;

    /**
     * Not synchronized itself; every other method here holds the class lock when it calls this.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }


    public static synchronized String getString(Context context, String key) {
        // A missing key yields an empty string.
        return getPrefs(context).getString(key, "");
    }

    public static synchronized String getThirdToken(Context context, int type) {
        // Type 2, for example, reads the key key_push_third_token2.
        return getString(context, PushKeys.KEY_PUSH_THIRD_TOKEN + type);
    }

    public static synchronized void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit().putString(key, value);
        try {
            // apply writes asynchronously; if it throws, commit writes synchronously instead.
            editor.apply();
        } catch (Throwable e) {
            editor.commit();
        }
    }

    public static synchronized void putThirdToken(Context context, int type, String token) {
        putString(context, PushKeys.KEY_PUSH_THIRD_TOKEN + type, token);
    }
}
