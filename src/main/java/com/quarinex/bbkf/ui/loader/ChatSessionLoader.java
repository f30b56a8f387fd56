/*
 * Builds the cursor loader for the chat-history session list. It reads
 * ChatHistoryContract.contentUri, filtered by the CylaLiaBuilder default query plus a months-ago
 * date filter, ordered by top_level and then sort_date, both descending.
 */
package com.quarinex.bbkf.ui.loader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.quarinex.bbkf.base.db.KWCursorLoader;

import app.query.DateFilterSql;
import chat.contract.ChatHistoryContract;
import cylalia.CylaLiaBuilder;

public class ChatSessionLoader extends MsgSessionLoader {

    @Override
    public CursorLoader createCursorLoader(Context context) {
        return new KWCursorLoader(context, ChatHistoryContract.contentUri, null,
                CylaLiaBuilder.defaultQuery().getSelection() + " and " + DateFilterSql.monthsAgoFilter(),
                CylaLiaBuilder.defaultQuery().getSelectionArgs(),
                "top_level DESC, sort_date DESC");
    }

    @Override
    public Uri getContentUri() {
        return ChatHistoryContract.contentUri;
    }

    @Override
    public int getLoaderId() {
        return 0;
    }
}
