/*
 * Runs the same chat session query as ChatSessionLoader, but builds the scene filter with
 * buildSelection(3) instead of the default selection, and reports through MsgSessionLoader under
 * loader id 0.
 */
package com.quarinex.kidim.ui.loader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.quarinex.kidim.base.db.KWCursorLoader;

import chat.query.DateSql;
import scene.SceneTypeFilter;
import session.ChatSessionUris;

public class ChatSessionLoaderWithShare extends MsgSessionLoader {

    @Override
    public CursorLoader createCursorLoader(Context context) {
        // Selection and arguments come from two separate buildSelection(3) calls, so their
        // placeholders and values must match. The ordering is the same as in ChatSessionLoader.
        return new KWCursorLoader(context, ChatSessionUris.VIEW_CHAT_SESSION_URI
                , null
                , SceneTypeFilter.buildSelection(3).getSelection() + " and " + DateSql.dateClause()
                , SceneTypeFilter.buildSelection(3).getSelectionArgs(),
                "top_level DESC, sort_date DESC");
    }

    @Override
    public Uri getContentUri() {
        return ChatSessionUris.VIEW_CHAT_SESSION_URI;
    }

    @Override
    public int getLoaderId() {
        return 0;
    }
}
