/*
 * Content URI for this view: the provider authority URI with the view name appended as one path
 * segment.
 */
package app.provider;

import android.net.Uri;

import app.chat.db.ProviderAuthority;

public class ChatSessionWithGroupInfoTable {
    public static final String viewName = "view_chatsession_with_groupinfo";
    public static final Uri contentUri = Uri.withAppendedPath(ProviderAuthority.authorityUri, viewName);
}
