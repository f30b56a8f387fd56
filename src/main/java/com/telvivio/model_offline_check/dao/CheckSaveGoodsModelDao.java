/*
 * Maps CheckSaveGoodsModel to the CHECK_SAVE_GOODS_MODEL table through greenDAO. Twenty-one fields
 * are stored as TEXT exactly as held, while batchGoods is serialized with Gson into one TEXT
 * column and parsed back as a list of CheckSaveGoodsBatchModel, so a goods row carries its batches
 * in its own BATCH_GOODS column. Property ordinals, CREATE column order, bind indexes and cursor
 * offsets run in one shared sequence of 23 columns. bindValues writes an entity, readEntity
 * rebuilds it, and updateKeyAfterInsert copies the assigned row id back after an insert.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import com.telvivio.model_offline_check.model.*;
import com.telvivio.model_offline_check.daomodel.*;
import com.telvivio.model_offline_check.daomodel.CheckSaveGoodsModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHECK_SAVE_GOODS_MODEL" (CheckSaveGoodsModel); list and object fields are kept as JSON text.
 */
public class CheckSaveGoodsModelDao extends AbstractDao<CheckSaveGoodsModel, Long> {

    public static final String TABLENAME = "CHECK_SAVE_GOODS_MODEL";

    public static class Properties {
        /**
         * Ordinal n is bound at index n + 1 and read at offset + n; for example GoodsName, ordinal
         * 10, binds at 11 and reads from offset + 10.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Amount = new Property(1, String.class, "amount", false, "AMOUNT");
        public static final Property CommodityStocks = new Property(2, String.class, "commodityStocks", false, "COMMODITY_STOCKS");
        public static final Property BarCode = new Property(3, String.class, "barCode", false, "BAR_CODE");
        public static final Property BasicUnit = new Property(4, String.class, "basicUnit", false, "BASIC_UNIT");
        public static final Property BrandCode = new Property(5, String.class, "brandCode", false, "BRAND_CODE");
        public static final Property BrandName = new Property(6, String.class, "brandName", false, "BRAND_NAME");
        public static final Property CategoryCode = new Property(7, String.class, "categoryCode", false, "CATEGORY_CODE");
        public static final Property CategoryName = new Property(8, String.class, "categoryName", false, "CATEGORY_NAME");
        public static final Property GoodsCode = new Property(9, String.class, "goodsCode", false, "GOODS_CODE");
        public static final Property GoodsName = new Property(10, String.class, "goodsName", false, "GOODS_NAME");
        public static final Property GoodsNo = new Property(11, String.class, "goodsNo", false, "GOODS_NO");
        public static final Property GoodsSpec = new Property(12, String.class, "goodsSpec", false, "GOODS_SPEC");
        /**
         * Stored as text like the other fields; its value is not interpreted in this class.
         */
        public static final Property IsDecimalControl = new Property(13, String.class, "isDecimalControl", false, "IS_DECIMAL_CONTROL");
        public static final Property LocationCode = new Property(14, String.class, "locationCode", false, "LOCATION_CODE");
        public static final Property LocationName = new Property(15, String.class, "locationName", false, "LOCATION_NAME");
        public static final Property PurchPrice = new Property(16, String.class, "purchPrice", false, "PURCH_PRICE");
        public static final Property SaleMod = new Property(17, String.class, "saleMod", false, "SALE_MOD");
        public static final Property SkuId = new Property(18, String.class, "skuId", false, "SKU_ID");
        public static final Property TaxRate = new Property(19, String.class, "taxRate", false, "TAX_RATE");
        public static final Property SalePrice = new Property(20, String.class, "salePrice", false, "SALE_PRICE");
        public static final Property UnitRate = new Property(21, String.class, "unitRate", false, "UNIT_RATE");
        /**
         * Declared as String because the column holds JSON text, although the entity field is set
         * from a parsed list.
         */
        public static final Property BatchGoods = new Property(22, String.class, "batchGoods", false, "BATCH_GOODS");
    }

    /**
     * One Gson instance serves every row; Gson can be reused across calls and threads.
     */
    private static final Gson GSON = new Gson();

    public CheckSaveGoodsModelDao(DaoConfig config) {
        super(config);
    }

