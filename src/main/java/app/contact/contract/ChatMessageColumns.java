/*
 * Holds the column names shared by the private and group message tables. Both table classes extend
 * it, so renaming a constant here changes the column both tables read and write. The _ID and
 * _COUNT names come from BaseColumns.
 */
package app.contact.contract;

import android.provider.BaseColumns;

/**
 * 消息表的公共列名。
 **/

public class ChatMessageColumns implements BaseColumns{
    public static final String THREAD = "thread";
    public static final String USER_ID = "user_id";
    public static final String GROUP_ID = "group_id";
    public static final String SESSION = "session";
    public static final String MSG_TYPE = "msg_type";
    public static final String MSG_SUBTYPE = "msg_subtype";
    public static final String MSG_CONTENT_TYPE = "msg_content_type";
    public static final String MSG_CHANNEL = "msg_channel";
    public static final String MSG_SEND_STATUS = "msg_send_status";
    /**
     * READ and IS_READ map to two separate columns, "read" and "isread"; they are not aliases.
     */
    public static final String READ = "read";
    public static final String IS_READ = "isread";
    public static final String APP_CODE = "appcode";
    public static final String BODY = "body";
    public static final String DATE = "date";
    public static final String SEPARATOR_DATE = "seperator_date";
    public static final String MSG_PACKET_ID = "msg_packet_id";
    public static final String DOWNLOAD_STATUS = "download_status";
    public static final String SCENE_TYPE = "sceneType";
}
