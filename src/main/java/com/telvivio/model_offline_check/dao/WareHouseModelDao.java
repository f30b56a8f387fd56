/*
 * Maps WareHouseModel objects to rows of the "warehouse" table for greenDAO; each row holds a
 * department, a warehouse code and name, and a category code, all as TEXT. Writes go through
 * bindValues and reads through readEntity, and both follow the column order of the CREATE
 * statement in c. After an insert, updateKeyAfterInsert copies the assigned row id into the
 * object. No column except _id is unique or indexed, so lookups by warehouse code scan the table
 * and may match several rows.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvivio.model_offline_check.daomodel.WareHouseModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "warehouse" (WareHouseModel); list and object fields are kept as JSON text.
 */
public class WareHouseModelDao extends AbstractDao<WareHouseModel, Long> {

    /**
     * greenDAO uses this name for the SQL it generates, so it must match the name used in c and d.
     */
    public static final String TABLENAME = "warehouse";

    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, property name, primary-key flag and
         * column name; ordinals 0 to 4 are also the offsets added in readEntity.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property DeptCode = new Property(1, String.class, "dept_code", false, "DEPT_CODE");
        public static final Property WarehouseCode = new Property(2, String.class, "warehouse_code", false, "WAREHOUSE_CODE");
        public static final Property WarehouseName = new Property(3, String.class, "warehouse_name", false, "WAREHOUSE_NAME");
        public static final Property CategoryCode = new Property(4, String.class, "category_code", false, "CATEGORY_CODE");
    }

    public WareHouseModelDao(DaoConfig config) {
        super(config);
    }

    public WareHouseModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        // Empty unless ifNotExists is true, which gives plain CREATE TABLE "warehouse" (...).
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"warehouse\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"DEPT_CODE\" TEXT, \"WAREHOUSE_CODE\" TEXT, \"WAREHOUSE_NAME\" TEXT, \"CATEGORY_CODE\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        // d(db, true) on a database without the table does nothing; d(db, false) makes SQLite
        // raise an error there.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"warehouse\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WareHouseModel e) {
        // Reset first because each null field is left unbound, and a stale value from the previous
        // entity would otherwise be written into that column.
        stmt.clearBindings();
        // A null id leaves index 1 unbound, so _id goes in as NULL and SQLite assigns it; an id
        // that is already set is written under that exact key.
        Long v0 = e.getId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = e.getDept_code();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = e.getWarehouse_code();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = e.getWarehouse_name();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = e.getCategory_code();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WareHouseModel e) {
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column, at the offset greenDAO passes in.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public WareHouseModel readEntity(Cursor cursor, int offset) {
        WareHouseModel e = new WareHouseModel();
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, WareHouseModel e, int offset) {
        // Reads offset + 0 to offset + 4 in CREATE order; NULL columns become null fields.
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        e.setDept_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setWarehouse_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        e.setWarehouse_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        e.setCategory_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(WareHouseModel e, long rowId) {
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WareHouseModel e) {
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(WareHouseModel e) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
