package app.chat.db;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import prefs.PrefsStore;

public class ProviderAuthority {
    public static final String AUTHORITY_KEY = "kw_db_provider_authority";
    public static String authority;
    public static Uri authorityUri;

    public static void setAuthority(String authorityKey) {
        String newAuthority = normalizeAuthority(authorityKey);
        if (TextUtils.isEmpty(authority) || authorityUri == null) {
            authority = newAuthority;
            authorityUri = Uri.parse("content://" + authority);
        }
    }

    /**
     * Reads the saved string only while nothing is set yet.
     */
    public static void initAuthority(Context context) {
        if(TextUtils.isEmpty(authority)|| authorityUri==null){
            String authFromConfig = normalizeAuthority(PrefsStore
                    .getString(context, AUTHORITY_KEY, null));
            setAuthority(authFromConfig);
        }
    }

    public static String normalizeAuthority(String value) {
        String newAuthority = null;
        if (value != null) {
            if (value.indexOf(';') != -1) {
                String[] authInfos = value.split(";");
                newAuthority = authInfos[0];
            } else {
                newAuthority = value;
            }
        }
        return newAuthority;
    }

    public static void saveAuthority(Context context, String str) {
        PrefsStore.putString(context, AUTHORITY_KEY, str);
    }
}
