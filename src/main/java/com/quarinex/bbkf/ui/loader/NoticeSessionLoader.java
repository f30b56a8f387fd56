/*
 * Loads the notice session list: every row of NoticeSessionColumns.contentUri, with no selection
 * and newest date first. It uses loader id 1, which keeps it apart from id 0 in the same
 * LoaderManager.
 */
package com.quarinex.bbkf.ui.loader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import chat.provider.NoticeSessionColumns;

import com.quarinex.bbkf.base.db.KWCursorLoader;

public class NoticeSessionLoader extends MsgSessionLoader {

    @Override
    public CursorLoader createCursorLoader(Context context) {
        return new KWCursorLoader(context, NoticeSessionColumns.contentUri, null, null, null, "date DESC");
    }

    @Override
    public Uri getContentUri() {
        return NoticeSessionColumns.contentUri;
    }

    @Override
    public int getLoaderId() {
        return 1;
    }
}
