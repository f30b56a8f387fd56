/*
 * Holds the table name, content URI and column names for the chat setting table, which names its
 * conversation column thread, as the session and message tables do.
 */
package chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class ChatSettingColumns implements BaseColumns {
    public ChatSettingColumns() {
    }

    public static final String TABLE_NAME = "bbkf_table_chat_setting";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String ROOM_JID = "thread";
    public static final String NAME_SWITCH = "name_switch";
    public static final String MSG_NOTIFICATION_SWITCH = "msg_notification_switch";
    public static final String TOP_LEVEL = "top_level";
}
