/*
 * Names the group member table, its content URI and its columns; BaseColumns adds the standard _ID
 * and _COUNT names.
 */
package provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class GroupMemberColumns implements BaseColumns {

    public static final String tableName = "table_im_group_member";
    /**
     * Built from the provider authority URI with the table name appended as a path segment, the
     * same way as the other table contracts.
     */
    public static final Uri contentUri = Uri.withAppendedPath(
            ProviderAuthority.authorityUri, tableName);

    public static final String businessKey = "businessKey";
    public static final String userId = "userId";
    public static final String userName = "userName";
    public static final String userDefineName = "userDefineName";
    public static final String userType = "userType";
    public static final String userIdentity = "userIdentity";//用户身份
    public static final String isGag = "isGag";
    public static final String groupIdentity = "groupIdentity";
    public static final String joinTime = "joinTime";
    public static final String outFlag = "outFlag";
    public static final String isParentingAdviser = "isParentingAdviser";
}
