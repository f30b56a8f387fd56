/*
 * Holds the table name, content URI and column names for the chat session table. The _ID and
 * _COUNT names come from BaseColumns, and the URI is the provider authority with the table name
 * appended as one path segment.
 */
package chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class ChatSessionColumns implements BaseColumns {
    public ChatSessionColumns() {
    }

    public static final String TABLE_NAME = "bbkf_table_chat_session";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    /**
     * Stored in a column named thread, the same name that MessageColumns.ROOM_JID uses.
     */
    public static final String ROOM_JID = "thread";
    public static final String USER_ID = "user_id";
    public static final String GROUP_ID = "group_id";
    public static final String MESSAGE_TYPE = "msg_type";
    public static final String MESSAGE_SUBTYPE = "msg_subtype";
    public static final String MESSAGE_CONTENT_TYPE = "msg_content_type";
    public static final String MESSAGE_CHANNEL = "msg_channel";
    public static final String BODY = "body";
    public static final String READ = "read";
    public static final String DATE = "date";
    public static final String SORT_DATE = "sort_date";
    public static final String HAS_ATTACHMENT = "has_attachment";
    public static final String MESSAGE_SEND_STATUS = "msg_send_status";
    public static final String MSG_COUNT = "msg_count";
    public static final String UNREAD_COUNT = "unread_count";
    /**
     * This is a camel-case column name that matches MessageColumns.SCENE_TYPE but not the
     * scene_type used in MassSendMsgColumns and VCardIdentityColumns.
     */
    public static final String SCENE_TYPE = "sceneType";
    public static final String IS_AT = "is_at";
}
