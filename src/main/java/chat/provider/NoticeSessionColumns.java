/*
 * Holds the table name, content URI and column names for the notice session table. Each row
 * carries its own message id, type, template id, body, date and unread count, plus a type name, an
 * icon and a jump URL.
 */
package chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class NoticeSessionColumns implements BaseColumns {
    public NoticeSessionColumns() {
    }

    public static final String TABLE_NAME = "bbkf_table_notice_session";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String MSG_ID = "msg_id";
    public static final String MESSAGE_TYPE = "msg_type";
    public static final String TEMPLATE_ID = "template_id";
    public static final String BODY = "body";
    public static final String DATE = "date";
    public static final String UNREAD_COUNT = "unread_count";
    public static final String TYPE_NAME = "type_name";
    public static final String TYPE_ICON = "type_icon";
    public static final String JUMP_URL = "jump_url";


}
