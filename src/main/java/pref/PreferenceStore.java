/*
 * Reads and writes simple values in a single preference file named by PREFERENCE_FILE_NAME. Each
 * call passes GarteVoApi the application context, read from UVBaseApplication.instance at call
 * time. Objects are stored as Gson JSON strings under their key and parsed back with a
 * caller-supplied Type. The one-argument getters fall back to 0 for getLong and "" for getString.
 */
package pref;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarinex.basic.app.UVBaseApplication;

import java.lang.reflect.Type;

/**
 * Preference 存储工具类
 * 存储 String、Boolean、Int、Long 等简单类型，对象以 JSON 保存
 */
public class PreferenceStore {

	public static final String PREFERENCE_FILE_NAME = "tlr_preference_app_file";

	public static Context getContext() {
		return UVBaseApplication.instance;
	}

	public static boolean getBoolean(String key) {
		return GarteVoApi.getBoolean(getContext(), PREFERENCE_FILE_NAME, key);
	}

	public static boolean getBoolean(String key, boolean defaultVal) {
        return GarteVoApi.getBoolean(getContext(), PREFERENCE_FILE_NAME, key, defaultVal);
	}

	public static int getInt(String key, int defaultVal) {
        return GarteVoApi.getInt(getContext(), PREFERENCE_FILE_NAME, key, defaultVal);
	}

	public static long getLong(String key) {
		return getLong(key, 0);
	}

	public static long getLong(String key, long defaltVal) {
        return GarteVoApi.getLong(getContext(), PREFERENCE_FILE_NAME, key, defaltVal);
	}

	/**
	 * Returns obj when nothing is stored under the key or when parsing throws, because the
	 * exception is swallowed. Taking a Type lets generic values be read, e.g. new
	 * TypeToken<List<String>>(){}.getType().
	 */
	public static <T> T getObject(String key, Type type, T obj) {
		T returnValue = obj;
		String val = getString(key);
		try {
			if (!TextUtils.isEmpty(val)) {
				returnValue = new Gson().fromJson(val, type);
			}
		} catch (Exception e) {
		}
		return returnValue;
	}

	public static String getString(String key) {
		return getString(key, "");
	}

	public static String getString(String key, String defaultVal) {
        return GarteVoApi.getString(getContext(), PREFERENCE_FILE_NAME, key, defaultVal);
	}

	public static void putBoolean(String key, boolean boo) {
		GarteVoApi.putBoolean(getContext(), PREFERENCE_FILE_NAME, key, boo);
	}

	public static void putInt(String key, int val) {
        GarteVoApi.putInt(getContext(), PREFERENCE_FILE_NAME, key, val);
	}

	public static void putLong(String key, long val) {
        GarteVoApi.putLong(getContext(), PREFERENCE_FILE_NAME, key, val);
	}

	public static void putObject(String key, Object obj) {
        // Stored under the same key space as plain strings, so getString(key) returns the raw
        // JSON.
        putString(key, new Gson().toJson(obj));
	}

	public static void putString(String key, String val) {
        GarteVoApi.putString(getContext(), PREFERENCE_FILE_NAME, key, val);
	}

	public static void remove(String key) {
        GarteVoApi.remove(getContext(), PREFERENCE_FILE_NAME, key);
	}

}
