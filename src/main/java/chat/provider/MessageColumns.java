/*
 * Declares the column names shared by the message tables. ChatMessageColumns and
 * GroupChatMessageColumns extend it and add only their own table name and content URI, so both use
 * exactly these column names.
 */
package chat.provider;

import android.provider.BaseColumns;

public class MessageColumns implements BaseColumns {
    public MessageColumns() {
    }

    public static final String ROOM_JID = "thread";
    public static final String USER_ID = "user_id";
    public static final String GROUP_ID = "group_id";
    public static final String SESSION = "session";
    public static final String MESSAGE_TYPE = "msg_type";
    public static final String MESSAGE_SUBTYPE = "msg_subtype";
    public static final String MESSAGE_CONTENT_TYPE = "msg_content_type";
    public static final String MESSAGE_CHANNEL = "msg_channel";
    public static final String MESSAGE_SEND_STATUS = "msg_send_status";
    /**
     * READ and ISREAD name two separate columns, read and isread.
     */
    public static final String READ = "read";
    public static final String ISREAD = "isread";
    public static final String APPCODE = "appcode";
    public static final String BODY = "body";
    public static final String DATE = "date";
    /**
     * The column is spelled seperator_date; queries must use this exact string.
     */
    public static final String SEPERATOR_DATE = "seperator_date";
    public static final String MESSAGE_PACKET_ID = "msg_packet_id";
    public static final String DOWNLOAD_STATUS = "download_status";
    public static final String SCENE_TYPE = "sceneType";
}
