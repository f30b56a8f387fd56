/*
 * Names the chat message table, its content URI and its column names as constants; BaseColumns
 * adds the standard _ID and _COUNT names.
 */
package app.chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class ChatMessageColumns implements BaseColumns {
    public static final String TABLE = "table_kf_chat_message";
    /**
     * Resolves to the provider authority URI with the table name appended as the last path
     * segment.
     */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(
            ProviderAuthority.authorityUri, TABLE);

    public static final String THREAD = "thread";
    public static final String USER_ID = "user_id";
    public static final String GROUP_ID = "group_id";
    public static final String SESSION = "session";
    public static final String MSG_TYPE = "msg_type";
    public static final String MSG_SUBTYPE = "msg_subtype";
    public static final String MSG_CONTENT_TYPE = "msg_content_type";
    public static final String MSG_CHANNEL = "msg_channel";
    public static final String MSG_SEND_STATUS = "msg_send_status";
    public static final String READ = "read";

    /**
     * A column of its own, separate from READ; neither is derived from the other here.
     */
    public static final String IS_READ = "isread";

    public static final String BODY = "body";
    public static final String DATE = "date";
    /**
     * Queries should use this constant, since the column name keeps this exact spelling.
     */
    public static final String SEPERATOR_DATE = "seperator_date";
    public static final String MSG_PACKET_ID = "msg_packet_id";
    public static final String DOWNLOAD_STATUS = "download_status";
    /**
     * Unlike the other column names, this one is camel case.
     */
    public static final String SCENE_TYPE = "sceneType";

}
