/*
 * CursorLoader whose background load never lets an exception escape: any Throwable from the query
 * is logged and the load yields a null cursor.
 */
package com.quarinex.kidim.base.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import logging.Logger;

public class KWCursorLoader extends CursorLoader {
    public KWCursorLoader(Context context) {
        super(context);
    }

    public KWCursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Catching Throwable also covers the OperationCanceledException that CursorLoader throws on
     * cancellation, so a cancelled load returns null here too; users of this loader must expect a
     * null cursor.
     */
    @Override
    public Cursor loadInBackground() {
        Cursor cursor;
        try {
            cursor = super.loadInBackground();
        } catch (Throwable th) {
            Logger.logError("urrrrrrrrrrr:cursor异常", th);
            cursor = null;
        }
        return cursor;
    }
}
