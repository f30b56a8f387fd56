/*
 * Holds the table name, content URI and column names for the publisher table: account id, name,
 * avatar URL, function, follow count, subscribed, pinyin and fold, with _ID from BaseColumns.
 */
package chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class PublisherColumns implements BaseColumns {

    public PublisherColumns() {
    }

    public static final String TABLE_NAME = "bbkf_table_publisher";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String ACCOUNT_ID = "account_id";
    public static final String NAME = "name";
    public static final String AVATAR_URL = "avatar_url";
    public static final String FUNCTION = "function";
    public static final String FOLLOW_COUNT = "follow_count";
    public static final String SUBSCRIBED = "subscribed";
    public static final String PINYIN = "pinyin";
    public static final String FOLD = "fold";

}
