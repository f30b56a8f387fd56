/*
 * Names the group chat table, its content URI built by appending the table name to the provider
 * authority, and its columns.
 */
package app.contact.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

/**
 * 群聊详情保存在此表。
 **/

public class GroupChatTable implements BaseColumns{
    public static final String TABLE_NAME = "table_groupchat";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    /**
     * Both THREAD and GROUP_ID are columns here, and they match the names used in the session and
     * message tables.
     */
    public static final String THREAD = "thread";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    public static final String GROUP_REMARK_NAME = "group_remark_name";
    /**
     * GROUP_AVATAR and AVATAR_BLOB are separate columns.
     */
    public static final String GROUP_AVATAR = "group_avatar";
    public static final String AVATAR_BLOB = "avatar_blob";
    public static final String ADMIN = "admin";
    public static final String SHOW_NAME = "show_name";
    public static final String SIZE = "size";
    public static final String MEMBER_COUNT = "member_count";
    public static final String GROUP_TYPE = "group_type";
    public static final String DELETED = "deleted";
    public static final String SAVE = "save";
}
