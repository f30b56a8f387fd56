/*
 * Names the mass-send record table, its content URI (provider authority plus table name) and its
 * columns.
 */
package app.contact.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

/**
 * 群发记录表
 */
public class MassSendMsgTable implements BaseColumns {
    public static final String TABLE_NAME = "table_masssend_msg";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String GROUP_SEND_NAME = "group_send_name";
    public static final String GROUP_SEND_ID = "group_send_id";
    /**
     * CONTACT_NUM, TO_USER_IDS and TO_USER_NAMES are three separate columns, and nothing in this
     * class keeps the count in step with the lists.
     */
    public static final String CONTACT_NUM = "contact_num";
    public static final String TO_USER_IDS = "to_user_ids";
    public static final String TO_USER_NAMES = "to_user_names";
    public static final String MSG_CONTENT_TYPE = "msg_content_type";
    public static final String BODY = "body";
    public static final String DATE = "date";
    /**
     * Here the columns are "scene_type" and "app_code", while the message columns use "sceneType"
     * and "appcode".
     */
    public static final String SCENE_TYPE = "scene_type";
    public static final String APP_CODE = "app_code";
    public static final String G_ID = "g_id";
}
