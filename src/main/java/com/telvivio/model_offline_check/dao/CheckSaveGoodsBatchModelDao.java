/*
 * Maps CheckSaveGoodsBatchModel to the CHECK_SAVE_GOODS_BATCH_MODEL table through greenDAO: an
 * auto-assigned _id followed by five text columns for amount, batch number, expiry date,
 * production date and validity bar code. The Properties ordinals, CREATE column order, bind
 * indexes (ordinal plus one) and cursor offsets (offset plus ordinal) follow one sequence that
 * must change together. bindValues writes an entity, readEntity rebuilds one, and
 * updateKeyAfterInsert copies the new row id back after an insert. Amounts and dates stay strings
 * here; nothing is parsed or checked.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvivio.model_offline_check.daomodel.CheckSaveGoodsBatchModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHECK_SAVE_GOODS_BATCH_MODEL" (CheckSaveGoodsBatchModel); list and object fields are kept as JSON text.
 */
public class CheckSaveGoodsBatchModelDao extends AbstractDao<CheckSaveGoodsBatchModel, Long> {

    public static final String TABLENAME = "CHECK_SAVE_GOODS_BATCH_MODEL";

    public static class Properties {
        /**
         * Amount is stored as TEXT, so whatever string the entity holds, numeric or not, is
         * written unchanged.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Amount = new Property(1, String.class, "amount", false, "AMOUNT");
        public static final Property BatchNum = new Property(2, String.class, "batchNum", false, "BATCH_NUM");
        public static final Property ExpirateDate = new Property(3, String.class, "expirateDate", false, "EXPIRATE_DATE");
        public static final Property ProductDate = new Property(4, String.class, "productDate", false, "PRODUCT_DATE");
        public static final Property ValidityBarCode = new Property(5, String.class, "validityBarCode", false, "VALIDITY_BAR_CODE");
    }

    public CheckSaveGoodsBatchModelDao(DaoConfig config) {
        super(config);
    }

    public CheckSaveGoodsBatchModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is nullable TEXT; with ifNotExists true an existing table is
        // left as it is instead of raising an error.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_SAVE_GOODS_BATCH_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"AMOUNT\" TEXT, \"BATCH_NUM\" TEXT, \"EXPIRATE_DATE\" TEXT, \"PRODUCT_DATE\" TEXT, \"VALIDITY_BAR_CODE\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        // Dropping removes every stored row; ifExists true avoids an error when the table is
        // missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_SAVE_GOODS_BATCH_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CheckSaveGoodsBatchModel e) {
        // Resets all parameters so fields skipped below because they are null go in as NULL, not
        // as a value left from the previous bind on this reused statement.
        stmt.clearBindings();
        Long v0 = e.getId();
        // No id means _id stays NULL and SQLite assigns one on insert.
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = e.getAmount();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = e.getBatchNum();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = e.getExpirateDate();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = e.getProductDate();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = e.getValidityBarCode();
        if (v5 != null) {
            // validityBarCode has ordinal 5, so it binds at index 6 and reads back from offset +
            // 5.
            stmt.bindString(6, v5);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CheckSaveGoodsBatchModel e) {
        // Adapts the platform statement to the shared DatabaseStatement routine.
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, since Cursor.getLong would give 0 there.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CheckSaveGoodsBatchModel readEntity(Cursor cursor, int offset) {
        CheckSaveGoodsBatchModel e = new CheckSaveGoodsBatchModel();
        // Creates an empty entity and fills it through the overload below.
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, CheckSaveGoodsBatchModel e, int offset) {
        // Reads the columns in Property order from the given start offset; NULL columns become
        // null fields.
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        e.setAmount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setBatchNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        e.setExpirateDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        e.setProductDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        e.setValidityBarCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CheckSaveGoodsBatchModel e, long rowId) {
        // Writes the assigned row id into the entity so later updates find its row.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CheckSaveGoodsBatchModel e) {
        // A null entity yields a null key instead of an exception.
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(CheckSaveGoodsBatchModel e) {
        // True once the entity carries an id, whether from an insert or from being read.
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
