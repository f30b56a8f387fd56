/*
 * Holds the table name, content URI and column names for the group chat table. Its ROOM_JID maps
 * to the thread column name shared with the message and session tables.
 */
package chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class GroupChatColumns implements BaseColumns {

    public GroupChatColumns() {
    }

    public static final String TABLE_NAME = "bbkf_table_groupchat";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String ROOM_JID = "thread";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    public static final String GROUP_REMARK_NAME = "group_remark_name";
    public static final String GROUP_AVATAR = "group_avatar";
    /**
     * The column is named avatar_blob, not group_avatar_blob, so raw SQL must use this string
     * value.
     */
    public static final String GROUP_AVATAR_BLOB = "avatar_blob";
    public static final String ADMIN = "admin";
    public static final String SHOW_NAME = "show_name";
    public static final String SIZE = "size";
    public static final String MEMBER_COUNT = "member_count";
    public static final String GROUP_TYPE = "group_type";
    public static final String DELETED = "deleted";
    public static final String SAVE = "save";

}
