/*
 * Saves objects as fastjson strings under a name built from their class name, optionally suffixed
 * with the signed-in account's uid so each user gets a separate entry. Loading parses the stored
 * JSON back into the class. When nothing is stored or parsing fails, a new instance from the
 * no-argument constructor is returned, or null if that also fails. The public get and put variants
 * differ only in whether an extra key and the user suffix are passed.
 */
package pref;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.basic.app.UVBaseApplication;

import com.quarinex.shell.AppContext;
import core.AuthAccount;

/**
 * 对象存储，以类名（可附加用户 uid）为键保存 JSON
 */
public class ObjectCache {

	public static Context getContext() {
		return UVBaseApplication.instance;
	}

	public static <T> T getObject(Class<T> clazz) {
		return loadObject(null, clazz, false);
	}

	public static <T> T getObjectForKey(String key, Class<T> clazz) {
		return loadObject(key, clazz, false);
	}

	public static <T> T loadObject(String key, Class<T> clazz, boolean user) {
		if (clazz == null) {
			return null;
		}
		String className = clazz.getName();
		if (user) {
			AuthAccount account = AppContext.getInstance().getAuthAccount();
			// With no account the suffix is just "_", e.g. "x.Foo_" rather than "x.Foo_42", so
			// data saved while signed out is kept apart from data saved under any uid.
			className += "_" + (account != null ? account.getUid() : "");
		}
		// The caller's key occupies the argument slot where PreferenceStore passes its file name,
		// and the class name fills the key slot.
		String json = GarteVoApi.getString(getContext(), key, className, null);
		if (!TextUtils.isEmpty(json)) {
			try {
				return JSON.parseObject(json, clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		T object = null;
		try {
			// Needs an accessible no-argument constructor; otherwise the error is printed and null
			// is returned.
			object = clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	public static <T> T getUserObject(Class<T> clazz) {
		return loadObject(null, clazz, true);
	}

	public static <T> T getUserObjectForKey(String key, Class<T> clazz) {
		return loadObject(key, clazz, true);
	}

	public static void putObject(Object object) {
		saveObject(null, object, false);
	}

	public static void putObjectForKey(String key, Object object) {
		saveObject(key, object, false);
	}

	public static void saveObject(String key, Object object, boolean user) {
		if (object == null) {
			return;
		}
		// Uses the runtime class, so an object of a subclass is stored under a name that a load
		// with the base class will not find.
		String className = object.getClass().getName();

		if (user) {
			AuthAccount account = AppContext.getInstance().getAuthAccount();
			className += "_" + (account != null ? account.getUid() : "");
		}

		String json = JSON.toJSONString(object);

		GarteVoApi.putString(getContext(), key, className, json);
	}

	public static void putUserObject(Object object) {
		saveObject(null, object, true);
	}

	public static void putUserObjectForKey(String key, Object object) {
		saveObject(key, object, true);
	}

}
