/*
 * Holds the table name, content URI and two column names for the friend table; _ID comes from
 * BaseColumns, and the URI appends the table name to the provider authority.
 */
package chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class FriendColumns implements BaseColumns {

    public FriendColumns() {
    }

    public static final String TABLE_NAME = "bbkf_table_friend";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String USER_ID = "user_id";
    public static final String FRIEND_TYPE = "friend_type";

}
