/*
 * Provider base that, after a successful insert whose URI matches code 1002, also notifies
 * observers of the chat session table URI; a failed base insert returns null and skips that extra
 * notice.
 */
package com.quarinex.kidim.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quarinex.kidim.db.comm.AbstractContentProvider;

import app.contact.contract.ChatSessionTable;

public abstract class IMContentProvider extends AbstractContentProvider {


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri resultUri = super.insert(uri, values);
        if (resultUri != null && getDbConfig().match(uri) == 1002) {
            getContext().getContentResolver().notifyChange(ChatSessionTable.CONTENT_URI, null);
        }
        return resultUri;
    }

}
