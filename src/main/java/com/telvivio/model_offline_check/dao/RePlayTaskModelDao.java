/*
 * Stores RePlayTaskModel objects in the RE_PLAY_TASK_MODEL SQLite table through greenDAO. Sixteen
 * plain fields are written as text, and five structured fields (three Boolean flags and two lists
 * of DTOs) are written as JSON text produced by one shared Gson instance. bindValues encodes an
 * entity into statement parameters in column order, and readEntity decodes a cursor row back,
 * turning the JSON columns into Booleans or typed lists. c and d create and drop the table. The
 * Properties ordinals, the CREATE column order, the bind positions (ordinal plus one) and the
 * cursor offsets have to stay aligned.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import com.telvivio.model_offline_check.model.*;
import com.telvivio.model_offline_check.daomodel.*;
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RE_PLAY_TASK_MODEL" (RePlayTaskModel); list and object fields are kept as JSON text.
 */
public class RePlayTaskModelDao extends AbstractDao<RePlayTaskModel, Long> {

    public static final String TABLENAME = "RE_PLAY_TASK_MODEL";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Amount = new Property(1, String.class, "amount", false, "AMOUNT");
        public static final Property BarCode = new Property(2, String.class, "barCode", false, "BAR_CODE");
        public static final Property CategoryCode = new Property(3, String.class, "categoryCode", false, "CATEGORY_CODE");
        public static final Property CategoryCode1 = new Property(4, String.class, "categoryCode1", false, "CATEGORY_CODE1");
        public static final Property IsBatchGood = new Property(5, String.class, "isBatchGood", false, "IS_BATCH_GOOD");
        public static final Property GoodsCode = new Property(6, String.class, "goodsCode", false, "GOODS_CODE");
        public static final Property GoodsName = new Property(7, String.class, "goodsName", false, "GOODS_NAME");
        public static final Property GoodsSpec = new Property(8, String.class, "goodsSpec", false, "GOODS_SPEC");
        public static final Property LocationCode = new Property(9, String.class, "locationCode", false, "LOCATION_CODE");
        public static final Property LocationName = new Property(10, String.class, "locationName", false, "LOCATION_NAME");
        public static final Property OriginalAmount = new Property(11, String.class, "originalAmount", false, "ORIGINAL_AMOUNT");
        public static final Property StoreAmount = new Property(12, String.class, "storeAmount", false, "STORE_AMOUNT");
        public static final Property TaskState = new Property(13, String.class, "taskState", false, "TASK_STATE");
        public static final Property StateDescribe = new Property(14, String.class, "stateDescribe", false, "STATE_DESCRIBE");
        public static final Property UnitRate = new Property(15, String.class, "unitRate", false, "UNIT_RATE");
        /**
         * These five properties are declared as String because their columns hold JSON text. The
         * entity values behind them are a Boolean for the three flags and a list for the last two,
         * and bindValues and readEntity convert between the two forms.
         */
        public static final Property IsMaster = new Property(16, String.class, "isMaster", false, "IS_MASTER");
        public static final Property IsNewAdd = new Property(17, String.class, "isNewAdd", false, "IS_NEW_ADD");
        public static final Property IsNewAddExist = new Property(18, String.class, "isNewAddExist", false, "IS_NEW_ADD_EXIST");
        public static final Property BatchGoods = new Property(19, String.class, "batchGoods", false, "BATCH_GOODS");
        public static final Property LocationArchivesList = new Property(20, String.class, "locationArchivesList", false, "LOCATION_ARCHIVES_LIST");
    }

    /**
     * Gson instances can be shared between threads, so this one static instance serves every
     * encode and decode in the class.
     */
    private static final Gson GSON = new Gson();

    public RePlayTaskModelDao(DaoConfig config) {
        super(config);
    }

    public RePlayTaskModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All twenty columns after _id are TEXT, including the five that hold JSON. The order here
        // is the order that bindValues and readEntity use.
        db.execSQL("CREATE TABLE " + constraint + "\"RE_PLAY_TASK_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"AMOUNT\" TEXT, \"BAR_CODE\" TEXT, \"CATEGORY_CODE\" TEXT, \"CATEGORY_CODE1\" TEXT, \"IS_BATCH_GOOD\" TEXT, \"GOODS_CODE\" TEXT, \"GOODS_NAME\" TEXT, \"GOODS_SPEC\" TEXT, \"LOCATION_CODE\" TEXT, \"LOCATION_NAME\" TEXT, \"ORIGINAL_AMOUNT\" TEXT, \"STORE_AMOUNT\" TEXT, \"TASK_STATE\" TEXT, \"STATE_DESCRIBE\" TEXT, \"UNIT_RATE\" TEXT, \"IS_MASTER\" TEXT, \"IS_NEW_ADD\" TEXT, \"IS_NEW_ADD_EXIST\" TEXT, \"BATCH_GOODS\" TEXT, \"LOCATION_ARCHIVES_LIST\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RE_PLAY_TASK_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RePlayTaskModel e) {
        // Resets parameters left from the previous entity on a reused statement, so every null
        // field skipped below is written as SQL NULL.
        stmt.clearBindings();
        // A null id leaves parameter 1 unbound, which lets AUTOINCREMENT choose the row id on
        // insert; updateKeyAfterInsert then stores that id on the entity.
        Long v0 = e.getId();
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = e.getAmount();
        if (v1 != null) {
            stmt.bindString(2, v1);
        }
        String v2 = e.getBarCode();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = e.getCategoryCode();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = e.getCategoryCode1();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = e.getIsBatchGood();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = e.getGoodsCode();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = e.getGoodsName();
        if (v7 != null) {
            stmt.bindString(8, v7);
        }
        String v8 = e.getGoodsSpec();
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        String v9 = e.getLocationCode();
        if (v9 != null) {
            stmt.bindString(10, v9);
        }
        String v10 = e.getLocationName();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = e.getOriginalAmount();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        String v12 = e.getStoreAmount();
        if (v12 != null) {
            stmt.bindString(13, v12);
        }
        String v13 = e.getTaskState();
        if (v13 != null) {
            stmt.bindString(14, v13);
        }
        String v14 = e.getStateDescribe();
        if (v14 != null) {
            stmt.bindString(15, v14);
        }
        String v15 = e.getUnitRate();
        if (v15 != null) {
            stmt.bindString(16, v15);
        }
        // A flag is stored as its JSON text, so Boolean.TRUE becomes the string true. A null flag
        // is skipped and stays SQL NULL, which readEntity turns back into null.
        Object v16 = e.getIsMaster();
        if (v16 != null) {
            stmt.bindString(17, GSON.toJson(v16));
        }
        Object v17 = e.getIsNewAdd();
        if (v17 != null) {
            stmt.bindString(18, GSON.toJson(v17));
        }
        Object v18 = e.getIsNewAddExist();
        if (v18 != null) {
            stmt.bindString(19, GSON.toJson(v18));
        }
        Object v19 = e.getBatchGoods();
        if (v19 != null) {
            // A list is stored as a JSON array: two DTOs give a string like [{...},{...}], and an
            // empty list gives [], which reads back as an empty list. A null list is skipped,
            // stays NULL and reads back as null.
            stmt.bindString(20, GSON.toJson(v19));
        }
        Object v20 = e.getLocationArchivesList();
        if (v20 != null) {
            stmt.bindString(21, GSON.toJson(v20));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RePlayTaskModel e) {
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RePlayTaskModel readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument readEntity, so both read
        // paths share one column mapping.
        RePlayTaskModel e = new RePlayTaskModel();
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, RePlayTaskModel e, int offset) {
        // Offsets are relative, so the same code reads a row whose entity columns start at any
        // position. With offset 0, amount comes from column 1 and the batchGoods JSON from column
        // 19.
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        e.setAmount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setBarCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        e.setCategoryCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        e.setCategoryCode1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        e.setIsBatchGood(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        e.setGoodsCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        e.setGoodsName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        e.setGoodsSpec(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        e.setLocationCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        e.setLocationName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        e.setOriginalAmount(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        e.setStoreAmount(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        e.setTaskState(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        e.setStateDescribe(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        e.setUnitRate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // The TypeToken gives Gson the target type, so the stored text true decodes to
        // Boolean.TRUE. Text that is not valid JSON makes Gson throw instead of returning a value.
        e.setIsMaster(cursor.isNull(offset + 16) ? null : GSON.fromJson(cursor.getString(offset + 16), new TypeToken<Boolean>() { }.getType()));
        e.setIsNewAdd(cursor.isNull(offset + 17) ? null : GSON.fromJson(cursor.getString(offset + 17), new TypeToken<Boolean>() { }.getType()));
        e.setIsNewAddExist(cursor.isNull(offset + 18) ? null : GSON.fromJson(cursor.getString(offset + 18), new TypeToken<Boolean>() { }.getType()));
        // A TypeToken carrying the full generic type is needed because the element type is erased
        // at runtime. Without it Gson would build maps instead of BatchGoodsDTO elements.
        e.setBatchGoods(cursor.isNull(offset + 19) ? null : GSON.fromJson(cursor.getString(offset + 19), new TypeToken<List<BatchGoodsDTO>>() { }.getType()));
        e.setLocationArchivesList(cursor.isNull(offset + 20) ? null : GSON.fromJson(cursor.getString(offset + 20), new TypeToken<List<LocationArchivesListDTO>>() { }.getType()));
    }

    @Override
    protected final Long updateKeyAfterInsert(RePlayTaskModel e, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so a later update or delete of
        // the same object finds its row by key.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RePlayTaskModel e) {
        // A null entity yields a null key here, whereas hasKey below dereferences its argument and
        // needs a non-null entity.
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(RePlayTaskModel e) {
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that this entity can be modified in place, which
        // updateKeyAfterInsert and the three-argument readEntity rely on through their setters.
        return true;
    }
}
