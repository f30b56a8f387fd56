/*
 * Sets up the greenDAO database for offline stock checks. The constructor registers the DAO
 * classes under the schema version, and every session it creates shares the resulting config map.
 * The nested open helpers create the tables when the database file is new, and drop and recreate
 * them when the stored version differs. newDevSession joins these steps: it opens a writable
 * database through the dropping helper and returns a session with a per-session identity scope.
 */
package offlinecheck;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telvivio.model_offline_check.dao.BatchGoodsDetilsModelDao;
import com.telvivio.model_offline_check.dao.CheckSaveGoodsBatchModelDao;
import com.telvivio.model_offline_check.dao.CheckSaveGoodsModelDao;
import com.telvivio.model_offline_check.dao.CheckSaveModelDao;
import com.telvivio.model_offline_check.dao.DocumentDataModelDao;
import com.telvivio.model_offline_check.dao.GoodsDetailsModelDao;
import com.telvivio.model_offline_check.dao.LocationGoodsModelDao;
import com.telvivio.model_offline_check.dao.LocationModelDao;
import com.telvivio.model_offline_check.dao.PackBarCodeModelDao;
import com.telvivio.model_offline_check.dao.RePlayTaskModelDao;
import com.telvivio.model_offline_check.dao.ShelfModelDao;
import com.telvivio.model_offline_check.dao.StocksBatchModelDao;
import com.telvivio.model_offline_check.dao.StocksLocModelDao;
import com.telvivio.model_offline_check.dao.StocksModelDao;
import com.telvivio.model_offline_check.dao.SysParamModelDao;
import com.telvivio.model_offline_check.dao.WareHouseModelDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 线下盘点数据库
 */
public class OfflineCheckDaoMaster extends AbstractDaoMaster {
    /**
     * Both the master and the open helpers use this value. Raising it sends an existing database
     * through onUpgrade, which deletes every stored row.
     */
    public static final int SCHEMA_VERSION = 11;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each listed DAO's static method is called with the flag, in this fixed order. A DAO that
        // is registered in the constructor but missing from this list gets nothing from this
        // method.
        CheckSaveGoodsBatchModelDao.c(db, ifNotExists);
        CheckSaveGoodsModelDao.c(db, ifNotExists);
        CheckSaveModelDao.c(db, ifNotExists);
        DocumentDataModelDao.c(db, ifNotExists);
        RePlayTaskModelDao.c(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Covers the same five DAOs as createAllTables and passes on the caller's flag; onUpgrade
        // passes true.
        CheckSaveGoodsBatchModelDao.d(db, ifExists);
        CheckSaveGoodsModelDao.d(db, ifExists);
        CheckSaveModelDao.d(db, ifExists);
        DocumentDataModelDao.d(db, ifExists);
        RePlayTaskModelDao.d(db, ifExists);
    }

    /**
     * Each call builds a new helper and opens the database for writing. A schema version change
     * therefore drops the existing data here, before the session is returned.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DropUpgradeOpenHelper(context, name).getWritableDb();
        OfflineCheckDaoMaster daoMaster = new OfflineCheckDaoMaster(db);
        return daoMaster.newSession();
    }

    public OfflineCheckDaoMaster(SQLiteDatabase db) {
        // Wraps a platform SQLiteDatabase in greenDAO's Database interface so that both
        // constructors share one setup path.
        this(new StandardDatabase(db));
    }

    public OfflineCheckDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DAO config to daoConfigMap, and every session created below
        // receives that map. A DAO that is not registered here cannot be obtained from a session.
        registerDaoClass(BatchGoodsDetilsModelDao.class);
        registerDaoClass(CheckSaveGoodsBatchModelDao.class);
        registerDaoClass(CheckSaveGoodsModelDao.class);
        registerDaoClass(CheckSaveModelDao.class);
        registerDaoClass(DocumentDataModelDao.class);
        registerDaoClass(GoodsDetailsModelDao.class);
        registerDaoClass(LocationGoodsModelDao.class);
        registerDaoClass(LocationModelDao.class);
        registerDaoClass(PackBarCodeModelDao.class);
        registerDaoClass(RePlayTaskModelDao.class);
        registerDaoClass(ShelfModelDao.class);
        registerDaoClass(StocksBatchModelDao.class);
        registerDaoClass(StocksLocModelDao.class);
        registerDaoClass(StocksModelDao.class);
        registerDaoClass(SysParamModelDao.class);
        registerDaoClass(WareHouseModelDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session scope keeps one entity instance per key in the session's identity cache.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class SchemaOpenHelper extends DatabaseOpenHelper {
        public SchemaOpenHelper(Context context, String name) {
            // The helper compares this version with the one stored in the database file to decide
            // whether to call onCreate or onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public SchemaOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only when the database file is new, and passes false as ifNotExists.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all tables on upgrade!
     */
    public static class DropUpgradeOpenHelper extends SchemaOpenHelper {
        public DropUpgradeOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DropUpgradeOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + "" + newVersion + " by dropping all tables");
            // The tables are dropped before onCreate recreates them, so the upgraded database
            // starts empty whatever oldVersion and newVersion are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
