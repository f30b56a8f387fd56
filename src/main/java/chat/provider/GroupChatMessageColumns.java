/*
 * Maps the shared message columns from MessageColumns onto the group chat message table and builds
 * its content URI.
 */
package chat.provider;

import android.net.Uri;

import app.chat.db.ProviderAuthority;

public class GroupChatMessageColumns extends MessageColumns {
    public static final String TABLE_NAME = "bbkf_table_group_chat_message";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
}
