package app.db;

import db.helper.DbManager;

/**
 * Holds the IM's open databases (one per signed-in user, kept by DbManager).
 */
public class DatabaseHolder {

    /**
     * Closes and forgets the open databases, so that the next user gets its own.
     */
    public static void clear() {
        DbManager.closeAll();
    }
}
