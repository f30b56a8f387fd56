/*
 * Names the user identity table, its content URI from the provider authority plus table name, and
 * its columns. It also gives a string, UNIQUE_INDEX_NAME, for an index on this table.
 */
package app.contact.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class VcardIdentityTable implements BaseColumns {
    public static final String TABLE_NAME = "table_vcard_identity";
    public static final Uri CONTENT_URI = Uri
            .withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    /**
     * Only the index name is given here; this class does not set which columns the index covers.
     */
    public static final String UNIQUE_INDEX_NAME = "table_vcard_identity_unique_index";
    public static final String USER_ID = "user_id";
    public static final String BUSINESS_KEY = "business_key";
    public static final String SCENE_TYPE = "scene_type";
    public static final String USER_IDENTITY = "user_identity";
    public static final String IS_DEL = "is_del";
    public static final String IS_PARENTING_ADVISER = "is_parenting_adviser";
    public static final String USER_LEVEL = "user_level";
}
