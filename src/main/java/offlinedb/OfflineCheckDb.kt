package offlinedb

import android.database.sqlite.SQLiteDatabase
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.quarinex.shell.AppContext
import com.telvivio.model_offline_check.daomodel.BatchGoodsDetilsModel
import com.telvivio.model_offline_check.daomodel.GoodsDetailsModel
import com.telvivio.model_offline_check.daomodel.LocationGoodsModel
import com.telvivio.model_offline_check.daomodel.LocationModel
import com.telvivio.model_offline_check.daomodel.PackBarCodeModel
import com.telvivio.model_offline_check.daomodel.ShelfModel
import com.telvivio.model_offline_check.daomodel.StocksBatchModel
import com.telvivio.model_offline_check.daomodel.StocksLocModel
import com.telvivio.model_offline_check.daomodel.StocksModel
import com.telvivio.model_offline_check.daomodel.SysParamModel
import com.telvivio.model_offline_check.daomodel.WareHouseModel
import offlinecheck.DaoSession
import offlinecheck.OfflineCheckDaoMaster
import org.greenrobot.greendao.AbstractDao
import java.io.File

/**
 * The downloaded offline data of a check (goods, stocks, batches, locations, shelves, system
 * parameters): one SQLite file a check, at [checkUrl] (set by the check's and the replay's screens)
 * + ".db", or at [setUrl]'s path while no screen has set it. A download is written in with
 * [importData]; the screens read it through the get/load methods, which keep what they read until
 * [release] (pass true to read again).
 */
class OfflineCheckDb private constructor() {

    private var url: String = defaultPath()
    private var db: SQLiteDatabase? = null
    private var session: DaoSession? = null
    private val cache = HashMap<String, List<Any>>()

    companion object {
        /** Folder of the downloaded data. */
        @JvmStatic
        val serverUrl: String
            get() = (AppContext.getInstance()?.filesDir?.absolutePath ?: System.getProperty("java.io.tmpdir")) + "/offlinecheck"

        @JvmStatic
        val basePath: String
            get() = serverUrl

        const val urlSuffix = ".db"
        const val fileSuffix = urlSuffix

        /** The data being checked: serverUrl + "/startcheck" (a check) or "/repalycheck" (a replay). */
        @JvmStatic
        var checkUrl: String = ""
            set(value) {
                if (value != field) {
                    getInstance().release()
                }
                field = value
            }

        private var instance: OfflineCheckDb? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): OfflineCheckDb {
            if (instance == null) {
                instance = OfflineCheckDb()
            }
            return instance!!
        }

