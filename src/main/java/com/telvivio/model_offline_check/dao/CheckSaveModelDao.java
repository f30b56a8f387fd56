/*
 * Maps CheckSaveModel to the CHECK_SAVE_MODEL table through greenDAO. Twelve string fields go in
 * as TEXT unchanged, detailList is written as one Gson JSON string and read back as a list of
 * CheckSaveGoodsModel, and isSubmit is kept as a NOT NULL INTEGER holding 0 or 1. Property
 * ordinals, CREATE column order, bind indexes and cursor offsets follow one 15-column sequence, so
 * a column added in one place must be added in all of them. bindValues writes, readEntity reads,
 * and updateKeyAfterInsert copies the new row id back after an insert.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import com.telvivio.model_offline_check.model.*;
import com.telvivio.model_offline_check.daomodel.*;
import com.telvivio.model_offline_check.daomodel.CheckSaveModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHECK_SAVE_MODEL" (CheckSaveModel); list and object fields are kept as JSON text.
 */
public class CheckSaveModelDao extends AbstractDao<CheckSaveModel, Long> {

    public static final String TABLENAME = "CHECK_SAVE_MODEL";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property PlatformNum = new Property(1, String.class, "_platform_num", false, "_PLATFORM_NUM");
        public static final Property DeptCode = new Property(2, String.class, "deptCode", false, "DEPT_CODE");
        public static final Property DeptName = new Property(3, String.class, "deptName", false, "DEPT_NAME");
        public static final Property PlanBillNum = new Property(4, String.class, "planBillNum", false, "PLAN_BILL_NUM");
        public static final Property BillNumber = new Property(5, String.class, "billNumber", false, "BILL_NUMBER");
        public static final Property GoodsShelf = new Property(6, String.class, "goodsShelf", false, "GOODS_SHELF");
        public static final Property CountManCode = new Property(7, String.class, "countManCode", false, "COUNT_MAN_CODE");
        public static final Property CountManName = new Property(8, String.class, "countManName", false, "COUNT_MAN_NAME");
        public static final Property CreateUserId = new Property(9, String.class, "createUserId", false, "CREATE_USER_ID");
        public static final Property CreateUserName = new Property(10, String.class, "createUserName", false, "CREATE_USER_NAME");
        public static final Property CheckGoodsNum = new Property(11, String.class, "checkGoodsNum", false, "CHECK_GOODS_NUM");
        public static final Property CheckCreateTime = new Property(12, String.class, "checkCreateTime", false, "CHECK_CREATE_TIME");
        /**
         * Declared String because the column holds JSON text; the entity side is set from a parsed
         * list of CheckSaveGoodsModel.
         */
        public static final Property DetailList = new Property(13, String.class, "detailList", false, "DETAIL_LIST");
        /**
         * A primitive boolean, so unlike the other properties it can't be null and maps to an
         * INTEGER NOT NULL column.
         */
        public static final Property IsSubmit = new Property(14, boolean.class, "isSubmit", false, "IS_SUBMIT");
    }

    /**
     * Shared Gson instance for detailList; Gson can be reused across calls and threads.
     */
    private static final Gson GSON = new Gson();

    public CheckSaveModelDao(DaoConfig config) {
        super(config);
    }

    public CheckSaveModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IS_SUBMIT is the only NOT NULL column, which matches bindValues binding it on every
        // call; with ifNotExists true an existing table is left untouched.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_SAVE_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"_PLATFORM_NUM\" TEXT, \"DEPT_CODE\" TEXT, \"DEPT_NAME\" TEXT, \"PLAN_BILL_NUM\" TEXT, \"BILL_NUMBER\" TEXT, \"GOODS_SHELF\" TEXT, \"COUNT_MAN_CODE\" TEXT, \"COUNT_MAN_NAME\" TEXT, \"CREATE_USER_ID\" TEXT, \"CREATE_USER_NAME\" TEXT, \"CHECK_GOODS_NUM\" TEXT, \"CHECK_CREATE_TIME\" TEXT, \"DETAIL_LIST\" TEXT, \"IS_SUBMIT\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        // Dropping deletes every stored row; ifExists true avoids an error when the table is
        // absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_SAVE_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CheckSaveModel e) {
        // Clears parameters so null fields skipped below end up NULL instead of keeping a value
        // from an earlier bind on a reused statement.
        stmt.clearBindings();
        Long v0 = e.getId();
        // A null id leaves _id NULL so SQLite assigns a new row id on insert.
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        String v1 = e.get_platform_num();
        if (v1 != null) {
            // _platform_num has ordinal 1 and is bound at index 2, the first parameter after the
            // id.
            stmt.bindString(2, v1);
        }
        String v2 = e.getDeptCode();
        if (v2 != null) {
            stmt.bindString(3, v2);
        }
        String v3 = e.getDeptName();
        if (v3 != null) {
            stmt.bindString(4, v3);
        }
        String v4 = e.getPlanBillNum();
        if (v4 != null) {
            stmt.bindString(5, v4);
        }
        String v5 = e.getBillNumber();
        if (v5 != null) {
            stmt.bindString(6, v5);
        }
        String v6 = e.getGoodsShelf();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = e.getCountManCode();
        if (v7 != null) {
            stmt.bindString(8, v7);
        }
        String v8 = e.getCountManName();
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        String v9 = e.getCreateUserId();
        if (v9 != null) {
            stmt.bindString(10, v9);
        }
        String v10 = e.getCreateUserName();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = e.getCheckGoodsNum();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        String v12 = e.getCheckCreateTime();
        if (v12 != null) {
            stmt.bindString(13, v12);
        }
        Object v13 = e.getDetailList();
        if (v13 != null) {
            // The detail list becomes one JSON string: an empty list is stored as "[]" and a null
            // one as NULL.
            stmt.bindString(14, GSON.toJson(v13));
        }
        // Always bound, so the NOT NULL constraint is met: true becomes 1 and false becomes 0.
        stmt.bindLong(15, e.isSubmit() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CheckSaveModel e) {
        // Wraps the raw statement so this path shares the binding code above.
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as null instead of the 0 that getLong would return.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CheckSaveModel readEntity(Cursor cursor, int offset) {
        CheckSaveModel e = new CheckSaveModel();
        // Creates an empty entity and fills it through the overload below.
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, CheckSaveModel e, int offset) {
        // Columns are read from offset + ordinal, the same order the table was created in.
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        e.set_platform_num(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        e.setDeptCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        e.setDeptName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        e.setPlanBillNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        e.setBillNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        e.setGoodsShelf(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        e.setCountManCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        e.setCountManName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        e.setCreateUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        e.setCreateUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        e.setCheckGoodsNum(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        e.setCheckCreateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // The anonymous TypeToken subclass keeps the List<CheckSaveGoodsModel> element type for
        // Gson. A NULL column gives null and "[]" gives an empty list, while malformed JSON makes
        // fromJson throw JsonSyntaxException.
        e.setDetailList(cursor.isNull(offset + 13) ? null : GSON.fromJson(cursor.getString(offset + 13), new TypeToken<List<CheckSaveGoodsModel>>() { }.getType()));
        // Any nonzero value reads as true, so 1 gives true and 0 false; no isNull check is needed
        // because the column is NOT NULL.
        e.setSubmit(cursor.getShort(offset + 14) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CheckSaveModel e, long rowId) {
        // Stores the new row id so later updates and deletes find this row.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CheckSaveModel e) {
        // A null entity gives a null key rather than an exception.
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(CheckSaveModel e) {
        // Expects a non-null entity; true once an id exists.
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
