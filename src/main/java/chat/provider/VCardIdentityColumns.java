/*
 * Holds the table name, content URI, index name and column names for the vcard identity table,
 * whose rows tie a user id to a business key and a scene type.
 */
package chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class VCardIdentityColumns implements BaseColumns {
    public VCardIdentityColumns() {
    }

    public static final String TABLE_NAME = "bbkf_table_vcard_identity";
    /**
     * Name for a unique index on this table; which columns it covers is set wherever the index is
     * created.
     */
    public static final String INDEX_NAME = "table_vcard_identity_unique_index";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String USER_ID = "user_id";
    public static final String BUSINESS_KEY = "business_key";
    public static final String SCENE_TYPE = "scene_type";
    public static final String USER_IDENTITY = "user_identity";
    public static final String IS_DEL = "is_del";
    public static final String IS_PARENTING_ADVISER = "is_parenting_adviser";
    public static final String USER_LEVEL = "user_level";
}
