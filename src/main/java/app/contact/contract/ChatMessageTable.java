/*
 * Binds the shared message columns to the private message table name and its provider URI.
 */
package app.contact.contract;

import android.net.Uri;

import app.chat.db.ProviderAuthority;

public class ChatMessageTable extends ChatMessageColumns{
    public static final String TABLE_NAME = "table_chat_message";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);
}
