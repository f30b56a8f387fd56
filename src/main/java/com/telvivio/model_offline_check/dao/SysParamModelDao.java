/*
 * Stores SysParamModel pairs of PARAM_CODE and PARAM_VALUE text in the "sys_param" table for
 * greenDAO, with the auto-assigned _id as the only key. greenDAO calls bindValues on insert and
 * update, readKey and readEntity on load, and updateKeyAfterInsert right after an insert, and all
 * of them rely on the column order _id, PARAM_CODE, PARAM_VALUE. The table puts no UNIQUE
 * constraint on PARAM_CODE, so two rows may share one code.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvivio.model_offline_check.daomodel.SysParamModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "sys_param" (SysParamModel); list and object fields are kept as JSON text.
 */
public class SysParamModelDao extends AbstractDao<SysParamModel, Long> {

    /**
     * greenDAO's configuration reads this to name the table, so keep it equal to the name used in
     * c and d.
     */
    public static final String TABLENAME = "sys_param";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ParamCode = new Property(1, String.class, "param_code", false, "PARAM_CODE");
        public static final Property ParamValue = new Property(2, String.class, "param_value", false, "PARAM_VALUE");
    }

    public SysParamModelDao(DaoConfig config) {
        super(config);
    }

    public SysParamModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        // Example: c(db, false) on a database that already holds sys_param makes SQLite raise an
        // error, while c(db, true) does nothing there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both value columns are TEXT, so a numeric parameter is stored and read back as its text.
        db.execSQL("CREATE TABLE " + constraint + "\"sys_param\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"PARAM_CODE\" TEXT, \"PARAM_VALUE\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sys_param\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysParamModel e) {
        // Cleared first because null fields are not bound below; without this, a null param_value
        // would keep the value bound for the previous row.
        stmt.clearBindings();
        Long v0 = e.getId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = e.getParam_code();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = e.getParam_value();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SysParamModel e) {
        // Delegates so that raw Android statements get the same bindings as greenDAO's wrapped
        // ones.
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SysParamModel readEntity(Cursor cursor, int offset) {
        SysParamModel e = new SysParamModel();
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, SysParamModel e, int offset) {
        // Offsets 0, 1 and 2 follow the CREATE column order, and a NULL column leaves its field
        // null.
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        e.setParam_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setParam_value(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SysParamModel e, long rowId) {
        // Without this the inserted object would keep a null id and hasKey would stay false.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SysParamModel e) {
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(SysParamModel e) {
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
