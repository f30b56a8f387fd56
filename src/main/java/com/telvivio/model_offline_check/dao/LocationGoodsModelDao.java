/*
 * Stores LocationGoodsModel entities in the location_goods table for greenDAO, with an optional id
 * and four string columns. bindValues writes the department, goods and location codes and the
 * location name unchanged, and readEntity reads them back at the same positions. Ordinals, column
 * order, bind indices and cursor offsets all have to agree.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvivio.model_offline_check.daomodel.LocationGoodsModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "location_goods" (LocationGoodsModel); list and object fields are kept as JSON text.
 */
public class LocationGoodsModelDao extends AbstractDao<LocationGoodsModel, Long> {

    /**
     * greenDAO builds its SQL from this name, so it must match the quoted name in the create and
     * drop statements.
     */
    public static final String TABLENAME = "location_goods";

    /**
     * Ordinal n maps to cursor offset + n and to bind index n + 1; the names match accessors such
     * as getDept_code.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property DeptCode = new Property(1, String.class, "dept_code", false, "DEPT_CODE");
        public static final Property GoodsCode = new Property(2, String.class, "goods_code", false, "GOODS_CODE");
        /**
         * The table defines no unique constraint, so the same goods and location codes can appear
         * in several rows.
         */
        public static final Property LocationCode = new Property(3, String.class, "location_code", false, "LOCATION_CODE");
        public static final Property LocationName = new Property(4, String.class, "location_name", false, "LOCATION_NAME");
    }

    public LocationGoodsModelDao(DaoConfig config) {
        super(config);
    }

    public LocationGoodsModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS is added only when ifNotExists is true; every column except _id is TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"location_goods\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"DEPT_CODE\" TEXT, \"GOODS_CODE\" TEXT, \"LOCATION_CODE\" TEXT, \"LOCATION_NAME\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"location_goods\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationGoodsModel e) {
        // Bindings are cleared because the statement is reused, so a null field below is written
        // as NULL rather than left over from the last entity.
        stmt.clearBindings();
        Long v0 = e.getId();
        // A null id leaves parameter 1 NULL, so SQLite generates the row id on insert.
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
        String v3 = e.getLocation_code();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = e.getLocation_name();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationGoodsModel e) {
        // Wraps Android's SQLiteStatement so that it shares the binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column comes first in the entity's columns; NULL maps to null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public LocationGoodsModel readEntity(Cursor cursor, int offset) {
        LocationGoodsModel e = new LocationGoodsModel();
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, LocationGoodsModel e, int offset) {
        // offset is the position of this entity's first column in the cursor; with offset 2, _id
        // is column 2 and LOCATION_NAME column 6.
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        e.setDept_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setGoods_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        e.setLocation_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        e.setLocation_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocationGoodsModel e, long rowId) {
        // Writes the generated id into the entity after an insert, so later updates or deletes of
        // the same object reach that row.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocationGoodsModel e) {
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(LocationGoodsModel e) {
        // save() relies on this check: a set id means update, a null id means insert.
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
