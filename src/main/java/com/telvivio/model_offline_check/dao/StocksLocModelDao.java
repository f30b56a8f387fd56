/*
 * Persists StocksLocModel objects in the stocks_loc SQLite table via greenDAO. Each row holds an
 * autoincrement _id plus department, goods, warehouse, location code, location name and amount as
 * TEXT. bindValues moves an entity's fields into statement parameters 1 to 7, and readEntity reads
 * them back from cursor columns offset to offset+6. readKey, getKey, hasKey and
 * updateKeyAfterInsert handle the _id key, while c and d create and drop the table. Properties
 * ordinals, column order, bind positions and offsets have to line up.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvivio.model_offline_check.daomodel.StocksLocModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "stocks_loc" (StocksLocModel); list and object fields are kept as JSON text.
 */
public class StocksLocModelDao extends AbstractDao<StocksLocModel, Long> {

    public static final String TABLENAME = "stocks_loc";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property DeptCode = new Property(1, String.class, "dept_code", false, "DEPT_CODE");
        public static final Property GoodsCode = new Property(2, String.class, "goods_code", false, "GOODS_CODE");
        public static final Property WarehouseCode = new Property(3, String.class, "warehouse_code", false, "WAREHOUSE_CODE");
        public static final Property LocationCode = new Property(4, String.class, "location_code", false, "LOCATION_CODE");
        public static final Property LocationName = new Property(5, String.class, "location_name", false, "LOCATION_NAME");
        /**
         * Amount is kept as a string, so comparing or sorting it in a query is textual, which
         * places 10 before 9.
         */
        public static final Property Amount = new Property(6, String.class, "amount", false, "AMOUNT");
    }

    public StocksLocModelDao(DaoConfig config) {
        super(config);
    }

    public StocksLocModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Called with ifNotExists true, this leaves an existing stocks_loc table and its rows in
        // place.
        db.execSQL("CREATE TABLE " + constraint + "\"stocks_loc\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"DEPT_CODE\" TEXT, \"GOODS_CODE\" TEXT, \"WAREHOUSE_CODE\" TEXT, \"LOCATION_CODE\" TEXT, \"LOCATION_NAME\" TEXT, \"AMOUNT\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stocks_loc\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StocksLocModel e) {
        // Removes values bound for an earlier entity on a reused statement, so a null field
        // skipped below is stored as SQL NULL.
        stmt.clearBindings();
        // A null id is left unbound, and SQLite assigns the next AUTOINCREMENT row id on insert.
        Long v0 = e.getId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = e.getDept_code();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = e.getGoods_code();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = e.getWarehouse_code();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = e.getLocation_code();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = e.getLocation_name();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = e.getAmount();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StocksLocModel e) {
        // Adapts the Android statement to greenDAO's statement interface, so one binding routine
        // serves both overloads.
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public StocksLocModel readEntity(Cursor cursor, int offset) {
        StocksLocModel e = new StocksLocModel();
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, StocksLocModel e, int offset) {
        // Column index is offset plus ordinal: with offset 3, the id is read from column 3 and
        // amount from column 9.
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        e.setDept_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setGoods_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        e.setWarehouse_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        e.setLocation_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        e.setLocation_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        e.setAmount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(StocksLocModel e, long rowId) {
        // Puts the generated row id on the entity, so hasKey turns true and later updates target
        // the inserted row.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StocksLocModel e) {
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(StocksLocModel e) {
        // Expects a non-null entity; a null id marks it as not yet stored.
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
