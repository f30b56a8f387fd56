/*
 * Connects Android's SQLiteOpenHelper lifecycle to a DbGroup: creating the file and moving it to a
 * new version are passed on to the group's listeners, and each writable open turns on foreign-key
 * enforcement.
 */
package db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    public DbGroup dbGroup;

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DbGroup dbGroup) {
        super(context, name, factory, version);
        this.dbGroup = dbGroup;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (dbGroup != null) {
            dbGroup.onCreate(db);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (dbGroup != null) {
            dbGroup.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
