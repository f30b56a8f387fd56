/*
 * Maps BatchGoodsDetilsModel to the batch_goods_details SQLite table for greenDAO. The Properties
 * ordinals, the column order in the CREATE statement, the bind indexes and the cursor offsets all
 * follow one sequence, with the id first and seven text columns after it. Writes go through
 * bindValues and reads through readEntity, and after an insert greenDAO hands the new row id to
 * updateKeyAfterInsert. Apart from the id, every field is a plain string, so nothing is converted
 * between the entity and its columns.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvivio.model_offline_check.daomodel.BatchGoodsDetilsModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "batch_goods_details" (BatchGoodsDetilsModel); list and object fields are kept as JSON text.
 */
public class BatchGoodsDetilsModelDao extends AbstractDao<BatchGoodsDetilsModel, Long> {

    public static final String TABLENAME = "batch_goods_details";

    public static class Properties {
        /**
         * Each Property pairs an ordinal with the entity field name and the column name; the
         * ordinal is the cursor offset and, plus one, the bind index. Adding a column means
         * keeping this order in step with c, bindValues and readEntity.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property BarCode = new Property(1, String.class, "bar_code", false, "BAR_CODE");
        public static final Property GoodsCode = new Property(2, String.class, "goods_code", false, "GOODS_CODE");
        public static final Property GoodsName = new Property(3, String.class, "goods_name", false, "GOODS_NAME");
        public static final Property IsBatchNum = new Property(4, String.class, "is_batch_num", false, "IS_BATCH_NUM");
        public static final Property IsExpirateDate = new Property(5, String.class, "is_expirate_date", false, "IS_EXPIRATE_DATE");
        public static final Property IsProductDate = new Property(6, String.class, "is_product_date", false, "IS_PRODUCT_DATE");
        public static final Property IsValidityCode = new Property(7, String.class, "is_validity_code", false, "IS_VALIDITY_CODE");
    }

    public BatchGoodsDetilsModelDao(DaoConfig config) {
        super(config);
    }

    public BatchGoodsDetilsModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "batch_goods_details" ..., so calling it on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"batch_goods_details\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"BAR_CODE\" TEXT, \"GOODS_CODE\" TEXT, \"GOODS_NAME\" TEXT, \"IS_BATCH_NUM\" TEXT, \"IS_EXPIRATE_DATE\" TEXT, \"IS_PRODUCT_DATE\" TEXT, \"IS_VALIDITY_CODE\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error; either
        // way all stored rows are lost.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"batch_goods_details\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BatchGoodsDetilsModel e) {
        // greenDAO reuses prepared statements, so clearing first makes each parameter skipped
        // below bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long v0 = e.getId();
        // A null id leaves _id NULL, so SQLite's INTEGER PRIMARY KEY AUTOINCREMENT assigns the
        // next row id on insert.
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = e.getBar_code();
        if (v1 != null) {
            // Bind indexes are 1-based and equal the Property ordinal plus one: bar_code has
            // ordinal 1 and is bound at 2.
            stmt.bindString(2, v1);
        }
        String v2 = e.getGoods_code();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = e.getGoods_name();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = e.getIs_batch_num();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = e.getIs_expirate_date();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = e.getIs_product_date();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = e.getIs_validity_code();
        if (v7 != null) {
            // is_validity_code has ordinal 7, so it is the eighth and last parameter.
            stmt.bindString(8, v7);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BatchGoodsDetilsModel e) {
        // Wraps the raw SQLite statement so both statement types share the one binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id reads as null,
        // since Cursor.getLong would give 0 there.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public BatchGoodsDetilsModel readEntity(Cursor cursor, int offset) {
        BatchGoodsDetilsModel e = new BatchGoodsDetilsModel();
        // Builds a fresh entity and fills it through the shared readEntity overload.
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, BatchGoodsDetilsModel e, int offset) {
        // Field k is read from offset + k, matching the Property ordinals; the isNull checks keep
        // NULL columns as null fields.
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        e.setBar_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setGoods_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        e.setGoods_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        e.setIs_batch_num(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        e.setIs_expirate_date(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        e.setIs_product_date(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        e.setIs_validity_code(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(BatchGoodsDetilsModel e, long rowId) {
        // Stores the row id SQLite assigned, so the entity can later be updated or deleted by key.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BatchGoodsDetilsModel e) {
        // A null entity gives a null key here, whereas hasKey expects a non-null entity.
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(BatchGoodsDetilsModel e) {
        // False for an entity that has not been inserted yet or was built without an id.
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
