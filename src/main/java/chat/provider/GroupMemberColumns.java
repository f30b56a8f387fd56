/*
 * Holds the table name, content URI and column names for the table pairing group ids with user
 * ids, plus a role, a nickname and a pinyin nickname column per row.
 */
package chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class GroupMemberColumns implements BaseColumns {

    public GroupMemberColumns() {
    }

    public static final String TABLE_NAME = "bbkf_table_group_member_relationship";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String GROUP_ID = "group_id";
    public static final String USER_ID = "user_id";
    public static final String GROUP_ROLE = "group_role";
    public static final String GROUP_USER_NICK_NAME = "group_user_nick_name";
    public static final String GROUP_USER_NICK_NAME_PINYIN = "group_user_nick_name_pinyin";

}
