/*
 * Works like ChatSessionLoader on the same URI, order and loader id 0, except that the selection
 * and its arguments come from CylaLiaBuilder.buildQuery(3) instead of the default query.
 */
package com.quarinex.bbkf.ui.loader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.quarinex.bbkf.base.db.KWCursorLoader;

import app.query.DateFilterSql;
import chat.contract.ChatHistoryContract;
import cylalia.CylaLiaBuilder;

public class ChatSessionLoaderWithShare extends MsgSessionLoader {

    @Override
    public CursorLoader createCursorLoader(Context context) {
        return new KWCursorLoader(context, ChatHistoryContract.contentUri, null,
                CylaLiaBuilder.buildQuery(3).getSelection() + " and " + DateFilterSql.monthsAgoFilter(),
                CylaLiaBuilder.buildQuery(3).getSelectionArgs(),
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
