/*
 * Names the friend table, its content URI (provider authority plus table name) and its two columns
 * besides the BaseColumns ones.
 */
package app.contact.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

/**
 * 好友关系表。
 **/

public class FriendTable implements BaseColumns{
    public static final String TABLE_NAME = "table_friend";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String USER_ID = "user_id";
    public static final String FRIEND_TYPE = "friend_type";
}
