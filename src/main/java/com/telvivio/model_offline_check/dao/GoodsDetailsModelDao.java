/*
 * Stores GoodsDetailsModel entities in the goods_details table for greenDAO. bindValues copies the
 * optional id and 21 string fields into an insert or update statement, and readEntity rebuilds an
 * entity from a cursor row. No value is converted: the price, tax-rate and IS_ columns are all
 * stored and read back as strings, exactly as they were set. The Properties ordinals, the CREATE
 * TABLE column order, the bind indices and the cursor offsets must stay in step. The table must
 * exist, for example through the static create method, before any load or save reaches it.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telvivio.model_offline_check.daomodel.GoodsDetailsModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "goods_details" (GoodsDetailsModel); list and object fields are kept as JSON text.
 */
public class GoodsDetailsModelDao extends AbstractDao<GoodsDetailsModel, Long> {

    /**
     * This must match the quoted table name in the create and drop statements, because greenDAO
     * builds its queries from this constant.
     */
    public static final String TABLENAME = "goods_details";

    /**
     * Each Property's Java name uses underscores, such as bar_code, to match the entity's
     * accessors like getBar_code, while the SQL column is the upper-case form; its ordinal gives
     * both the cursor offset and the bind index minus one.
     */
    public static class Properties {
        /**
         * The only primary-key property; when its value is null on insert, SQLite assigns the next
         * AUTOINCREMENT row id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property BarCode = new Property(1, String.class, "bar_code", false, "BAR_CODE");
        public static final Property BaseUnit = new Property(2, String.class, "base_unit", false, "BASE_UNIT");
        public static final Property BrandCode = new Property(3, String.class, "brand_code", false, "BRAND_CODE");
        public static final Property BrandName = new Property(4, String.class, "brand_name", false, "BRAND_NAME");
        public static final Property CategoryCode = new Property(5, String.class, "category_code", false, "CATEGORY_CODE");
        /**
         * A separate column from CATEGORY_CODE at the next position, with its own getter and
         * setter; the two are never merged or compared here.
         */
        public static final Property CategoryCode1 = new Property(6, String.class, "category_code1", false, "CATEGORY_CODE1");
        public static final Property CategoryName = new Property(7, String.class, "category_name", false, "CATEGORY_NAME");
        public static final Property GoodsCode = new Property(8, String.class, "goods_code", false, "GOODS_CODE");
        public static final Property GoodsName = new Property(9, String.class, "goods_name", false, "GOODS_NAME");
        public static final Property GoodsNo = new Property(10, String.class, "goods_no", false, "GOODS_NO");
        public static final Property GoodsSpec = new Property(11, String.class, "goods_spec", false, "GOODS_SPEC");
        public static final Property IsDecimalControl = new Property(12, String.class, "is_decimal_control", false, "IS_DECIMAL_CONTROL");
        /**
         * Prices are typed as String, so any query condition or ordering on this property works on
         * text rather than numbers.
         */
        public static final Property PurchPrice = new Property(13, String.class, "purch_price", false, "PURCH_PRICE");
        public static final Property SaleMod = new Property(14, String.class, "sale_mod", false, "SALE_MOD");
        public static final Property SalePrice = new Property(15, String.class, "sale_price", false, "SALE_PRICE");
        public static final Property SaleTaxRate = new Property(16, String.class, "sale_tax_rate", false, "SALE_TAX_RATE");
        /**
         * Stored like every other field, with no uniqueness constraint in the table definition, so
         * several rows may hold the same value.
         */
        public static final Property Skuid = new Property(17, String.class, "skuid", false, "SKUID");
        public static final Property IsBatchNum = new Property(18, String.class, "is_batch_num", false, "IS_BATCH_NUM");
        public static final Property IsExpirateDate = new Property(19, String.class, "is_expirate_date", false, "IS_EXPIRATE_DATE");
        public static final Property IsProductDate = new Property(20, String.class, "is_product_date", false, "IS_PRODUCT_DATE");
        public static final Property IsValidityCode = new Property(21, String.class, "is_validity_code", false, "IS_VALIDITY_CODE");
    }

    public GoodsDetailsModelDao(DaoConfig config) {
        super(config);
    }

