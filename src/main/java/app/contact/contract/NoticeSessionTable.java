/*
 * Names the notice session table, its content URI formed from the provider authority and table
 * name, and its columns.
 */
package app.contact.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

/**
 * 通知会话表
 **/

public class NoticeSessionTable implements BaseColumns{
    public static final String TABLE_NAME = "table_notice_session";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    /**
     * Unlike the chat session table, this table has MSG_ID and TEMPLATE_ID but no THREAD column.
     */
    public static final String MSG_ID = "msg_id";
    public static final String MSG_TYPE = "msg_type";
    public static final String TEMPLATE_ID = "template_id";
    public static final String BODY = "body";
    public static final String DATE = "date";
    public static final String UNREAD_COUNT = "unread_count";

    /**
     * Display name, icon and jump URL are stored as columns of each row in this table.
     */
    public static final String TYPE_NAME = "type_name";
    public static final String TYPE_ICON = "type_icon";
    public static final String JUMP_URL = "jump_url";
}
