/*
 * Base for stores backed by a ContentProvider: the constructor initialises the provider authority
 * and keeps the context's ContentResolver in a public field that subclasses query through. Static
 * helpers put a value into ContentValues only when it passes a check.
 */
package app.chat.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import app.chat.db.ProviderAuthority;

public class ResolverStore  {

    public ContentResolver resolver = null;

    public ResolverStore(Context context) {
        // Runs before the resolver is obtained so ProviderAuthority is initialised before any
        // subclass issues a query.
        ProviderAuthority.initAuthority(context);
        resolver = context.getContentResolver();
    }

    public static void putInt(ContentValues values, String key, int value) {
        // Negative values are left out, so -1 omits the column while 0 is written.
        if (value >= 0) {
            values.put(key, value);
        }
    }

    public static void putStringIfSet(ContentValues values, String key, String value) {
        // Null, empty and the text "0" are left out; "5" is written.
        if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, "0")) {
            values.put(key, value);
        }
    }

    public static void putStringIfNotEmpty(ContentValues values, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }
}
