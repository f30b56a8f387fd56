/*
 * Stores DocumentDataModel entities in the DOCUMENT_DATA_MODEL SQLite table through greenDAO's
 * AbstractDao, which calls the hooks overridden here for insert, update, load and key handling. On
 * write, bindValues turns the five object fields into JSON text with one shared Gson instance and
 * binds the ten string fields unchanged. On read, readEntity parses the JSON columns back into
 * UserInfoModel, StoreInfo and DataModel objects. Column positions are shared by the Properties
 * ordinals, the CREATE TABLE column list, the bind indices and the cursor offsets, so a column
 * that is added or moved must change in all four places together.
 */
package com.telvivio.model_offline_check.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import com.telvivio.model_offline_check.model.*;
import com.telvivio.model_offline_check.daomodel.*;
import com.telvivio.model_offline_check.daomodel.DocumentDataModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOCUMENT_DATA_MODEL" (DocumentDataModel); list and object fields are kept as JSON text.
 */
public class DocumentDataModelDao extends AbstractDao<DocumentDataModel, Long> {

    /**
     * greenDAO uses this name when it builds its own SQL, so it must match the quoted name in the
     * create and drop statements below.
     */
    public static final String TABLENAME = "DOCUMENT_DATA_MODEL";

    /**
     * Query metadata: a Property's first argument is its position in the row, the second its Java
     * type and the last its SQL column, so ordinal n is read at cursor offset + n and bound at
     * statement index n + 1.
     */
    public static class Properties {
        /**
         * This is the only property flagged as primary key; a null value here lets SQLite pick the
         * next AUTOINCREMENT row id on insert.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as String because the column holds JSON text even though the entity field is
         * parsed into an object on read, so query conditions on this property compare against the
         * raw JSON.
         */
        public static final Property UserInfo = new Property(1, String.class, "userInfo", false, "USER_INFO");
        public static final Property DeptDetail = new Property(2, String.class, "deptDetail", false, "DEPT_DETAIL");
        public static final Property PlanDetail = new Property(3, String.class, "planDetail", false, "PLAN_DETAIL");
        public static final Property ReplayDeptDetail = new Property(4, String.class, "replayDeptDetail", false, "REPLAY_DEPT_DETAIL");
        public static final Property ReplayPlanDetail = new Property(5, String.class, "replayPlanDetail", false, "REPLAY_PLAN_DETAIL");
        public static final Property DownLoadNum = new Property(6, String.class, "downLoadNum", false, "DOWN_LOAD_NUM");
        public static final Property DownLoadTime = new Property(7, String.class, "downLoadTime", false, "DOWN_LOAD_TIME");
        public static final Property UpLoadNum = new Property(8, String.class, "upLoadNum", false, "UP_LOAD_NUM");
        public static final Property UpLoadTime = new Property(9, String.class, "upLoadTime", false, "UP_LOAD_TIME");
        public static final Property ReDownLoadNum = new Property(10, String.class, "reDownLoadNum", false, "RE_DOWN_LOAD_NUM");
        public static final Property ReDownLoadTime = new Property(11, String.class, "reDownLoadTime", false, "RE_DOWN_LOAD_TIME");
        public static final Property ReUpLoadNum = new Property(12, String.class, "reUpLoadNum", false, "RE_UP_LOAD_NUM");
        public static final Property ReUpLoadTime = new Property(13, String.class, "reUpLoadTime", false, "RE_UP_LOAD_TIME");
        public static final Property ReplaySaveTime = new Property(14, String.class, "replaySaveTime", false, "REPLAY_SAVE_TIME");
    }

    /**
     * One Gson instance serves every instance of this DAO for both writing and parsing; Gson
     * instances are thread-safe, so concurrent loads and saves can share it.
     */
    private static final Gson GSON = new Gson();

    public DocumentDataModelDao(DaoConfig config) {
        super(config);
    }

