/*
 * One lazily made instance opens a single session on the fixed file name with the app context, and
 * each getter returns a DAO from that same session. Unlike OfflineCheckDb, this path never
 * changes, and nothing here closes the session.
 */
package offlinedb;

import com.quarinex.shell.AppContext;
import com.telvivio.model_offline_check.dao.CheckSaveGoodsModelDao;
import com.telvivio.model_offline_check.dao.CheckSaveModelDao;
import com.telvivio.model_offline_check.dao.DocumentDataModelDao;
import com.telvivio.model_offline_check.dao.RePlayTaskModelDao;

import offlinecheck.DaoSession;
import offlinecheck.OfflineCheckDaoMaster;

/**
 * The app's own offline check records (documents, saved sheets and their goods, replay tasks), in
 * the local database "offline_check_record.db".
 */
public class EntityManager {

    private static EntityManager instance;
    private final DaoSession session;

    private EntityManager() {
        session = OfflineCheckDaoMaster.newDevSession(AppContext.getInstance(), "offline_check_record.db");
    }

    /**
     * Synchronized, so concurrent first calls still build one instance and open the database once;
     * the session opens on the first call, not at class load.
     */
    public static synchronized EntityManager getInstance() {
        if (instance == null) {
            instance = new EntityManager();
        }
        return instance;
    }

    public DocumentDataModelDao getDocumentDao() {
        return session.getDocumentDataModelDao();
    }

    public CheckSaveModelDao getCheckSaveModelDao() {
        return session.getCheckSaveModelDao();
    }

    public CheckSaveGoodsModelDao getCheckSaveGoodsDao() {
        return session.getCheckSaveGoodsModelDao();
    }

    public RePlayTaskModelDao getTaskModelDao() {
        return session.getRePlayTaskModelDao();
    }
}
