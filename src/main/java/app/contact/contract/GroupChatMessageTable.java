/*
 * Reuses the private message columns for the group message table, so only the table name and URI
 * differ.
 */
package app.contact.contract;

import android.net.Uri;

import app.chat.db.ProviderAuthority;

/**
 * 群消息表，字段和私聊消息一样。
 **/

public class GroupChatMessageTable extends ChatMessageColumns{
    public static final String TABLE_NAME = "table_group_chat_message";
    public static final Uri CONTENT_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, TABLE_NAME);

}
