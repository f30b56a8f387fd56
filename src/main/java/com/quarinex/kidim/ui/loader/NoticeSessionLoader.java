/*
 * Loads every notice session row, newest date first, with no selection. It uses loader id 1, so it
 * does not collide with the chat loaders' id 0 on the same LoaderManager.
 */
package com.quarinex.kidim.ui.loader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.quarinex.kidim.base.db.KWCursorLoader;

import app.contact.contract.NoticeSessionTable;

public class NoticeSessionLoader extends MsgSessionLoader {


    @Override
    public CursorLoader createCursorLoader(Context context) {
        // There is no projection or selection, so every column of every notice session row is
        // returned.
        return new KWCursorLoader(context, NoticeSessionTable.CONTENT_URI
                , null
                , null
                , null, "date DESC");
    }

    @Override
    public Uri getContentUri() {
        return NoticeSessionTable.CONTENT_URI;
    }

    @Override
    public int getLoaderId() {
        return 1;
    }


}
