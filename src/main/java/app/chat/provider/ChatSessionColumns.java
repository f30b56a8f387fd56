/*
 * Names the chat session table, its content URI and its columns; many column names repeat those of
 * the message table, while the count, sort date and attachment columns exist only here.
 */
package app.chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class ChatSessionColumns implements BaseColumns {

    public static final String TABLE = "table_kf_chat_session";
    /**
     * Built the same way as the message table URI, from the shared authority plus this table name.
     */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(
            ProviderAuthority.authorityUri, TABLE);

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
    public static final String SORT_DATE = "sort_date";
    public static final String HAS_ATTACHMENT = "has_attachment";
    public static final String MSG_SEND_STATUS = "msg_send_status";
    public static final String MSG_COUNT = "msg_count";
    public static final String UNREAD_COUNT = "unread_count";
    /**
     * Same camel-case name as the matching message table column.
     */
    public static final String SCENE_TYPE = "sceneType";

}
