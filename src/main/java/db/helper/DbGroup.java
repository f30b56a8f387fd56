/*
 * Describes one SQLite database (its base name, schema version and whether each user gets their
 * own file) and passes create and upgrade callbacks on to the listeners it was built with.
 * DbManager reads the three settings to name and open the file, and DbOpenHelper calls back into
 * this object.
 */
package db.helper;

import android.database.sqlite.SQLiteDatabase;

public class DbGroup implements DbUpgradeListener {
    public String dbName;
    public int dbVersion;
    public DbUpgradeListener[] callbacks;
    public boolean userScoped;

    public DbGroup(String dbName, int dbVersion, boolean userScoped, DbUpgradeListener... groups) {
        this.dbName = dbName;
        this.dbVersion = dbVersion;
        this.userScoped = userScoped;
        callbacks = groups;
    }

    public String getDBName() {
        return dbName;
    }

    public int getDBVersion() {
        return dbVersion;
    }

    public boolean isUserScoped() {
        return userScoped;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Listeners run in array order; a null or empty varargs array makes both callbacks do
        // nothing.
        if (callbacks != null && callbacks.length > 0) {
            for (DbUpgradeListener g : callbacks) {
                g.onUpgrade(db, oldVersion, newVersion);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (callbacks != null && callbacks.length > 0) {
            for (DbUpgradeListener g : callbacks) {
                g.onCreate(db);
            }
        }
    }

}
