/*
 * Maps PackBarCodeModel objects to rows of the pack_bar_code SQLite table for greenDAO. c and d
 * create and drop the table, and bindValues copies an entity's four fields into statement
 * parameters for writes. The two readEntity methods and readKey rebuild entities or keys from
 * cursor rows. The Properties ordinals, the column order in the CREATE statement, the bind
 * positions and the cursor offsets all follow one order, so a new column has to go into all four
 * at the same place.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvivio.model_offline_check.daomodel.PackBarCodeModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "pack_bar_code" (PackBarCodeModel); list and object fields are kept as JSON text.
 */
public class PackBarCodeModelDao extends AbstractDao<PackBarCodeModel, Long> {

    public static final String TABLENAME = "pack_bar_code";

    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes id the _id key column. Each ordinal here is
         * the offset readEntity adds to the cursor position, and it is one less than the bind
         * position in bindValues.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property PackBarCode = new Property(1, String.class, "pack_bar_code", false, "PACK_BAR_CODE");
        public static final Property BarCode = new Property(2, String.class, "bar_code", false, "BAR_CODE");
        public static final Property GoodsCode = new Property(3, String.class, "goods_code", false, "GOODS_CODE");
    }

    public PackBarCodeModelDao(DaoConfig config) {
        super(config);
    }

    public PackBarCodeModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling this
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"pack_bar_code\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"PACK_BAR_CODE\" TEXT, \"BAR_CODE\" TEXT, \"GOODS_CODE\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pack_bar_code\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PackBarCodeModel e) {
        // Clearing first matters because a statement object may be reused. A null field is skipped
        // below, and it must end up as SQL NULL rather than keep the value bound for the previous
        // entity.
        stmt.clearBindings();
        Long v0 = e.getId();
        // A null id leaves parameter 1 unbound, so AUTOINCREMENT assigns the next row id on
        // insert.
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = e.getPack_bar_code();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = e.getBar_code();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = e.getGoods_code();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PackBarCodeModel e) {
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PackBarCodeModel readEntity(Cursor cursor, int offset) {
        PackBarCodeModel e = new PackBarCodeModel();
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, PackBarCodeModel e, int offset) {
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        e.setPack_bar_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setBar_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        e.setGoods_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(PackBarCodeModel e, long rowId) {
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PackBarCodeModel e) {
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(PackBarCodeModel e) {
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
