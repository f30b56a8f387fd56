/*
 * Maps the message column names inherited from MessageColumns onto the chat message table and
 * builds that table's content URI from the provider authority.
 */
package chat.provider;

import android.net.Uri;

import app.chat.db.ProviderAuthority;

public class ChatMessageColumns extends MessageColumns {
    public ChatMessageColumns() {
    }

    public static final String TABLE_NAME = "bbkf_table_chat_message";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);

}
