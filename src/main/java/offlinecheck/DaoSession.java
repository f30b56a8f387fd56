/*
 * Builds sixteen DAOs in the constructor and keeps each in a final field that its getter returns,
 * so every getter gives the same instance for the session's life. Each DAO gets its own clone of
 * the config that the caller's map holds for its class, with an identity scope of the given type.
 * It is then registered under its entity class so the session's generic calls can find it. One
 * class serves two databases: OfflineCheckDb fills eleven of these tables from a download, and
 * EntityManager hands out four for the app's own records.
 */
package offlinecheck;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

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
import com.telvivio.model_offline_check.daomodel.BatchGoodsDetilsModel;
import com.telvivio.model_offline_check.daomodel.CheckSaveGoodsBatchModel;
import com.telvivio.model_offline_check.daomodel.CheckSaveGoodsModel;
import com.telvivio.model_offline_check.daomodel.CheckSaveModel;
import com.telvivio.model_offline_check.daomodel.DocumentDataModel;
import com.telvivio.model_offline_check.daomodel.GoodsDetailsModel;
import com.telvivio.model_offline_check.daomodel.LocationGoodsModel;
import com.telvivio.model_offline_check.daomodel.LocationModel;
import com.telvivio.model_offline_check.daomodel.PackBarCodeModel;
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel;
import com.telvivio.model_offline_check.daomodel.ShelfModel;
import com.telvivio.model_offline_check.daomodel.StocksBatchModel;
import com.telvivio.model_offline_check.daomodel.StocksLocModel;
import com.telvivio.model_offline_check.daomodel.StocksModel;
import com.telvivio.model_offline_check.daomodel.SysParamModel;
import com.telvivio.model_offline_check.daomodel.WareHouseModel;