    public CheckSaveGoodsModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // 23 columns, and only _id has a type other than TEXT; with ifNotExists true an existing
        // table is kept and the call does not fail.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_SAVE_GOODS_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"AMOUNT\" TEXT, \"COMMODITY_STOCKS\" TEXT, \"BAR_CODE\" TEXT, \"BASIC_UNIT\" TEXT, \"BRAND_CODE\" TEXT, \"BRAND_NAME\" TEXT, \"CATEGORY_CODE\" TEXT, \"CATEGORY_NAME\" TEXT, \"GOODS_CODE\" TEXT, \"GOODS_NAME\" TEXT, \"GOODS_NO\" TEXT, \"GOODS_SPEC\" TEXT, \"IS_DECIMAL_CONTROL\" TEXT, \"LOCATION_CODE\" TEXT, \"LOCATION_NAME\" TEXT, \"PURCH_PRICE\" TEXT, \"SALE_MOD\" TEXT, \"SKU_ID\" TEXT, \"TAX_RATE\" TEXT, \"SALE_PRICE\" TEXT, \"UNIT_RATE\" TEXT, \"BATCH_GOODS\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        // Drops the table with all its rows; with ifExists true a missing table is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_SAVE_GOODS_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CheckSaveGoodsModel e) {
        // Clears earlier bindings so null fields skipped below are written as NULL, not as stale
        // values from the last entity bound to this reused statement.
        stmt.clearBindings();
        Long v0 = e.getId();
        // A null id leaves _id NULL so an insert gets a new row id from SQLite.
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = e.getAmount();
        if (v1 != null) {
            // amount is bound as a string at index 2 without any parsing.
            stmt.bindString(2, v1);
        }
        String v2 = e.getCommodityStocks();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = e.getBarCode();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = e.getBasicUnit();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = e.getBrandCode();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = e.getBrandName();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = e.getCategoryCode();
        if (v7 != null) {
            stmt.bindString(8, v7);
        }
        String v8 = e.getCategoryName();
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        String v9 = e.getGoodsCode();
        if (v9 != null) {
            // goodsCode has ordinal 9, so it takes parameter 10; each later field keeps the same
            // one-up shift.
            stmt.bindString(10, v9);
        }
        String v10 = e.getGoodsName();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = e.getGoodsNo();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        String v12 = e.getGoodsSpec();
        if (v12 != null) {
            stmt.bindString(13, v12);
        }
        String v13 = e.getIsDecimalControl();
        if (v13 != null) {
            stmt.bindString(14, v13);
        }
        String v14 = e.getLocationCode();
        if (v14 != null) {
            stmt.bindString(15, v14);
        }
        String v15 = e.getLocationName();
        if (v15 != null) {
            stmt.bindString(16, v15);
        }
        String v16 = e.getPurchPrice();
        if (v16 != null) {
            stmt.bindString(17, v16);
        }
        String v17 = e.getSaleMod();
        if (v17 != null) {
            stmt.bindString(18, v17);
        }
        String v18 = e.getSkuId();
        if (v18 != null) {
            stmt.bindString(19, v18);
        }
        String v19 = e.getTaxRate();
        if (v19 != null) {
            stmt.bindString(20, v19);
        }
        String v20 = e.getSalePrice();
        if (v20 != null) {
            stmt.bindString(21, v20);
        }
        String v21 = e.getUnitRate();
        if (v21 != null) {
            // unitRate, ordinal 21, is the last plain text field before the JSON column.
            stmt.bindString(22, v21);
        }
        Object v22 = e.getBatchGoods();
        if (v22 != null) {
            // The batch list becomes one JSON array string: a null list is stored as NULL, while
            // an empty list is stored as "[]".
            stmt.bindString(23, GSON.toJson(v22));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CheckSaveGoodsModel e) {
        // Lets the raw SQLiteStatement path reuse the binding code above.
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id stays null rather than becoming 0 from getLong.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CheckSaveGoodsModel readEntity(Cursor cursor, int offset) {
        CheckSaveGoodsModel e = new CheckSaveGoodsModel();
        // Allocates the entity and fills it through the overload below.
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, CheckSaveGoodsModel e, int offset) {
        // Field n is read from offset + n, mirroring the bind order with the indexes shifted down
        // by one.
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        e.setAmount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setCommodityStocks(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        e.setBarCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        e.setBasicUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        e.setBrandCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        e.setBrandName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        e.setCategoryCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        e.setCategoryName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        e.setGoodsCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        e.setGoodsName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        e.setGoodsNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        e.setGoodsSpec(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        e.setIsDecimalControl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        e.setLocationCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        e.setLocationName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        e.setPurchPrice(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        e.setSaleMod(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        e.setSkuId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        e.setTaxRate(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        e.setSalePrice(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        e.setUnitRate(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // The anonymous TypeToken subclass keeps the List<CheckSaveGoodsBatchModel> element type
        // at runtime, so Gson builds CheckSaveGoodsBatchModel objects instead of generic maps.
        // "[]" reads back as an empty list and a NULL column as null, while text that is not valid
        // JSON makes fromJson throw JsonSyntaxException.
        e.setBatchGoods(cursor.isNull(offset + 22) ? null : GSON.fromJson(cursor.getString(offset + 22), new TypeToken<List<CheckSaveGoodsBatchModel>>() { }.getType()));
    }

    @Override
    protected final Long updateKeyAfterInsert(CheckSaveGoodsModel e, long rowId) {
        // Puts the inserted row id into the entity so it can later be updated or deleted by key.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CheckSaveGoodsModel e) {
        // A null entity has no key, so null is returned instead of an exception.
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(CheckSaveGoodsModel e) {
        // Requires a non-null entity; false until an id has been assigned.
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
