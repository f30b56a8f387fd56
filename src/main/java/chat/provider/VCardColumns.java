/*
 * Holds the table name, content URI and column names for the vcard table, whose profile columns
 * sit beside a user_id column. The URI is the provider authority with the table name appended as
 * one path segment.
 */
package chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class VCardColumns implements BaseColumns {
    public VCardColumns() {
    }

    public static final String TABLE_NAME = "bbkf_table_vcard";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
    public static final String USER_ID = "user_id";
    public static final String NICK_NAME = "nick_name";
    public static final String TRUE_NAME = "true_name";
    public static final String REMARK_NAME = "remark_name";
    public static final String HEAD_URL = "head_url";
    public static final String PHONE = "phone";
    public static final String USER_TYPE = "user_type";
    public static final String SEX = "sex";
    public static final String BIRTHDAY = "birthday";
    public static final String SIGNATURE = "signature";
    public static final String AGE = "age";
    /**
     * This is the same pinyin column name as PublisherColumns.PINYIN, but it belongs to a
     * different table.
     */
    public static final String PINYIN = "pinyin";
    public static final String CONTACT_USER_TYPE = "contact_user_type";
    public static final String EMP_CODE = "emp_code";
    public static final String CREATE_DEPARTMENT_NAME = "create_department_name";
    /**
     * The column is spelled age_discribe; raw queries must use this exact string.
     */
    public static final String AGE_DISCRIBE = "age_discribe";
    public static final String MEMBER_LEVEL = "member_level";

}
