/*
 * Keeps one process-wide cache of DbOpenHelper objects keyed by the final database file name, so
 * repeated requests for the same DbGroup share one helper. A per-user group's file name includes
 * the current user id, which comes from an optional UserIdProvider; closeAll closes and forgets
 * every cached helper.
 */
package db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DbManager {
    public interface UserIdProvider {
        String getUserId();
    }

    /**
     * Does nothing if getInstance was never called, since only an existing singleton can hold
     * helpers.
     */
    public static void closeAll() {
        DbManager dbm = instance;
        if (dbm != null) {
            dbm.closeHelpers();
        }
    }

    private synchronized void closeHelpers() {
        if (helpers != null) {
            Collection<DbOpenHelper> list = helpers.values();
            for (SQLiteOpenHelper helper : list) {
                if (helper != null) {
                    helper.close();
                }
            }
            // Clearing after closing makes the next openHelper call build a fresh helper instead
            // of returning a closed one.
            helpers.clear();
        }
    }

    public Map<String, DbOpenHelper> helpers = new HashMap<>();
    public static volatile DbManager instance;
    public UserIdProvider userIdProvider;

    private synchronized DbOpenHelper openHelper(Context context, int matcherCode, DbGroup key) {
        if (key == null) {
            return null;
        }
        String dbNameButton = key.getDBName();
        int dbVersion = key.getDBVersion();
        boolean isUserScoped = key.isUserScoped();
        String userId = getUserId();
        // A per-user group with no provider, or with an empty id, yields null instead of falling
        // back to a shared file.
        if (isUserScoped && TextUtils.isEmpty(userId)) {
            return null;
        }
        if (isUserScoped) {
            // For example, base name "chat" and user id "42" give the cache key and file name
            // "chat_42.db"; a group that is not per-user keeps its base name unchanged.
            dbNameButton += "_" + userId + ".db";
        }
        DbOpenHelper dbHelper = helpers.get(dbNameButton);
        if (dbHelper != null) {
            return dbHelper;
        }
        // The application context is passed, so a cached helper never keeps a shorter-lived
        // context alive.
        dbHelper = new DbOpenHelper(context.getApplicationContext(), dbNameButton, null, dbVersion, key);
        helpers.put(dbNameButton, dbHelper);
        return dbHelper;
    }

    public String getUserId() {
        if (userIdProvider != null) {
            return userIdProvider.getUserId();
        }
        return null;
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    public SQLiteOpenHelper getDatabase(Context context, int matcherCode, DbGroup key) {
        return openHelper(context, matcherCode, key);
    }

    public DbManager setUserIdProvider(UserIdProvider provider) {
        this.userIdProvider = provider;
        return this;
    }

}
