/*
 * Loads chat sessions from the chat session view as a cursor and passes them to the shared
 * callbacks in MsgSessionLoader under loader id 0, filtered by the default scene selection and the
 * date clause.
 */
package com.quarinex.kidim.ui.loader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.quarinex.kidim.base.db.KWCursorLoader;

import chat.query.DateSql;
import scene.SceneTypeFilter;
import session.ChatSessionUris;

public class ChatSessionLoader extends MsgSessionLoader {


    @Override
    public CursorLoader createCursorLoader(Context context) {

        // All selection arguments come from the scene filter, so the date clause is added as
        // literal SQL. Rows with a higher top_level come first, and ties put the newest sort_date
        // first.
        return new KWCursorLoader(context, ChatSessionUris.VIEW_CHAT_SESSION_URI
                , null
                , SceneTypeFilter.defaultSelection().getSelection() + " and " + DateSql.dateClause()
                , SceneTypeFilter.defaultSelection().getSelectionArgs(),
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
