/*
 * Defines the session table's name, its content URI (the provider authority with the table name
 * appended) and its column names. It does not extend ChatMessageColumns, so although many strings
 * match the message columns, editing one class leaves the other unchanged.
 */
package app.contact.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

/**
 * 会话表
 */
public class ChatSessionTable implements BaseColumns{
    public static final String TABLE_NAME = "table_chat_session";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String THREAD = "thread";
    public static final String USER_ID = "user_id";
    public static final String GROUP_ID = "group_id";
    public static final String MSG_TYPE = "msg_type";
    public static final String MSG_SUBTYPE = "msg_subtype";
    public static final String MSG_CONTENT_TYPE = "msg_content_type";
    public static final String MSG_CHANNEL = "msg_channel";
    public static final String BODY = "body";
    public static final String READ = "read";
    public static final String DATE = "date";
    /**
     * SORT_DATE names a column distinct from DATE, so queries must pick the one they mean.
     */
    public static final String SORT_DATE = "sort_date";
    public static final String HAS_ATTACHMENT = "has_attachment";
    public static final String MSG_SEND_STATUS = "msg_send_status";
    public static final String MSG_COUNT = "msg_count";
    public static final String UNREAD_COUNT = "unread_count";
    /**
     * Stored as "sceneType", the same string the message tables use.
     */
    public static final String SCENE_TYPE = "sceneType";
    public static final String IS_AT = "is_at";
}
