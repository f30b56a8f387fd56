/*
 * Names the session settings table, its content URI formed from the provider authority plus the
 * table name, and its columns, with THREAD as the column name shared with the session and message
 * tables.
 */
package app.contact.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

/**
 * 会话设置表，包括消息免打扰和置顶会话
 **/

public class ChatSettingTable implements BaseColumns{
    public static final String TABLE_NAME = "table_chat_setting";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String THREAD = "thread";
    public static final String NAME_SWITCH = "name_switch";
    public static final String MSG_NOTIFICATION_SWITCH = "msg_notification_switch";
    public static final String TOP_LEVEL = "top_level";
}