    public DocumentDataModelDao(DaoConfig config, org.greenrobot.greendao.AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void c(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is TEXT, including the counts and times, so SQL ordering on them
        // is textual: "10" sorts before "9".
        db.execSQL("CREATE TABLE " + constraint + "\"DOCUMENT_DATA_MODEL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"USER_INFO\" TEXT, \"DEPT_DETAIL\" TEXT, \"PLAN_DETAIL\" TEXT, \"REPLAY_DEPT_DETAIL\" TEXT, \"REPLAY_PLAN_DETAIL\" TEXT, \"DOWN_LOAD_NUM\" TEXT, \"DOWN_LOAD_TIME\" TEXT, \"UP_LOAD_NUM\" TEXT, \"UP_LOAD_TIME\" TEXT, \"RE_DOWN_LOAD_NUM\" TEXT, \"RE_DOWN_LOAD_TIME\" TEXT, \"RE_UP_LOAD_NUM\" TEXT, \"RE_UP_LOAD_TIME\" TEXT, \"REPLAY_SAVE_TIME\" TEXT);");
    }

    /** Drops the table. */
    public static void d(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error; with it the call does
        // nothing. A successful drop discards all stored rows.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOCUMENT_DATA_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocumentDataModel e) {
        // Clearing first matters because greenDAO reuses compiled statements: a parameter skipped
        // below for a null field must end up NULL, not keep the value bound for the previous
        // entity.
        stmt.clearBindings();
        Long v0 = e.getId();
        // A null id leaves parameter 1 unbound and so NULL, which makes SQLite generate the key on
        // insert; a non-null id is written as given.
        if (v0 != null) {
            stmt.bindLong(1, v0);
        }
        // Object fields are serialized with Gson at bind time. A null field stays SQL NULL rather
        // than becoming JSON text, so it reads back as null.
        Object v1 = e.getUserInfo();
        if (v1 != null) {
            stmt.bindString(2, GSON.toJson(v1));
        }
        Object v2 = e.getDeptDetail();
        if (v2 != null) {
            stmt.bindString(3, GSON.toJson(v2));
        }
        Object v3 = e.getPlanDetail();
        if (v3 != null) {
            stmt.bindString(4, GSON.toJson(v3));
        }
        Object v4 = e.getReplayDeptDetail();
        if (v4 != null) {
            stmt.bindString(5, GSON.toJson(v4));
        }
        Object v5 = e.getReplayPlanDetail();
        if (v5 != null) {
            stmt.bindString(6, GSON.toJson(v5));
        }
        // From here on, the fields are plain strings bound unchanged at ordinal plus one; for
        // example, DownLoadNum, with ordinal 6, goes to parameter 7.
        String v6 = e.getDownLoadNum();
        if (v6 != null) {
            stmt.bindString(7, v6);
        }
        String v7 = e.getDownLoadTime();
        if (v7 != null) {
            stmt.bindString(8, v7);
        }
        String v8 = e.getUpLoadNum();
        if (v8 != null) {
            stmt.bindString(9, v8);
        }
        String v9 = e.getUpLoadTime();
        if (v9 != null) {
            stmt.bindString(10, v9);
        }
        String v10 = e.getReDownLoadNum();
        if (v10 != null) {
            stmt.bindString(11, v10);
        }
        String v11 = e.getReDownLoadTime();
        if (v11 != null) {
            stmt.bindString(12, v11);
        }
        String v12 = e.getReUpLoadNum();
        if (v12 != null) {
            stmt.bindString(13, v12);
        }
        String v13 = e.getReUpLoadTime();
        if (v13 != null) {
            stmt.bindString(14, v13);
        }
        String v14 = e.getReplaySaveTime();
        if (v14 != null) {
            stmt.bindString(15, v14);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DocumentDataModel e) {
        // Overload for Android's SQLiteStatement; it wraps the statement so that both paths share
        // the binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), e);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so it is read at the offset itself; a NULL there
        // gives null rather than a number.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DocumentDataModel readEntity(Cursor cursor, int offset) {
        // Creates a fresh entity and fills it through the three-argument readEntity, so column
        // decoding is written only once.
        DocumentDataModel e = new DocumentDataModel();
        readEntity(cursor, e, offset);
        return e;
    }

    @Override
    public void readEntity(Cursor cursor, DocumentDataModel e, int offset) {
        // offset is the cursor index of this entity's first column and need not be 0; with offset
        // 3, _id comes from column 3 and USER_INFO from column 4.
        e.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Each JSON column is parsed with an explicit TypeToken so that Gson builds the concrete
        // class; text that is not valid JSON for that type makes fromJson throw, and the whole
        // load fails.
        e.setUserInfo(cursor.isNull(offset + 1) ? null : GSON.fromJson(cursor.getString(offset + 1), new TypeToken<UserInfoModel>() { }.getType()));
        e.setDeptDetail(cursor.isNull(offset + 2) ? null : GSON.fromJson(cursor.getString(offset + 2), new TypeToken<StoreInfo>() { }.getType()));
        e.setPlanDetail(cursor.isNull(offset + 3) ? null : GSON.fromJson(cursor.getString(offset + 3), new TypeToken<DataModel>() { }.getType()));
        // The replay columns use the same target types as the plain department and plan columns:
        // StoreInfo and DataModel.
        e.setReplayDeptDetail(cursor.isNull(offset + 4) ? null : GSON.fromJson(cursor.getString(offset + 4), new TypeToken<StoreInfo>() { }.getType()));
        e.setReplayPlanDetail(cursor.isNull(offset + 5) ? null : GSON.fromJson(cursor.getString(offset + 5), new TypeToken<DataModel>() { }.getType()));
        // String columns are copied exactly as stored: NULL becomes null and an empty string stays
        // empty.
        e.setDownLoadNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        e.setDownLoadTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        e.setUpLoadNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        e.setUpLoadTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        e.setReDownLoadNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        e.setReDownLoadTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        e.setReUpLoadNum(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        e.setReUpLoadTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        e.setReplaySaveTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(DocumentDataModel e, long rowId) {
        // greenDAO calls this after an insert; writing the generated row id back lets a later
        // update or delete of the same object find its row.
        e.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DocumentDataModel e) {
        // A null entity gives a null key instead of an exception.
        return e != null ? e.getId() : null;
    }

    @Override
    public boolean hasKey(DocumentDataModel e) {
        // greenDAO's save method uses this to choose between update and insert, so an entity with
        // an id set by hand is treated as already stored.
        return e.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True marks the entity as mutable, which lets greenDAO write generated ids back into it
        // after inserts, batch inserts included.
        return true;
    }
}
