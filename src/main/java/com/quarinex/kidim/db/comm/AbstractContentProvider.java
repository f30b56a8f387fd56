/*
 * Generic content provider that routes each query, insert, update, delete and bulk insert through
 * a URI matcher. The URI is matched to an integer code: -1 ends the call early with 0 or null, and
 * otherwise the code picks a database group and table path. Before each operation, bindHelper
 * fetches an SQLiteOpenHelper from DbManager for that code and stores it in a thread-local, which
 * the operation then reads. The matcher is built in attachInfo, which also records the provider
 * authority, or lazily by getDbConfig if still null. Writes notify observers through the content
 * resolver after running.
 */
package com.quarinex.kidim.db.comm;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import app.chat.db.ProviderAuthority;

import db.helper.DbGroup;
import db.helper.DbManager;
import db.helper.DbUriMatcher;

public abstract class AbstractContentProvider extends ContentProvider {
    /**
     * Per-thread slot, overwritten by bindHelper at the start of every operation, so callers on
     * different threads do not see each other's helper.
     */
    public final ThreadLocal<SQLiteOpenHelper> helpers = new ThreadLocal<>();

    public DbUriMatcher dbConfig;

    @Override
    public boolean onCreate() {
        // No database is opened here; the first operation opens one through bindHelper.
        return true;
    }

    /**
     * 当前线程是否已绑定数据库帮助类
     */
    private boolean hasHelper() {
        // After bindHelper, this is false only when DbManager returned null.
        return helpers.get() != null;
    }

    /**
     * 获取数据库帮助类
     */
    private SQLiteOpenHelper openHelper(Context context, int uriCode, DbGroup dbGroup) {
        return DbManager.getInstance().getDatabase(context, uriCode, dbGroup);
    }

    private void bindHelper(int uriCode) {
        DbGroup dbGroup = getDbConfig().findDbGroup(uriCode);
        SQLiteOpenHelper helper = openHelper(getContext(), uriCode, dbGroup);
        helpers.set(helper);
    }


    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        final String authority = info.authority;
        // Records the provider's authority through ProviderAuthority before building the matcher,
        // so it is in place for any later call.
        ProviderAuthority.saveAuthority(context, authority);
        ProviderAuthority.setAuthority(authority);
        dbConfig = createConfig();
    }



    public DbUriMatcher getDbConfig() {
        if (dbConfig == null) {
            dbConfig = createConfig();
        }
        return dbConfig;
    }

    public abstract DbUriMatcher createConfig();

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int uriCode = getDbConfig().match(uri);
        if (uriCode == -1) {
            return 0;
        }
        bindHelper(uriCode);

        if (!hasHelper()) {
            return 0;
        }

        int count = 0;
        // values must be non-null; each element goes through insert below.
        int valuesLength = values.length;
        SQLiteDatabase db = helpers.get().getWritableDatabase();
        try {
            db.beginTransaction();
            for (int i = 0; i < valuesLength; i++) {
                // Goes through the overridable insert, so subclass behavior such as an extra
                // notification runs per row. count rises even when insert returns null: for
                // example, three values with one empty give 3.
                insert(uri, values[i]);
                count++;
            }
            db.setTransactionSuccessful();
        } finally {
            // If the loop throws before setTransactionSuccessful, endTransaction rolls the
            // transaction back.
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleteCount = 0;
        int uriCode = getDbConfig().match(uri);
        if (uriCode == -1) {
            return 0;
        }
        bindHelper(uriCode);

        if (!hasHelper()) {
            return 0;
        }
        SQLiteDatabase db = helpers.get().getWritableDatabase();
        String uriPath = getDbConfig().getUriPath(uriCode);
        try {
            // A failing delete is only logged, leaving the count at 0; the change notice below
            // still fires.
            deleteCount = db.delete(uriPath, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return deleteCount;
    }


    @Override
    public Uri insert(Uri uri, final ContentValues values) {

        Uri resultUri = null;
        int uriCode = getDbConfig().match(uri);
        if (uriCode == -1) {
            return null;
        }
        bindHelper(uriCode);

        if (!hasHelper()) {
            return null;
        }

        // Null or empty values return null before any write is attempted.
        if (values == null || (values != null && values.size() == 0)) {
            return null;
        }
        long resultRowIndex = 0;
        try {
            // replace inserts, or replaces a row that conflicts on a unique key, and returns -1 on
            // error, so the > 0 test below treats -1 and 0 alike as failure; for example, a
            // returned id of 42 yields the uri with /42 appended.
            resultRowIndex = helpers.get().getWritableDatabase()
                    .replace(getDbConfig().getUriPath(uriCode), null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resultRowIndex > 0) {
            resultUri = ContentUris.withAppendedId(uri, resultRowIndex);
        }
        if (resultUri != null) {
            // Observers are notified on the row URI, not on the URI passed in.
            getContext().getContentResolver().notifyChange(resultUri, null);
        }
        return resultUri;
    }


    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        int uriCode = getDbConfig().match(uri);
        if (uriCode == -1) {
            return null;
        }
        bindHelper(uriCode);

        if (!hasHelper()) {
            return null;
        }
        String path = getDbConfig().getUriPath(uriCode);
        // Reads use the readable database; the write operations use the writable one.
        SQLiteDatabase db = helpers.get().getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(path,
                    projection,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder);
        } catch (Exception e) {
            // On error the cursor stays null, and null is returned.
            e.printStackTrace();
        }
        if (cursor != null) {
            //设置监听的Uri路径
            cursor.setNotificationUri(getContext().getContentResolver(), ProviderAuthority.authorityUri);
        }
        return cursor;
    }


    @Override
    public int update(Uri uri,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {
        int updateCount = 0;
        int uriCode = getDbConfig().match(uri);
        if (uriCode == -1) {
            return 0;
        }

        bindHelper(uriCode);
        if (!hasHelper()) {
            return 0;
        }
        SQLiteDatabase db = helpers.get().getWritableDatabase();
        String uriPath = getDbConfig().getUriPath(uriCode);

        try {
            updateCount = db.update(uriPath, values, selection, selectionArgs);
        } catch (Exception e) {
            // As in delete, errors are only logged, and the notice at the next step is sent even
            // when no row changed.
            e.printStackTrace();
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return updateCount;
    }




}
