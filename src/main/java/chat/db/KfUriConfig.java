/*
 * Registers the three chat table paths with a UriMatcher under the shared provider authority, and
 * claims match codes 1800 through 1999 for them.
 */
package chat.db;

import android.content.UriMatcher;

import app.chat.db.ProviderAuthority;
import db.helper.UriRegistrar;

public class KfUriConfig implements UriRegistrar {

    //database
    public static final int SESSION_CODE = 1800;
    public static final int MESSAGE_CODE = 1801;
    public static final int CUSTOMER_CODE = 1802;

    @Override
    public void registerUris(UriMatcher matcher) {
        matcher.addURI(ProviderAuthority.authority, "table_kf_chat_session", SESSION_CODE);
        matcher.addURI(ProviderAuthority.authority, "table_kf_chat_message", MESSAGE_CODE);
        matcher.addURI(ProviderAuthority.authority, "table_kf_customer", CUSTOMER_CODE);
    }

    @Override
    public boolean matchesCode(int code) {
        // This is a range test, so any code from 1800 to 1999 counts, including codes that are not
        // registered above.
        return code >= SESSION_CODE && code < 2000;
    }
}
