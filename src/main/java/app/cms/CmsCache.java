/*
 * Keeps CMS configuration in two places: string values in a private SharedPreferences file opened
 * through getPrefs, and one registry list held in static fields with a timestamp. The prefixed
 * accessors store under PREFS_NAME joined to the key, so they share the file with plain keys
 * without clashing. getRegistryCache returns the held list only within CACHE_EXPIRE_MS of the last
 * setCmsRegistryList call.
 */
package app.cms;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.cms.model.CmsRegistryList;

public class CmsCache {
    public static CmsRegistryList registryCache;
    /**
     * Epoch millis of the last setCmsRegistryList call; it starts at 0, so getRegistryCache
     * returns null until a list has been set.
     */
    public static long registryCacheTime;
    public static final String PREFS_NAME = "kw_cms_config";
    /*** 10分钟缓存 */
    public static final int CACHE_EXPIRE_MS = 10 * 60 * 1000;

    public static SharedPreferences getPrefs(Context context){
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }


    public static void putValue(Context context, String key, String value){
        if(TextUtils.isEmpty(key))return;
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putPrefixedValue(Context context, String key, String value){
        if(TextUtils.isEmpty(value))return;
        getPrefs(context).edit().putString(PREFS_NAME + key, value).apply();
    }

    public static String getValue(Context context, String key){
        if(TextUtils.isEmpty(key))return null;
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(key, null);
    }

    public static String getPrefixedValue(Context context, String key){
        if(TextUtils.isEmpty(key))return null;
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(PREFS_NAME + key, null);
    }

    public static boolean hasKey(Context context, String key){
        if(TextUtils.isEmpty(key))return false;
        SharedPreferences prefs = getPrefs(context);
        return prefs.contains(key);
    }

    /**
     * Wipes every key in the file, prefixed or not; the in-memory registry list and its timestamp
     * are left as they are.
     */
    public static void clearCache(Context context){
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null){
            prefs.edit().clear().apply();
        }
    }

    public static CmsRegistryList getRegistryCache() {
        // Example: a list set at t=1,000,000 ms is still returned at 1,599,999, but at 1,600,000
        // the difference equals 600,000 and the strict comparison yields null.
        if (System.currentTimeMillis() - registryCacheTime < CACHE_EXPIRE_MS) {
            return registryCache;
        }
        return null;
    }

    public static void setCmsRegistryList(CmsRegistryList registryList) {
        registryCache = registryList;
        registryCacheTime = System.currentTimeMillis();
    }
}
