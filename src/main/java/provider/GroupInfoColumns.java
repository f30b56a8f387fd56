/*
 * Names the group information table, its content URI and its columns; BaseColumns adds the
 * standard _ID and _COUNT names.
 */
package provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

/**
 * 群信息
 */
public class GroupInfoColumns implements BaseColumns {

    public static final String tableName = "table_im_group_info";
    /**
     * The provider authority URI with the table name appended as a path segment.
     */
    public static final Uri contentUri = Uri.withAppendedPath(
            ProviderAuthority.authorityUri, tableName);

    public static final String businessKey = "businessKey";
    public static final String groupName = "groupName";
    public static final String groupAvatar = "groupAvatar";
    public static final String groupRemark = "groupRemark";
    public static final String numberCount = "numberCount";//群成员数量
    public static final String maxNumber = "maxNumber";//最大人数
    /**
     * The stored column name is create_user_id, not the camel-case constant name.
     */
    public static final String createUserId = "create_user_id";//创建者id
    public static final String msgNoDisturb = "msgNoDisturb";//消息免打扰
    public static final String groupIdentity = "groupIdentity";
    public static final String userDefineName = "userDefineName";//群自定义名
    public static final String roomUrl = "roomUrl";
    public static final String delFlag = "delFlag";//是否已删除
    public static final String autoReply = "autoReply";

}
