/*
 * Names the publisher table, its content URI built from the provider authority plus table name,
 * and its columns.
 */
package app.contact.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

/**
 * 订阅号表，订阅号的账号、头像等信息存入此处
 **/

public class PublisherTable implements BaseColumns {
    public static final String TABLE_NAME = "table_publisher";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);

    /**
     * Unlike the contact tables, this table has ACCOUNT_ID but no USER_ID column.
     */
    public static final String ACCOUNT_ID = "account_id";
    public static final String NAME = "name";
    public static final String AVATAR_URL = "avatar_url";
    public static final String FUNCTION = "function";
    public static final String FOLLOW_COUNT = "follow_count";
    public static final String SUBSCRIBED = "subscribed";
    /**
     * PINYIN is a stored column beside NAME and is not computed here.
     */
    public static final String PINYIN = "pinyin";
    public static final String FOLD = "fold";
}
