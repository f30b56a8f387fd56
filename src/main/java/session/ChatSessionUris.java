/*
 * Builds the content URI for the chat session view by appending view_chat_session to the provider
 * authority URI.
 */
package session;

import android.net.Uri;

import app.chat.db.ProviderAuthority;

public class ChatSessionUris {
    public static final String VIEW_CHAT_SESSION_PATH = "view_chat_session";
    public static final Uri VIEW_CHAT_SESSION_URI = Uri.withAppendedPath(ProviderAuthority.authorityUri, VIEW_CHAT_SESSION_PATH);
}