/**
 * The offline check database's session: one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Assigned once in the constructor; being final, each holds the same DAO for the session's
     * whole life.
     */
    private final BatchGoodsDetilsModelDao batchGoodsDetilsModelDao;
    private final CheckSaveGoodsBatchModelDao checkSaveGoodsBatchModelDao;
    private final CheckSaveGoodsModelDao checkSaveGoodsModelDao;
    private final CheckSaveModelDao checkSaveModelDao;
    private final DocumentDataModelDao documentDataModelDao;
    private final GoodsDetailsModelDao goodsDetailsModelDao;
    private final LocationGoodsModelDao locationGoodsModelDao;
    private final LocationModelDao locationModelDao;
    private final PackBarCodeModelDao packBarCodeModelDao;
    private final RePlayTaskModelDao rePlayTaskModelDao;
    private final ShelfModelDao shelfModelDao;
    private final StocksBatchModelDao stocksBatchModelDao;
    private final StocksLocModelDao stocksLocModelDao;
    private final StocksModelDao stocksModelDao;
    private final SysParamModelDao sysParamModelDao;
    private final WareHouseModelDao wareHouseModelDao;

    /**
     * The map must hold a DaoConfig for all sixteen DAO classes. A missing one makes get return
     * null and the clone call throw NullPointerException, so no session is built. The map's own
     * configs are left unchanged, as each block works on a clone.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The superclass keeps the database that every DAO registered below shares, and it is set
        // before any DAO is built.
        super(db);
        // The clone gives this session its own copy, so the identity scope set next belongs to
        // this session alone; two sessions made from the same map do not share cached entities.
        DaoConfig batchGoodsDetilsModelConfig = daoConfigMap.get(BatchGoodsDetilsModelDao.class).clone();
        // With IdentityScopeType.Session the DAO caches loaded entities by key, so loading the
        // same row twice in this session returns the same object; with IdentityScopeType.None each
        // load builds a new object.
        batchGoodsDetilsModelConfig.initIdentityScope(type);
        // The DAO is built from the prepared config and keeps this session as its owner.
        batchGoodsDetilsModelDao = new BatchGoodsDetilsModelDao(batchGoodsDetilsModelConfig, this);
        // Registering under the entity class lets AbstractDaoSession's generic insert, update,
        // delete and load calls route an entity to this DAO; for an unregistered entity class
        // those calls throw instead.
        registerDao(BatchGoodsDetilsModel.class, batchGoodsDetilsModelDao);
        // The same four steps repeat for each table below; only the DAO class, its field and its
        // entity class change.
        DaoConfig checkSaveGoodsBatchModelConfig = daoConfigMap.get(CheckSaveGoodsBatchModelDao.class).clone();
        checkSaveGoodsBatchModelConfig.initIdentityScope(type);
        checkSaveGoodsBatchModelDao = new CheckSaveGoodsBatchModelDao(checkSaveGoodsBatchModelConfig, this);
        registerDao(CheckSaveGoodsBatchModel.class, checkSaveGoodsBatchModelDao);
        DaoConfig checkSaveGoodsModelConfig = daoConfigMap.get(CheckSaveGoodsModelDao.class).clone();
        checkSaveGoodsModelConfig.initIdentityScope(type);
        checkSaveGoodsModelDao = new CheckSaveGoodsModelDao(checkSaveGoodsModelConfig, this);
        registerDao(CheckSaveGoodsModel.class, checkSaveGoodsModelDao);
        DaoConfig checkSaveModelConfig = daoConfigMap.get(CheckSaveModelDao.class).clone();
        checkSaveModelConfig.initIdentityScope(type);
        checkSaveModelDao = new CheckSaveModelDao(checkSaveModelConfig, this);
        registerDao(CheckSaveModel.class, checkSaveModelDao);
        // Document table, which EntityManager.getDocumentDao hands out for the app's own records.
        DaoConfig documentDataModelConfig = daoConfigMap.get(DocumentDataModelDao.class).clone();
        documentDataModelConfig.initIdentityScope(type);
        documentDataModelDao = new DocumentDataModelDao(documentDataModelConfig, this);
        registerDao(DocumentDataModel.class, documentDataModelDao);
        // Goods table: OfflineCheckDb counts its rows to tell whether downloaded data is there and
        // to produce importData's return value.
        DaoConfig goodsDetailsModelConfig = daoConfigMap.get(GoodsDetailsModelDao.class).clone();
        goodsDetailsModelConfig.initIdentityScope(type);
        goodsDetailsModelDao = new GoodsDetailsModelDao(goodsDetailsModelConfig, this);
        registerDao(GoodsDetailsModel.class, goodsDetailsModelDao);
        DaoConfig locationGoodsModelConfig = daoConfigMap.get(LocationGoodsModelDao.class).clone();
        locationGoodsModelConfig.initIdentityScope(type);
        locationGoodsModelDao = new LocationGoodsModelDao(locationGoodsModelConfig, this);
        registerDao(LocationGoodsModel.class, locationGoodsModelDao);
        DaoConfig locationModelConfig = daoConfigMap.get(LocationModelDao.class).clone();
        locationModelConfig.initIdentityScope(type);
        locationModelDao = new LocationModelDao(locationModelConfig, this);
        registerDao(LocationModel.class, locationModelDao);
        DaoConfig packBarCodeModelConfig = daoConfigMap.get(PackBarCodeModelDao.class).clone();
        packBarCodeModelConfig.initIdentityScope(type);
        packBarCodeModelDao = new PackBarCodeModelDao(packBarCodeModelConfig, this);
        registerDao(PackBarCodeModel.class, packBarCodeModelDao);
        // Replay task table, handed out by EntityManager.getTaskModelDao.
        DaoConfig rePlayTaskModelConfig = daoConfigMap.get(RePlayTaskModelDao.class).clone();
        rePlayTaskModelConfig.initIdentityScope(type);
        rePlayTaskModelDao = new RePlayTaskModelDao(rePlayTaskModelConfig, this);
        registerDao(RePlayTaskModel.class, rePlayTaskModelDao);
        DaoConfig shelfModelConfig = daoConfigMap.get(ShelfModelDao.class).clone();
        shelfModelConfig.initIdentityScope(type);
        shelfModelDao = new ShelfModelDao(shelfModelConfig, this);
        registerDao(ShelfModel.class, shelfModelDao);
        DaoConfig stocksBatchModelConfig = daoConfigMap.get(StocksBatchModelDao.class).clone();
        stocksBatchModelConfig.initIdentityScope(type);
        stocksBatchModelDao = new StocksBatchModelDao(stocksBatchModelConfig, this);
        registerDao(StocksBatchModel.class, stocksBatchModelDao);
        DaoConfig stocksLocModelConfig = daoConfigMap.get(StocksLocModelDao.class).clone();
        stocksLocModelConfig.initIdentityScope(type);
        stocksLocModelDao = new StocksLocModelDao(stocksLocModelConfig, this);
        registerDao(StocksLocModel.class, stocksLocModelDao);
        DaoConfig stocksModelConfig = daoConfigMap.get(StocksModelDao.class).clone();
        stocksModelConfig.initIdentityScope(type);
        stocksModelDao = new StocksModelDao(stocksModelConfig, this);
        registerDao(StocksModel.class, stocksModelDao);
        // System parameter table, which OfflineCheckDb.getConfigValue searches by param_code.
        DaoConfig sysParamModelConfig = daoConfigMap.get(SysParamModelDao.class).clone();
        sysParamModelConfig.initIdentityScope(type);
        sysParamModelDao = new SysParamModelDao(sysParamModelConfig, this);
        registerDao(SysParamModel.class, sysParamModelDao);
        DaoConfig wareHouseModelConfig = daoConfigMap.get(WareHouseModelDao.class).clone();
        wareHouseModelConfig.initIdentityScope(type);
        wareHouseModelDao = new WareHouseModelDao(wareHouseModelConfig, this);
        // Last of the sixteen; after this line every field is set and every DAO is registered.
        registerDao(WareHouseModel.class, wareHouseModelDao);
    }

    /**
     * Used by OfflineCheckDb to fill batch_goods_details and, through its cache, by
     * queryBatchGoods to look a goods up by bar code, then by name.
     */
    public BatchGoodsDetilsModelDao getBatchGoodsDetilsModelDao() {
        return batchGoodsDetilsModelDao;
    }

    public CheckSaveGoodsBatchModelDao getCheckSaveGoodsBatchModelDao() {
        return checkSaveGoodsBatchModelDao;
    }

    /**
     * Returned by EntityManager.getCheckSaveGoodsDao.
     */
    public CheckSaveGoodsModelDao getCheckSaveGoodsModelDao() {
        return checkSaveGoodsModelDao;
    }

    /**
     * Returned by EntityManager.getCheckSaveModelDao.
     */
    public CheckSaveModelDao getCheckSaveModelDao() {
        return checkSaveModelDao;
    }

    public DocumentDataModelDao getDocumentDataModelDao() {
        return documentDataModelDao;
    }

    public GoodsDetailsModelDao getGoodsDetailsModelDao() {
        return goodsDetailsModelDao;
    }

    public LocationGoodsModelDao getLocationGoodsModelDao() {
        return locationGoodsModelDao;
    }

    public LocationModelDao getLocationModelDao() {
        return locationModelDao;
    }

    /**
     * Filled from pack_bar_code; OfflineCheckDb.loadBarcodeTable and loadReplays read it.
     */
    public PackBarCodeModelDao getPackBarCodeModelDao() {
        return packBarCodeModelDao;
    }

    public RePlayTaskModelDao getRePlayTaskModelDao() {
        return rePlayTaskModelDao;
    }

    /**
     * Filled from shelf; OfflineCheckDb reads it for getShelfList and the calls that forward to
     * it.
     */
    public ShelfModelDao getShelfModelDao() {
        return shelfModelDao;
    }

    public StocksBatchModelDao getStocksBatchModelDao() {
        return stocksBatchModelDao;
    }

    /**
     * Filled from stocks_loc; OfflineCheckDb.findLocationStock searches its rows by goods_code.
     */
    public StocksLocModelDao getStocksLocModelDao() {
        return stocksLocModelDao;
    }

    /**
     * Filled from the download's stocks array; OfflineCheckDb.findStock searches its rows by
     * goods_code.
     */
    public StocksModelDao getStocksModelDao() {
        return stocksModelDao;
    }

    public SysParamModelDao getSysParamModelDao() {
        return sysParamModelDao;
    }

    /**
     * Filled from warehouse; OfflineCheckDb.getWarehouses and loadDepts read it.
     */
    public WareHouseModelDao getWareHouseModelDao() {
        return wareHouseModelDao;
    }

}
