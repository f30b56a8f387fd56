/*
 * Reuses the chat message columns it inherits, but points them at the group message table and its
 * own content URI.
 */
package provider;

import android.net.Uri;

import app.contact.contract.ChatMessageColumns;
import app.chat.db.ProviderAuthority;

public class GroupMessageColumns extends ChatMessageColumns {

    public static final String tableName = "table_im_group_message";
    public static final Uri contentUri = Uri.withAppendedPath(
            ProviderAuthority.authorityUri, tableName);

}