    public GoodsDetailsModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, which makes repeated creation on an existing database a
        // no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is INTEGER; for example, SALE_PRICE values "12.50" and "9.00" sort with "12.50"
        // first under ORDER BY because the comparison is textual.
        db.execSQL("CREATE TABLE " + constraint + "\"goods_details\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"BAR_CODE\" TEXT, \"BASE_UNIT\" TEXT, \"BRAND_CODE\" TEXT, \"BRAND_NAME\" TEXT, \"CATEGORY_CODE\" TEXT, \"CATEGORY_CODE1\" TEXT, \"CATEGORY_NAME\" TEXT, \"GOODS_CODE\" TEXT, \"GOODS_NAME\" TEXT, \"GOODS_NO\" TEXT, \"GOODS_SPEC\" TEXT, \"IS_DECIMAL_CONTROL\" TEXT, \"PURCH_PRICE\" TEXT, \"SALE_MOD\" TEXT, \"SALE_PRICE\" TEXT, \"SALE_TAX_RATE\" TEXT, \"SKUID\" TEXT, \"IS_BATCH_NUM\" TEXT, \"IS_EXPIRATE_DATE\" TEXT, \"IS_PRODUCT_DATE\" TEXT, \"IS_VALIDITY_CODE\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws an SQL error; either way
        // a drop removes every stored row.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"goods_details\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsDetailsModel e) {
        // Statements are reused across entities, so bindings are cleared first; any field skipped
        // below for being null is then written as NULL instead of the previous entity's value.
        stmt.clearBindings();
        Long v0 = e.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite generate the row id; a set id is
        // stored unchanged, so inserting one that exists already conflicts with the primary key.
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        // Each string field goes to index ordinal + 1; bar_code, with ordinal 1, is bound at index
        // 2.
        String v1 = e.getBar_code();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = e.getBase_unit();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = e.getBrand_code();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = e.getBrand_name();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = e.getCategory_code();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = e.getCategory_code1();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = e.getCategory_name();
        if (v7 != null) {
            stmt.bindString(8, v7);
        }
        String v8 = e.getGoods_code();
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        String v9 = e.getGoods_name();
        if (v9 != null) {
            stmt.bindString(10, v9);
        }
        String v10 = e.getGoods_no();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = e.getGoods_spec();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        String v12 = e.getIs_decimal_control();
        if (v12 != null) {
            stmt.bindString(13, v12);
        }
        // Prices and other numeric-looking values are bound as the exact text the entity holds,
        // with no parsing or formatting.
        String v13 = e.getPurch_price();
        if (v13 != null) {
            stmt.bindString(14, v13);
        }
        String v14 = e.getSale_mod();
        if (v14 != null) {
            stmt.bindString(15, v14);
        }
        String v15 = e.getSale_price();
        if (v15 != null) {
            stmt.bindString(16, v15);
        }
        String v16 = e.getSale_tax_rate();
        if (v16 != null) {
            stmt.bindString(17, v16);
        }
        String v17 = e.getSkuid();
        if (v17 != null) {
            stmt.bindString(18, v17);
        }
        String v18 = e.getIs_batch_num();
        if (v18 != null) {
            stmt.bindString(19, v18);
        }
        String v19 = e.getIs_expirate_date();
        if (v19 != null) {
            stmt.bindString(20, v19);
        }
        String v20 = e.getIs_product_date();
        if (v20 != null) {
            stmt.bindString(21, v20);
        }
        // The last field, with ordinal 21, is bound at index 22, the final column of the table.
        String v21 = e.getIs_validity_code();
        if (v21 != null) {
            stmt.bindString(22, v21);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsDetailsModel e) {
        // Android SQLiteStatement variant: it wraps the statement and reuses the DatabaseStatement
        // binding above.
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is the entity's first column, so it sits at the offset itself; NULL maps
        // to null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GoodsDetailsModel readEntity(Cursor cursor, int offset) {
        // Allocates a new entity and delegates filling to the three-argument readEntity, which
        // keeps column decoding in one method.
        GoodsDetailsModel e = new GoodsDetailsModel();
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, GoodsDetailsModel e, int offset) {
        // offset points to this entity's first column; with offset 0, _id is column 0 and
        // IS_VALIDITY_CODE column 21.
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NULL columns become null fields and any other value is copied as stored, so an empty
        // string stays empty.
        e.setBar_code(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setBase_unit(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        e.setBrand_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        e.setBrand_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        e.setCategory_code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Reads column offset + 6, the CATEGORY_CODE1 position in the create statement.
        e.setCategory_code1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        e.setCategory_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        e.setGoods_code(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        e.setGoods_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        e.setGoods_no(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        e.setGoods_spec(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        e.setIs_decimal_control(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        e.setPurch_price(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        e.setSale_mod(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        e.setSale_price(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        e.setSale_tax_rate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        e.setSkuid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        e.setIs_batch_num(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        e.setIs_expirate_date(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        e.setIs_product_date(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // The last read, at offset + 21, matches the last column created and the bind index of 22.
        e.setIs_validity_code(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    @Override
    protected final Long updateKeyAfterInsert(GoodsDetailsModel e, long rowId) {
        // greenDAO calls this after inserting; writing the new row id into the entity means a
        // later update or delete of the same object targets that row.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GoodsDetailsModel e) {
        // Returns null for a null entity and for an entity whose id has not been set.
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(GoodsDetailsModel e) {
        // save() uses this to choose between update, when an id is present, and insert, when it is
        // null.
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True declares the entity mutable, so greenDAO may set the generated id on it after an
        // insert, including in batch inserts.
        return true;
    }
}
