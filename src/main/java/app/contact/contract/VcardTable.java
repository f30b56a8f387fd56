/*
 * Names the user profile table, its content URI formed by appending the table name to the provider
 * authority, and its columns.
 */
package app.contact.contract;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

/**
 * 用户资料表。
 **/

public class VcardTable implements BaseColumns {
    public static final String TABLE_NAME = "table_vcard";
    public static final Uri CONTENT_URI = Uri
            .withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String USER_ID = "user_id";
    public static final String NICK_NAME = "nick_name";
    public static final String TRUE_NAME = "true_name";
    /**
     * NICK_NAME, TRUE_NAME and REMARK_NAME are three separate name columns.
     */
    public static final String REMARK_NAME = "remark_name";
    public static final String HEAD_URL = "head_url";
    public static final String PHONE = "phone";
    public static final String USER_TYPE = "user_type";
    public static final String SEX = "sex";
    /**
     * BIRTHDAY, AGE and AGE_DESCRIBE are separate columns, and this class derives none of them
     * from another.
     */
    public static final String BIRTHDAY = "birthday";
    public static final String SIGNATURE = "signature";
    public static final String AGE = "age";

    public static final String PINYIN = "pinyin";//名字的拼音全拼

    public static final String CONTACT_USER_TYPE = "contact_user_type";//联系人用户类型

    public static final String EMP_CODE = "emp_code";//员工编号

    public static final String CREATE_DEPARTMENT_NAME = "create_department_name";// 部门

    /**
     * The stored column string is "age_discribe", and queries must use that exact string.
     */
    public static final String AGE_DESCRIBE = "age_discribe";
    public static final String MEMBER_LEVEL = "member_level";
}
