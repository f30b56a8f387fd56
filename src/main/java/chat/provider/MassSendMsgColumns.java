/*
 * Holds the table name, content URI and column names for the mass-send message table. Recipients
 * live in the to_user_ids and to_user_names columns of the same row, beside a contact_num column.
 */
package chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class MassSendMsgColumns implements BaseColumns {
    public MassSendMsgColumns() {
    }

    public static final String TABLE_NAME = "bbkf_table_masssend_msg";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);

    public static final String GROUP_SEND_NAME = "group_send_name";
    public static final String GROUP_SEND_ID = "group_send_id";
    public static final String CONTACT_NUM = "contact_num";
    public static final String TO_USER_IDS = "to_user_ids";
    public static final String TO_USER_NAMES = "to_user_names";
    public static final String MESSAGE_CONTENT_TYPE = "msg_content_type";
    public static final String BODY = "body";
    public static final String DATE = "date";
    /**
     * Snake-case scene_type here, unlike the sceneType column in MessageColumns and
     * ChatSessionColumns.
     */
    public static final String SCENE_TYPE = "scene_type";
    public static final String APP_CODE = "app_code";
    public static final String G_ID = "g_id";
}
