/*
 * Names the customer table, its content URI under the shared provider authority, and its customer
 * columns, with _ID and _COUNT inherited from BaseColumns.
 */
package app.chat.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.chat.db.ProviderAuthority;

public class CustomerColumns implements BaseColumns {

    public static final String TABLE = "table_kf_customer";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(
            ProviderAuthority.authorityUri, TABLE);

    /**
     * A column of its own, separate from the inherited _ID.
     */
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CUSTOMER_NAME = "customer_name";
    public static final String CUSTOMER_AVATAR = "customer_avatar";
    public static final String CUSTOMER_LEVEL = "customer_level";
    public static final String CUSTOMER_PHONE = "customer_phone";
    public static final String CUSTOMER_REMARK = "customer_remark";
    public static final String CUSTOMER_SOURCE = "customer_source";
    public static final String TERMINAL_TYPE = "terminal_type";
}
