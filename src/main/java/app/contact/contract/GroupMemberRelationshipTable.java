/*
 * Names the group membership table and its content URI. Its columns pair a GROUP_ID with a
 * USER_ID, plus that member's role and in-group nickname.
 */
package app.contact.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

/**
 * 群成员数据
 **/

public class GroupMemberRelationshipTable implements BaseColumns{
    public static final String TABLE_NAME = "table_group_member_relationship";
    public static final Uri CONTENT_URI = Uri
            .withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);

    public static final String GROUP_ID = "group_id";
    public static final String USER_ID = "user_id";
    public static final String GROUP_ROLE = "group_role";
    public static final String GROUP_USER_NICK_NAME = "group_user_nick_name";

    /**
     * This is a column of its own beside GROUP_USER_NICK_NAME, and nothing here derives it from
     * the nickname.
     */
    public static final String GROUP_USER_NICK_NAME_PINYIN = "group_user_nick_name_pinyin";
}
