/*
 * Callback contract for creating a database schema and migrating it between versions.
 */
package db.helper;

import android.database.sqlite.SQLiteDatabase;

public interface DbUpgradeListener {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

}
