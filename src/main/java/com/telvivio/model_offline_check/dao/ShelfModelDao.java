/*
 * Maps ShelfModel objects to rows of the shelf SQLite table for greenDAO, with an autoincrement
 * _id key and three text columns for shelf code, description and category code. c and d issue the
 * CREATE and DROP statements. bindValues writes an entity into statement parameters 1 to 4, and
 * readEntity reads it back from cursor columns offset to offset+3. The Properties ordinals, column
 * order, bind positions and offsets therefore have to change together.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvivio.model_offline_check.daomodel.ShelfModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "shelf" (ShelfModel); list and object fields are kept as JSON text.
 */
public class ShelfModelDao extends AbstractDao<ShelfModel, Long> {

    public static final String TABLENAME = "shelf";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ShelfCode = new Property(1, String.class, "shelf_code", false, "SHELF_CODE");
        public static final Property ShelfDesc = new Property(2, String.class, "shelf_desc", false, "SHELF_DESC");
        public static final Property CategoryCode = new Property(3, String.class, "category_code", false, "CATEGORY_CODE");
    }

    public ShelfModelDao(DaoConfig config) {
        super(config);
    }

    public ShelfModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"shelf\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"SHELF_CODE\" TEXT, \"SHELF_DESC\" TEXT, \"CATEGORY_CODE\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        // With ifExists false, the plain DROP TABLE fails if the table is missing; with true, the
        // call does nothing in that case.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"shelf\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShelfModel e) {
        // Clearing earlier bindings means a null description or code, which is skipped below, is
        // written as SQL NULL instead of a value left from an earlier row.
        stmt.clearBindings();
        Long v0 = e.getId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = e.getShelf_code();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = e.getShelf_desc();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = e.getCategory_code();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShelfModel e) {
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset; a NULL there yields null instead of a
        // number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ShelfModel readEntity(Cursor cursor, int offset) {
        ShelfModel e = new ShelfModel();
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, ShelfModel e, int offset) {
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        e.setShelf_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setShelf_desc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        e.setCategory_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ShelfModel e, long rowId) {
        // Stores the row id from the insert on the entity, so hasKey becomes true and later
        // updates address this row.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShelfModel e) {
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(ShelfModel e) {
        // Decides whether the entity already has a row key. An entity whose id was never set or
        // assigned counts as new.
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
