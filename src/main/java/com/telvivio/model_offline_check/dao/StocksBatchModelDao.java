/*
 * Persists StocksBatchModel objects in the stocks_batch SQLite table through greenDAO. Each row
 * has an autoincrement _id and fifteen TEXT columns covering tenant, department, plan bill number,
 * goods, category, location, batch numbers, dates, validity bar code, amount and timestamps.
 * bindValues puts the id in parameter 1 and those fields in parameters 2 to 16, and readEntity
 * copies cursor columns offset to offset+15 back through the setters. c and d create and drop the
 * table. Ordinals, CREATE column order, bind positions and cursor offsets must stay in step.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvivio.model_offline_check.daomodel.StocksBatchModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "stocks_batch" (StocksBatchModel); list and object fields are kept as JSON text.
 */
public class StocksBatchModelDao extends AbstractDao<StocksBatchModel, Long> {

    public static final String TABLENAME = "stocks_batch";

    public static class Properties {
        /**
         * The id is the only non-String property and the only primary key. Ordinals 1 to 15 follow
         * the CREATE column order exactly.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property MtenantId = new Property(1, String.class, "mtenant_id", false, "MTENANT_ID");
        public static final Property DeptCode = new Property(2, String.class, "dept_code", false, "DEPT_CODE");
        public static final Property PlanBillnum = new Property(3, String.class, "plan_billnum", false, "PLAN_BILLNUM");
        public static final Property GoodsCode = new Property(4, String.class, "goods_code", false, "GOODS_CODE");
        public static final Property CategoryCode = new Property(5, String.class, "category_code", false, "CATEGORY_CODE");
        public static final Property LocationCode = new Property(6, String.class, "location_code", false, "LOCATION_CODE");
        public static final Property LocationName = new Property(7, String.class, "location_name", false, "LOCATION_NAME");
        public static final Property BatchNum = new Property(8, String.class, "batch_num", false, "BATCH_NUM");
        public static final Property ValiBatchNum = new Property(9, String.class, "vali_batch_num", false, "VALI_BATCH_NUM");
        /**
         * Dates and times are plain strings, so SQL comparisons on them are textual. They order
         * chronologically only if every stored value uses the same fixed-width format.
         */
        public static final Property ProductDate = new Property(10, String.class, "product_date", false, "PRODUCT_DATE");
        public static final Property ExpirateDate = new Property(11, String.class, "expirate_date", false, "EXPIRATE_DATE");
        public static final Property ValidityBarCode = new Property(12, String.class, "validity_bar_code", false, "VALIDITY_BAR_CODE");
        /**
         * Amount is a string column too, so ordering or comparing it in a query is textual: 10
         * sorts before 9.
         */
        public static final Property Amount = new Property(13, String.class, "amount", false, "AMOUNT");
        public static final Property CreateTime = new Property(14, String.class, "create_time", false, "CREATE_TIME");
        public static final Property UpdateTime = new Property(15, String.class, "update_time", false, "UPDATE_TIME");
    }

    public StocksBatchModelDao(DaoConfig config) {
        super(config);
    }

    public StocksBatchModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every non-key column is TEXT, so SQLite keeps numbers and dates as the exact strings the
        // entity holds.
        db.execSQL("CREATE TABLE " + constraint + "\"stocks_batch\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"MTENANT_ID\" TEXT, \"DEPT_CODE\" TEXT, \"PLAN_BILLNUM\" TEXT, \"GOODS_CODE\" TEXT, \"CATEGORY_CODE\" TEXT, \"LOCATION_CODE\" TEXT, \"LOCATION_NAME\" TEXT, \"BATCH_NUM\" TEXT, \"VALI_BATCH_NUM\" TEXT, \"PRODUCT_DATE\" TEXT, \"EXPIRATE_DATE\" TEXT, \"VALIDITY_BAR_CODE\" TEXT, \"AMOUNT\" TEXT, \"CREATE_TIME\" TEXT, \"UPDATE_TIME\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stocks_batch\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StocksBatchModel e) {
        // A reused statement can still hold values from the previous entity. Clearing them makes
        // each null field skipped below land as SQL NULL.
        stmt.clearBindings();
        // A null id is not bound, so parameter 1 stays NULL and AUTOINCREMENT picks the next row
        // id, which updateKeyAfterInsert then writes back.
        Long v0 = e.getId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = e.getMtenant_id();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = e.getDept_code();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = e.getPlan_billnum();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = e.getGoods_code();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = e.getCategory_code();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = e.getLocation_code();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = e.getLocation_name();
        if (v7 != null) {
            stmt.bindString(8, v7);
        }
        String v8 = e.getBatch_num();
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        String v9 = e.getVali_batch_num();
        if (v9 != null) {
            stmt.bindString(10, v9);
        }
        String v10 = e.getProduct_date();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = e.getExpirate_date();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        String v12 = e.getValidity_bar_code();
        if (v12 != null) {
            stmt.bindString(13, v12);
        }
        String v13 = e.getAmount();
        if (v13 != null) {
            stmt.bindString(14, v13);
        }
        String v14 = e.getCreate_time();
        if (v14 != null) {
            stmt.bindString(15, v14);
        }
        String v15 = e.getUpdate_time();
        if (v15 != null) {
            stmt.bindString(16, v15);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StocksBatchModel e) {
        // Wraps the raw Android statement so both overloads share the single binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key found at offset, or null when that column is NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public StocksBatchModel readEntity(Cursor cursor, int offset) {
        StocksBatchModel e = new StocksBatchModel();
        // Delegates to the three-argument form, so new and reused entities are filled by the same
        // mapping.
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, StocksBatchModel e, int offset) {
        // Each column index is offset plus the property ordinal: with offset 0, batch_num comes
        // from column 8 and update_time from column 15. A NULL column sets null on the entity, not
        // an empty string.
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        e.setMtenant_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setDept_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        e.setPlan_billnum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        e.setGoods_code(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        e.setCategory_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        e.setLocation_code(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        e.setLocation_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        e.setBatch_num(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        e.setVali_batch_num(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        e.setProduct_date(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        e.setExpirate_date(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        e.setValidity_bar_code(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        e.setAmount(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        e.setCreate_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        e.setUpdate_time(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(StocksBatchModel e, long rowId) {
        // SQLite's new row id becomes the entity's id, and the same value is returned as the key
        // greenDAO uses for the entity.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StocksBatchModel e) {
        // Accepts null and returns null, unlike hasKey below, which needs a non-null entity.
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(StocksBatchModel e) {
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class change loaded entities in place, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
}