        private fun defaultPath() = serverUrl + "/startcheck" + urlSuffix
    }

    @Synchronized
    fun setUrl(path: String) {
        if (path != url) {
            release()
            url = path
        }
    }

    fun getUrl(): String = if (checkUrl.isEmpty()) url else checkUrl + urlSuffix

    /** The open database, or null when nothing has been downloaded yet. */
    @Synchronized
    fun openDatabase(): SQLiteDatabase? {
        if (db?.isOpen == true) {
            return db
        }
        val file = File(getUrl())
        if (!file.exists()) {
            return null
        }
        db = SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READWRITE)
        session = OfflineCheckDaoMaster(db).newSession()
        return db
    }

    /** How many goods the downloaded data holds (0 when there is none). */
    val sqlDataLingth: Long
        @Synchronized get() = if (openDatabase() == null) 0 else session!!.goodsDetailsModelDao.count()

    fun hasData(): Boolean = sqlDataLingth > 0

    /**
     * Writes a download (a JSON object of table name to rows) in as the data at the current
     * path, replacing what was there. Returns the number of goods.
     */
    @Synchronized
    fun importData(text: String): Int {
        deleteDatabase()
        File(getUrl()).parentFile?.mkdirs()
        db = SQLiteDatabase.openOrCreateDatabase(File(getUrl()), null)
        val daoMaster = OfflineCheckDaoMaster(db)
        session = daoMaster.newSession()
        val data = JSON.parseObject(text) ?: JSONObject()
        val s = session!!
        fill(s.goodsDetailsModelDao, data, "goods_details", GoodsDetailsModel::class.java)
        fill(s.batchGoodsDetilsModelDao, data, "batch_goods_details", BatchGoodsDetilsModel::class.java)
        fill(s.stocksModelDao, data, "stocks", StocksModel::class.java)
        fill(s.stocksBatchModelDao, data, "stocks_batch", StocksBatchModel::class.java)
        fill(s.stocksLocModelDao, data, "stocks_loc", StocksLocModel::class.java)
        fill(s.wareHouseModelDao, data, "warehouse", WareHouseModel::class.java)
        fill(s.locationModelDao, data, "location", LocationModel::class.java)
        fill(s.locationGoodsModelDao, data, "location_goods", LocationGoodsModel::class.java)
        fill(s.shelfModelDao, data, "shelf", ShelfModel::class.java)
        fill(s.packBarCodeModelDao, data, "pack_bar_code", PackBarCodeModel::class.java)
        fill(s.sysParamModelDao, data, "sys_param", SysParamModel::class.java)
        return s.goodsDetailsModelDao.count().toInt()
    }

    private fun <T : Any> fill(dao: AbstractDao<T, Long>, data: JSONObject, table: String, type: Class<T>) {
        val db = dao.database
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + dao.tablename + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT" +
                dao.properties.filter { !it.primaryKey }.joinToString("") { ", \"" + it.columnName + "\" TEXT" } + ")")
        val rows = data.getJSONArray(table) ?: return
        dao.insertInTx(rows.toJavaList(type))
    }

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    private fun <T : Any> read(key: String, reload: Boolean, query: (DaoSession) -> List<T>): ArrayList<T> {
        if (reload || !cache.containsKey(key)) {
            val s = if (openDatabase() == null) null else session
            cache[key] = if (s == null) ArrayList<T>() else ArrayList(query(s))
        }
        return ArrayList(cache[key] as List<T>)
    }

    fun getGoods(reload: Boolean) = read("goods", reload) { it.goodsDetailsModelDao.loadAll() }
    fun loadGoodsDetails(reload: Boolean) = getGoods(reload)
    fun loadGoodsTable(reload: Boolean) = getGoods(reload)
    fun loadCategoryTable(reload: Boolean) = getGoods(reload)
    fun loadBrandTable(reload: Boolean) = getGoods(reload)
    fun loadSupplierTable(reload: Boolean) = getGoods(reload)
    fun loadPriceTable(reload: Boolean) = getGoods(reload)
    fun loadUnitTable(reload: Boolean) = getGoods(reload)
    fun loadBarcodeTable(reload: Boolean) = read("barcode", reload) { it.packBarCodeModelDao.loadAll() }
    fun getBatchGoodsDetails(reload: Boolean) = read("batchGoods", reload) { it.batchGoodsDetilsModelDao.loadAll() }
    fun getBatchStocks(reload: Boolean) = read("batchStocks", reload) { it.stocksBatchModelDao.loadAll() }
    fun getStocks(reload: Boolean) = read("stocks", reload) { it.stocksModelDao.loadAll() }
    fun loadStockTable(reload: Boolean) = getStocks(reload)
    fun getWarehouses(reload: Boolean) = read("warehouses", reload) { it.wareHouseModelDao.loadAll() }
    fun getLocations(reload: Boolean) = read("locations", reload) { it.locationModelDao.loadAll() }
    fun loadAreaTable(reload: Boolean) = getLocations(reload)
    fun getStocksLocations(reload: Boolean) = read("stocksLocations", reload) { it.stocksLocModelDao.loadAll() }
    fun getLocationGoods(reload: Boolean) = read("locationGoods", reload) { it.locationGoodsModelDao.loadAll() }
    fun getShelfList(reload: Boolean) = read("shelves", reload) { it.shelfModelDao.loadAll() }
    fun getShelfModels(reload: Boolean) = getShelfList(reload)
    fun queryShelves(reload: Boolean) = getShelfList(reload)
    fun loadShelfTable(reload: Boolean) = getShelfList(reload)

    // The check screens warm the whole snapshot before opening the check; each reads one table.
    fun loadGoods(reload: Boolean) = getGoods(reload)
    fun loadBrands(reload: Boolean) = getGoods(reload)
    fun loadCategories(reload: Boolean) = getGoods(reload)
    fun loadDetails(reload: Boolean) = getBatchGoodsDetails(reload)
    fun loadRecords(reload: Boolean) = getStocks(reload)
    fun loadCheckSaves(reload: Boolean) = getBatchStocks(reload)
    fun loadDepts(reload: Boolean) = getWarehouses(reload)
    fun loadStores(reload: Boolean) = getStocksLocations(reload)
    fun loadUsers(reload: Boolean) = getLocationGoods(reload)
    fun loadPlans(reload: Boolean) = read("sysParams", reload) { it.sysParamModelDao.loadAll() }
    fun loadReplays(reload: Boolean) = loadBarcodeTable(reload)

    /** The open database, or null when nothing has been downloaded. */
    val database: SQLiteDatabase?
        get() = openDatabase()

    fun clearCache() = clearTables()

    fun clearAll() = deleteDatabase()

    /** The stock of a goods, or null. */
    fun findStock(goodsCode: String?): StocksModel? = getStocks(false).firstOrNull { it.goods_code == goodsCode }

    /** The stock of a goods at its own location, or null. */
    fun findLocationStock(goodsCode: String?): StocksLocModel? = getStocksLocations(false).firstOrNull { it.goods_code == goodsCode }

    /** Whether downloaded data is there to check. */
    val isDataReady: Boolean
        get() = hasData()

    /** The batch flags of a goods, found by bar code, else by name. */
    fun queryBatchGoods(barCode: String?, goodsName: String?): BatchGoodsDetilsModel? {
        val all = getBatchGoodsDetails(false)
        return all.firstOrNull { !barCode.isNullOrEmpty() && it.bar_code == barCode }
            ?: all.firstOrNull { !goodsName.isNullOrEmpty() && it.goods_name == goodsName }
    }

    fun queryBatchGoodsDetail(barCode: String?, goodsName: String?) = queryBatchGoods(barCode, goodsName)

    /** A system parameter's value, "" when the data has none. */
    fun getConfigValue(code: String): String =
        read("sysParams", false) { it.sysParamModelDao.loadAll() }.firstOrNull { it.param_code == code }?.param_value ?: ""

    fun getSysParamValue(code: String) = getConfigValue(code)

    /** Forgets what was read, so the next reads come from the data again. */
    @Synchronized
    fun clearTables() {
        cache.clear()
    }

    fun resetCheckState() = clearTables()

    fun resetState() = clearTables()

    fun clearRecords() = clearTables()

    fun resetReplayState() = clearTables()

    @Synchronized
    fun close() {
        db?.close()
        db = null
        session = null
    }

    @Synchronized
    fun release() {
        clearTables()
        close()
    }

    /** Deletes the data at the current path. */
    @Synchronized
    fun deleteDatabase() {
        release()
        SQLiteDatabase.deleteDatabase(File(getUrl()))
    }
}
