/*
 * Lets the user look up goods in the offline stock-count data, enter a counted quantity with a
 * location and validity batches, and store each goods as a CheckSaveGoodsModel row. onCreate
 * builds the two fixed locations and the bottom chooser dialog, then loads every stock table into
 * memory and wires the views. A search or a scan goes through submitSearch and searchAndShow to
 * showGoodsDetail. showGoodsDetail first saves the goods already on screen, then picks an
 * inputMode from the store type, the houcang flag and whether the goods needs batches, and refills
 * stock, location and batches, preferring a record already saved for that goods. Leaving the goods
 * by a new search, a new scan or finish checks quantity, location and batches first, and
 * saveCurrentGoods writes the row. currentGoods, currentLocation, batchList, saveId and inputMode
 * are shared by all these steps.
 */
package com.telvivio.model_offline_check.activity.startcheck

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarinex.common.base.BSBaseActivity
import com.quarinex.common.base.BSBasePresenterImpl
import com.quarinex.common.base.BSBaseView
import com.quarinex.common.dialog.BaseConfirmDialog
import com.quarinex.common.function.event.LSScanToH5Event
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.router.Router
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.adapter.OffLineDialogSelectAdapter
import com.telvivio.model_offline_check.adapter.OffLineGoodsValidityAdapter
import com.telvivio.model_offline_check.adapter.SearchGoodsAdapter
import com.telvivio.model_offline_check.dao.CheckSaveGoodsModelDao
import com.telvivio.model_offline_check.dao.DocumentDataModelDao
import com.telvivio.model_offline_check.daomodel.BatchGoodsDetilsModel
import com.telvivio.model_offline_check.daomodel.CheckSaveGoodsBatchModel
import com.telvivio.model_offline_check.daomodel.CheckSaveGoodsModel
import com.telvivio.model_offline_check.daomodel.GoodsDetailsModel
import com.telvivio.model_offline_check.daomodel.LocationGoodsModel
import com.telvivio.model_offline_check.daomodel.LocationModel
import com.telvivio.model_offline_check.daomodel.StocksBatchModel
import com.telvivio.model_offline_check.daomodel.StocksLocModel
import com.telvivio.model_offline_check.daomodel.StocksModel
import com.telvivio.model_offline_check.daomodel.WareHouseModel
import com.telvivio.model_offline_check.model.DataModel
import com.telvivio.model_offline_check.util.MyRecyclerView

import numberinput.NumberInputHelper

import offlinedb.EntityManager
import offlinedb.OfflineCheckDb

import route.Route

import app.event.EventBusHelper

import titlebar.TitleBarHelper

import dialog.ConfirmCallback as ConfirmDialogListener

import statusbar.StatusBarHelper

import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashSet

@Route(path = "offlinecheckinputgoods")
class OffLineOfCheckInputGoodsActivity : BSBaseActivity<BSBaseView, BSBasePresenterImpl<BSBaseView>>(),
    BSBaseView {
    /**
     * Which entry case applies to the current goods, set only in showGoodsDetail: 0 and 3 for a
     * store that is not "配送" with houcangFlag not "1", 1 and 2 when houcangFlag is "1", 11 and 12
     * for a "配送" store. The second value of each pair (3, 2, 12) is used for batch goods: the
     * quantity field is locked and at least one batch is required. Values below 10 offer
     * defaultLocations and values of 10 or more offer goodsLocations. Modes 0 and 3 need no
     * location.
     */
    private var inputMode = 0
    /**
     * True only when the screen was opened with an "itemModel" extra. The search bar is then
     * hidden, and showGoodsDetail keeps the saved amount instead of filling in "1" or adding one.
     */
    private var fromSavedRecord = false
    /**
     * Inflated content of the bottom dialog. The location chooser and the validity chooser share
     * it and change its title text and the add-date button.
     */
    private var selectDialogView: View? = null
    /**
     * Created in initSelectDialog. That must run before any goods is shown, because
     * bindSelectDialogClicks and its click handlers use it.
     */
    private lateinit var dialog: AlertDialog
    private var searchAdapter: SearchGoodsAdapter? = null
    private var dialogSelectAdapter: OffLineDialogSelectAdapter? = null
    private var validityAdapter: OffLineGoodsValidityAdapter? = null
    /**
     * Plan data from the first stored document. It supplies the plan number shown at the top and
     * is passed on when the plan header is tapped.
     */
    private var planDetail: DataModel? = null
    /**
     * Goods now shown in the detail panel. While it is non-null, finish, submitSearch and the scan
     * button validate the entry and save it. Setting it to null drops the entry without saving.
     */
    private var currentGoods: GoodsDetailsModel? = null
    /**
     * Location chosen for the current goods. It is part of the record's key in saveCurrentGoods,
     * so a changed location can map to a different saved row.
     */
    private var currentLocation: StocksLocModel? = null
    /**
     * Record passed in through the intent. saveCurrentGoods deletes this row by id when the entry
     * ends up stored under another record's id.
     */
    private var savedModel: CheckSaveGoodsModel? = null
    /**
     * The dept typeFlag of the first document. The value "配送" switches showGoodsDetail to the
     * per-location modes 11 and 12 and turns off the category filter.
     */
    private var storeType = ""
    /**
     * 1 shows real stock figures. Any other value shows "**". Defaults to 1 when the document has
     * no value.
     */
    private var showStock = 1
    /**
     * Config value ISUSEHOUCANGMANAGE. "1" selects modes 1 and 2 and lets the Damage location into
     * searchGoodsLocations.
     */
    private var houcangFlag = "0"
    /**
     * Category from the intent. When it is non-empty and the store is not "配送", only goods whose
     * category_code1 equals it can be shown.
     */
    private var categoryCode = ""
    private var allGoods = arrayListOf<GoodsDetailsModel>()
    /**
     * Stock batches of the current goods at currentLocation, scaled down. These are the choices
     * offered by the validity chooser.
     */
    private var currentBatches = arrayListOf<StocksBatchModel>()
    /**
     * Two fixed entries filled by initDefaultLocations: index 0 is Normal and index 1 is Damage.
     * showGoodsDetail overwrites their amounts for each goods in modes 1 and 2.
     */
    private var defaultLocations = ArrayList<StocksLocModel>()
    /**
     * Locations found for the current goods in a "配送" store, listed in the chooser for modes 11
     * and 12.
     */
    private var goodsLocations = ArrayList<StocksLocModel>()
    /**
     * Goods that need validity batches, matched by bar code and goods name in isInBatchGoods.
     */
    private var batchGoodsDetails: ArrayList<BatchGoodsDetilsModel> = arrayListOf()
    /**
     * All batch stock rows. searchGoodsBatches filters them by goods and location.
     */
    private var allBatches: ArrayList<StocksBatchModel> = arrayListOf()
    /**
     * Batches entered for the current goods. They are stored as batchGoods, and a batch mode
     * cannot be saved while the list is empty.
     */
    private var batchList: ArrayList<StocksBatchModel> = arrayListOf()

    /**
     * Warehouses and their category codes. searchGoodsLocations uses them to pick the goods'
     * warehouse.
     */
    private var warehouses: ArrayList<WareHouseModel> = arrayListOf()
    /**
     * All locations, each tagged with a warehouse code. searchGoodsLocations filters them.
     */
    private var locations: ArrayList<LocationModel> = arrayListOf()
    /**
     * Per-location stock rows. Amounts are scaled by 10000.
     */
    private var stocksLocations: ArrayList<StocksLocModel> = arrayListOf()
    /**
     * Rows linking goods codes to locations, used first when building goodsLocations.
     */
    private var goodsLocationList: ArrayList<LocationGoodsModel> = arrayListOf()
    /**
     * Id and location name of every saved record that shares the current goods' bar code and name.
     * saveCurrentGoods reuses an id from here when the location name matches.
     */
    private var goodsRecords = ArrayList<GoodsLocationRecord>()
    /**
     * Id of the saved row to overwrite. -1 means saveCurrentGoods inserts a new row.
     */
    private var saveId = -1L
    /**
     * Becomes false when a submitted record is opened read-only. saveCurrentGoods then returns at
     * once and batch deletion is refused.
     */
    private var editable = true
    /**
     * From the "isSubmit" extra, default true. It is combined with a "saveId" extra to decide the
     * read-only state.
     */
    private var submitFlag = true


    /**
     * Pairs a saved record id with its location name so that saveCurrentGoods can find the row for
     * the current location.
     */
    class GoodsLocationRecord {
        var goodsId: Long = 0
        var goodsLocationName = ""
    }

    /**
     * Blocks closing while the current goods has an invalid entry. The checks run in order: empty
     * or "-" quantity, more than 6 decimals, missing location outside modes 0 and 3, missing
     * batches in modes 2, 3 and 12. The first failing check shows a dialog and returns without
     * closing. Each "discard" confirmation clears currentGoods and calls finish again, which then
     * skips straight to super.finish. Only when all checks pass is the goods saved before closing.
     */
    override fun finish() {
        if (currentGoods != null) {

            val editCount = findViewById<EditText>(R.id.check_input_goods_num)
            val inventoryCount = editCount.text.toString();
            if (TextUtils.isEmpty(inventoryCount) || TextUtils.equals("-", inventoryCount)) {
                BaseConfirmDialog.createConfirmDialog(
                    "提示",
                    "未维护盘点数量,是否放弃该商品？",
                    true,
                    object : ConfirmDialogListener {
                        override fun onConfirm() {
                            currentGoods = null
                            this@OffLineOfCheckInputGoodsActivity.finish()
                        }

                        override fun onCancel() {}
                    }
                ).show(supportFragmentManager, "goods_dialog")
                return
            }
            // The tip dialog cannot be cancelled. Confirming it refocuses the quantity field only
            // when that field is enabled, which it is not in the batch modes.
            if (NumberInputHelper.getDecimalDigits(inventoryCount) > 6) {
                BaseConfirmDialog.createTipDialog(
                    "盘点数量错误，请重新维护",
                    true,
                    false,
                    object : ConfirmDialogListener {
                        override fun onConfirm() {
                            if (findViewById<EditText>(R.id.check_input_goods_num).isEnabled()) {
                                findViewById<EditText>(R.id.check_input_goods_num).requestFocus()
                            }
                        }

                        override fun onCancel() {}
                    }
                ).withCancelable(false).show(supportFragmentManager, "check_error")
                return
            }
            // Modes 0 and 3 never show a location chooser, so only the other modes require a
            // location.
            if (inputMode != 0 && inputMode != 3 && currentLocation == null) {
                BaseConfirmDialog.createConfirmDialog(
                    "提示",
                    "未维护储位,是否放弃该商品？",
                    true,
                    object : ConfirmDialogListener {
                        override fun onConfirm() {
                            currentGoods = null
                            this@OffLineOfCheckInputGoodsActivity.finish()
                        }

                        override fun onCancel() {}
                    }
                ).show(supportFragmentManager, "goods_dialog")
                return
            }
            if ((inputMode == 2 || inputMode == 3 || inputMode == 12) && batchList.size < 1) {
                BaseConfirmDialog.createConfirmDialog(
                    "提示",
                    "效期商品未录入效期无法保存,是否放弃该商品？",
                    true,
                    object : ConfirmDialogListener {
                        override fun onConfirm() {
                            currentGoods = null
                            this@OffLineOfCheckInputGoodsActivity.finish()
                        }

                        override fun onCancel() {}
                    }
                ).show(supportFragmentManager, "goods_dialog")
                return
            }
            saveCurrentGoods()

        }
        super.finish()
    }

    override fun createPresenter(): BSBasePresenterImpl<BSBaseView> {
        return BSBasePresenterImpl<BSBaseView>()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_off_line_of_check_input_goods
    }

    /**
     * Result of the date-entry screen opened with request code 1001 from the add-date button. Its
     * four fields become a new batch with amount "0", which addBatch adds unless an identical
     * batch already exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1001 && resultCode == 1001) {
            val num = data?.getStringExtra("batch_num")
            val code = data?.getStringExtra("validity_bar_code")
            val time = data?.getStringExtra("product_date")
            val date = data?.getStringExtra("expirate_date")
            val tempBean = StocksBatchModel()
            tempBean.amount = "0"
            tempBean.batch_num = num
            tempBean.validity_bar_code = code
            tempBean.product_date = time
            tempBean.expirate_date = date
            addBatch(tempBean, 1)
        }
    }

    /**
     * The order of these calls matters. Default locations and the dialog must exist before
     * initData, because a restored record runs showGoodsDetail, which reads defaultLocations and
     * binds the dialog. bindListeners comes after initData, because the adapters whose callbacks
     * it sets are created there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTitleBarStyle(
            this,
            findViewById<TitleBarLayout>(R.id.title_bar),
            R.drawable.bzui_titlebar_background,
            255,
            true
        )
        TitleBarHelper.setupTitleBar(findViewById<TitleBarLayout>(R.id.title_bar), this, "商品录入")
        initDefaultLocations()
        initSelectDialog()
        initData()
        bindListeners()
        findViewById<EditText>(R.id.search_edit).requestFocus()

    }

    /**
     * Undoes the sticky registration made by EventBusHelper.postSticky in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.removeStickyEvent(context)
    }

    /**
     * Receives scanner results. Only events whose h5CallBack is "queryGoods" are handled, which is
     * the callbackName the scan button passes. A null event throws. A null result is ignored, an
     * empty one shows a toast, and any other result is typed into the search box and searched
     * exactly like manual input.
     */
    fun onEventMainThread(event: LSScanToH5Event?) {
        if (event == null) throw NullPointerException()
        if (TextUtils.equals("queryGoods",event.h5CallBack)) {
            if (event.scanResult == null) return
            if (TextUtils.isEmpty(event.scanResult)) {
                showToast("扫码结果失败")
                return
            }
            findViewById<EditText>(R.id.search_edit).setText(event.scanResult)
            submitSearch()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Fetches the OfflineCheckDb instance again on every access; nothing is cached in this
     * activity.
     */
    private val stockManager: OfflineCheckDb?
            get() {
                return OfflineCheckDb.getInstance()
            }

    private val openDocumentDao: DocumentDataModelDao?  //获取Document下档
            get() {
                return EntityManager.getInstance().documentDao
            }

    private val openCheckSaveDao: CheckSaveGoodsModelDao?
            get() {
                return EntityManager.getInstance().checkSaveGoodsDao
            }

    /**
     * Called once from onCreate. Both amounts start at "0" until showGoodsDetail fills them from
     * the goods' stock.
     */
    private fun initDefaultLocations() {
        val location = StocksLocModel()
        location.location_name = "销售区"
        location.location_code = "Normal"
        location.amount = "0"
        val location1 = StocksLocModel()
        location1.location_name = "残品区"
        location1.location_code = "Damage"
        location1.amount = "0"
        defaultLocations.add(location)
        defaultLocations.add(location1)
    }

    /**
     * Wires the search box, quantity field, scan button, adapters, delete button and header. Must
     * run after initData, since searchAdapter and validityAdapter are null before it, and the ?.
     * calls would set nothing.
     */
    private fun bindListeners() {
        val editCount = findViewById<EditText>(R.id.check_input_goods_num)
        NumberInputHelper.bind(editCount)
        val editSearch = findViewById<EditText>(R.id.search_edit)
        editSearch.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // 66 is KeyEvent.KEYCODE_ENTER. Both key-down and key-up are consumed, but the
                // search runs only on key-up, so one press searches once.
                if (keyCode == 66) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        submitSearch()
                    }
                    return true
                }
                return false
            }
        })
        editCount.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
               // 6 is EditorInfo.IME_ACTION_DONE. Finishing the quantity sends focus back to the
               // search box, ready for the next scan.
               if(actionId == 6) {
                  findViewById<EditText>(R.id.search_edit).requestFocus()
                   return true
               }
                return false
            }
        })
        findViewById<TextView>(R.id.tv_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitSearch()
            }
        })
        // Picking a goods from a multi-hit search result shows it. Saving the previous goods
        // happens inside showGoodsDetail.
        searchAdapter?.setSelectBack(object : SearchGoodsAdapter.SelectCallback {
            override fun onSelect(item: GoodsDetailsModel) {
                showGoodsDetail(item)

            }
        })
        // Runs the same checks as submitSearch before opening the scanner with type "3" and
        // callback "queryGoods". Nothing is saved here; the current goods is saved later, when the
        // scan result reaches submitSearch and showGoodsDetail.
        findViewById<ImageView>(R.id.img_goods_scan).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (currentGoods != null) {
                    val editCount = findViewById<EditText>(R.id.check_input_goods_num)
                    val inventoryCount = editCount.text.toString();
                    if (TextUtils.isEmpty(inventoryCount) || TextUtils.equals(
                            "-",
                            inventoryCount
                        )
                    ) {
                        BaseConfirmDialog.createConfirmDialog(
                            "提示",
                            "未维护盘点数量,是否放弃该商品？",
                            true,
                            object : ConfirmDialogListener {
                                override fun onConfirm() {
                                    currentGoods = null
                                    Router.getInstance().build("lsscan").withString("type","3").withString("callbackName","queryGoods")
                                        .navigation(context)
                                }

                                override fun onCancel() {}
                            }
                        ).show(supportFragmentManager, "goods_dialog")
                        return
                    }
                    if (NumberInputHelper.getDecimalDigits(inventoryCount) > 6) {
                        BaseConfirmDialog.createTipDialog(
                            "盘点数量错误，请重新维护",
                            true,
                            false,
                            object : ConfirmDialogListener {
                                override fun onConfirm() {
                                    if (findViewById<EditText>(R.id.check_input_goods_num).isEnabled()) {
                                        findViewById<EditText>(R.id.check_input_goods_num).requestFocus()
                                    }
                                }

                                override fun onCancel() {}
                            }
                        ).withCancelable(false).show(supportFragmentManager, "check_error")
                        return
                    }
                    // Unlike finish, a missing location only shows a toast here. No discard option
                    // is offered.
                    if (inputMode != 0 && inputMode != 3 && currentLocation == null) {
                        showToast("请先维护储位!")
                        return
                    }
                    if ((inputMode == 2 || inputMode == 3 || inputMode == 12) && batchList.size < 1) {
                        BaseConfirmDialog.createConfirmDialog(
                            "提示",
                            "效期商品未录入效期无法保存,是否放弃该商品？",
                            true,
                            object : ConfirmDialogListener {
                                override fun onConfirm() {
                                    currentGoods = null
                                    Router.getInstance().build("lsscan").withString("type","3").withString("callbackName","queryGoods")
                                        .navigation(context)
                                }

                                override fun onCancel() {}
                            }
                        ).show(supportFragmentManager, "goods_dialog")
                        return
                    }
                }
                  // Reached when no goods is shown or every check passed.
                  Router.getInstance().build("lsscan").withString("type","3").withString("callbackName","queryGoods")
                      .navigation(context)

            }
        })
        // For batch goods the quantity field is disabled, so the number the validity adapter
        // reports is written into it. saveCurrentGoods reads the quantity from there.
        validityAdapter?.setGetData(object : OffLineGoodsValidityAdapter.ValidityListener {
            override fun onAmountChanged(number: String) {
                val editCount = findViewById<EditText>(R.id.check_input_goods_num)
                editCount.setText(number)
            }

            override fun onDeleteClick(model: StocksBatchModel) {
                BaseConfirmDialog.createConfirmDialog(
                    "提示",
                    "是否确认删除此效期？",
                    true,
                    object : ConfirmDialogListener {
                        override fun onConfirm() {
                            // A read-only record keeps its batches. A deletion is refused with a
                            // toast.
                            if (editable) {
                                batchList.remove(model)
                                if (validityAdapter != null){
                                    validityAdapter!!.setModelList(batchList)
                                }
                            } else {
                                showToast("当前盘点单已提交,无法修改商品信息")
                            }
                        }

                        override fun onCancel() {}
                    }
                ).show(supportFragmentManager, "goods_delete")
            }

        })
        // Deletes the stored row for the current goods when saveId refers to one. The panel is
        // then cleared either way, and because currentGoods becomes null nothing is saved again on
        // finish or on the next search.
        findViewById<ImageView>(R.id.tv_goods_detail_delete)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    BaseConfirmDialog.createConfirmDialog(
                        "提示",
                        "是否确认删除此商品？",
                        true,
                        object : ConfirmDialogListener {
                            override fun onConfirm() {
                                if (saveId >= 0) {
                                    try {
                                        val checkSaveDao = openCheckSaveDao
                                        val query =
                                            checkSaveDao?.queryBuilder()?.where(
                                                CheckSaveGoodsModelDao.Properties.Id.eq(saveId)
                                            )
                                        val deleteQuery = query?.buildDelete()
                                        // The delete query is built from the Id property equal to
                                        // saveId, so at most that one row is removed. Any
                                        // exception becomes a failure toast.
                                        deleteQuery?.executeDeleteWithoutDetachingEntities()
                                        showToast("记录删除成功")
                                    } catch (e: Exception) {
                                        showToast("记录删除失败")
                                    }
                                }
                                currentGoods = null
                                findViewById<ConstraintLayout>(R.id.goods_detail_layout).setVisibility(
                                    View.GONE
                                )
                            }

                            override fun onCancel() {}
                        }
                    ).show(supportFragmentManager, "goods_delete")
                }
            })
        findViewById<TextView>(R.id.tv_offline_back_detail)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    finish()
                }
            })
        // Tapping the plan header opens the plan detail screen with the plan data loaded in
        // initData.
        findViewById<ConstraintLayout>(R.id.plan_cons_layout_top)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Router.getInstance().build("offlinestartcheckdetail")
                        .withSerializable("detailModel", planDetail).navigation(context)
                }
            })
    }

    /**
     * Loads all offline tables into memory; every later search and lookup works on these lists.
     * The stockManager results are forced with !!, so a null from the database throws here. Only
     * the first stored document supplies the store type, plan data and showStock. A missing
     * "categoryCode" extra also throws.
     */
    private fun initData() {
        // Registers this activity for sticky events, which is how onEventMainThread receives scan
        // results. onDestroy removes it.
        EventBusHelper.postSticky(context)
        searchAdapter = SearchGoodsAdapter(this)
        validityAdapter = OffLineGoodsValidityAdapter(this)
        findViewById<RecyclerView>(R.id.search_goods_recycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.search_goods_recycler).adapter = searchAdapter
        findViewById<MyRecyclerView>(R.id.start_check_recycler).adapter = validityAdapter
        // The batch list sits inside the scrolling detail layout, so its own vertical scrolling is
        // turned off.
        val lm: LinearLayoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<MyRecyclerView>(R.id.start_check_recycler).setLayoutManager(lm)
        allGoods = stockManager?.getGoods(false)!!
        batchGoodsDetails = stockManager?.getBatchGoodsDetails(false)!!
        allBatches = stockManager?.getBatchStocks(false)!!
        warehouses = stockManager?.getWarehouses(false)!!
        locations = stockManager?.getLocations(false)!!
        stocksLocations = stockManager?.getStocksLocations(false)!!
        goodsLocationList = stockManager?.getLocationGoods(false)!!
        val docuQuery = openDocumentDao?.queryBuilder()
        val documents = docuQuery?.build()?.list()
        if (documents != null && documents.size > 0) {
            val tempDoc = documents[0]
            storeType = tempDoc?.deptDetail?.typeFlag ?: ""
            planDetail = tempDoc?.planDetail
            val num = tempDoc?.planDetail
            // showStock falls back to 1 whenever the document, its plan data or the plan's
            // showStock is missing.
            if (tempDoc == null || num == null || num.showStock == null) {
                showStock = 1
            } else {
                showStock = num.showStock ?: 1
            }
        }
        houcangFlag = stockManager?.getConfigValue("ISUSEHOUCANGMANAGE")!!
        savedModel = intent.getParcelableExtra<CheckSaveGoodsModel>("itemModel")
        categoryCode = intent.getStringExtra("categoryCode")!!
        submitFlag = intent.getBooleanExtra("isSubmit", true)
        // Opening an existing record hides the search bar and fills the panel from that record
        // instead of waiting for a search.
        if (savedModel != null) {
            fromSavedRecord = true
            findViewById<RelativeLayout>(R.id.search_layout).setVisibility(View.GONE)
            restoreSavedGoods(savedModel!!)
        }
        findViewById<TextView>(R.id.tv_plan_number).text = planDetail?.planBillNum
    }

    /**
     * More than one hit shows the result list and hides the detail panel. Exactly one hit is shown
     * directly. No hit only shows a toast and leaves the current goods in place.
     */
    fun searchAndShow(searchStr: String) {
        val models: ArrayList<GoodsDetailsModel> = searchGoods(searchStr)
        if (models.size > 1) {
            findViewById<RecyclerView>(R.id.search_goods_recycler).setVisibility(View.VISIBLE)
            findViewById<ConstraintLayout>(R.id.goods_detail_layout).setVisibility(View.GONE)
            searchAdapter?.setModelList(models)
        } else if (models.size == 1) {
            showGoodsDetail(models[0])
        } else {
            showToast("未查找到相关数据")
        }
    }

    /**
     * Shows the first goods whose bar code, name or code contains the record's bar code. It then
     * replaces what showGoodsDetail loaded from the first matching saved row with this record's
     * own batches, location, amount and id, so the specific record passed in is the one edited.
     */
    private fun restoreSavedGoods(model: CheckSaveGoodsModel) {
        val models: List<GoodsDetailsModel> = searchGoods(model.barCode)
        if (models.size > 0) {
            showGoodsDetail(models[0])
            batchList.clear()
            if (model.batchGoods != null) {

                // Saved batches use camel-case fields, and the validity adapter works with
                // StocksBatchModel, so each batch is copied field by field.
                for (tempBean in model.batchGoods) {
                    val batchModel = StocksBatchModel()
                    batchModel.amount = tempBean.amount
                    batchModel.batch_num = tempBean.batchNum
                    batchModel.expirate_date = tempBean.expirateDate
                    batchModel.product_date = tempBean.productDate
                    batchModel.validity_bar_code = tempBean.validityBarCode
                    batchList.add(batchModel)
                }
            }
             validityAdapter?.setModelList(batchList)
            val location = StocksLocModel()
            location.location_code = model.locationCode
            location.location_name = model.locationName
            currentLocation = location
            findViewById<EditText>(R.id.check_input_goods_num).setText(model.amount)
            findViewById<TextView>(R.id.check_input_goods_spaces)
                .setText(currentLocation!!.location_name)
            // Makes saveCurrentGoods overwrite this record instead of inserting a new one.
            saveId = model.id
            // A "saveId" extra other than -1 together with submitFlag makes the record read-only.
            // The quantity is locked and greyed, the choosers and the delete button are hidden,
            // and editable=false stops any save.
            if (intent.getLongExtra("saveId", -1) != -1L && submitFlag) {
                editable = false
                val editText = findViewById<EditText>(R.id.check_input_goods_num)
                editText.setEnabled(false)
                editText.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.COLOR_CC999999
                    )
                )
                findViewById<LinearLayout>(R.id.check_select_linear).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.tv_goods_detail_delete).setVisibility(View.GONE)
            }
        } else {
            showToast("数据获取异常")
        }
    }

    /**
     * The box is cleared right away, and the text is kept in searchStr so that the discard
     * callbacks can still run the search. The checks match finish, except that a missing location
     * only shows a toast. When all checks pass, the previous goods is saved inside showGoodsDetail
     * rather than here.
     */
    private fun submitSearch() {
        val editSearch = findViewById<EditText>(R.id.search_edit)
        val searchStr = editSearch.text.toString()
        findViewById<EditText>(R.id.search_edit).setText("")
        if (TextUtils.isEmpty(searchStr)) {
            showToast("请输入/扫描商品名称/编码/条码")
            return
        }
        if (currentGoods != null) {
            val editCount = findViewById<EditText>(R.id.check_input_goods_num)
            val inventoryCount = editCount.text.toString();
            if (TextUtils.isEmpty(inventoryCount) || TextUtils.equals("-", inventoryCount)) {
                BaseConfirmDialog.createConfirmDialog(
                    "提示",
                    "未维护盘点数量,是否放弃该商品？",
                    true,
                    object : ConfirmDialogListener {
                        override fun onConfirm() {
                            currentGoods = null
                            searchAndShow(searchStr)
                        }

                        override fun onCancel() {}
                    }
                ).show(supportFragmentManager, "goods_dialog")
                return
            }
            if (NumberInputHelper.getDecimalDigits(inventoryCount) > 6) {
                BaseConfirmDialog.createTipDialog(
                    "盘点数量错误，请重新维护",
                    true,
                    false,
                    object : ConfirmDialogListener {
                        override fun onConfirm() {
                            if (findViewById<EditText>(R.id.check_input_goods_num).isEnabled()) {
                                findViewById<EditText>(R.id.check_input_goods_num).requestFocus()
                            }
                        }

                        override fun onCancel() {}
                    }
                ).withCancelable(false).show(supportFragmentManager, "check_error")
                return
            }
            if (inputMode != 0 && inputMode != 3 && currentLocation == null) {
                showToast("请先维护储位!")
                return
            }
            if ((inputMode == 2 || inputMode == 3 || inputMode == 12) && batchList.size < 1) {
                BaseConfirmDialog.createConfirmDialog(
                    "提示",
                    "效期商品未录入效期无法保存,是否放弃该商品？",
                    true,
                    object : ConfirmDialogListener {
                        override fun onConfirm() {
                            currentGoods = null
                            searchAndShow(searchStr)
                        }

                        override fun onCancel() {}
                    }
                ).show(supportFragmentManager, "goods_dialog")
                return
            }

        }

        searchAndShow(searchStr)
    }

    /**
     * Switches the panel to the given goods. The goods already on screen is saved first, then all
     * per-goods state is reset. The input mode is decided, stock and default location are filled,
     * and any saved record for this goods is loaded on top. Finally the chooser dialog is rebound
     * for the new mode.
     */
    private fun showGoodsDetail(goods: GoodsDetailsModel?) {

        if (goods == null) return
        // Shelf filter: for example, a categoryCode of "A1" and a goods category_code1 of "B2" in
        // a store that is not "配送" stops here with a toast. The current goods is neither saved nor
        // replaced.
        if (!TextUtils.equals(
                "配送",
                storeType
            ) && !TextUtils.isEmpty(categoryCode) && !TextUtils.equals(
                categoryCode,
                goods.category_code1
            )
        ) {
            showToast("搜索商品不属于当前货架")
            return
        }
        // Must come before the reset below. saveCurrentGoods reads currentGoods, currentLocation,
        // batchList, saveId and the quantity field, all of which are then cleared for the new
        // goods.
        if (currentGoods != null) {
            saveCurrentGoods()
        }
        findViewById<RecyclerView>(R.id.search_goods_recycler).setVisibility(View.GONE)
        batchList.clear()
        currentBatches.clear()
        findViewById<TextView>(R.id.check_input_goods_spaces).text = ""
        currentLocation = null
        // -1 means a new row until a saved record for this goods is found further down.
        saveId = -1
        currentGoods = goods
        val isBatchGoods = isInBatchGoods(currentGoods!!)
        goodsLocations.clear()
        // The adapter receives the emptied list at once, so no batches from the previous goods
        // stay visible.
        validityAdapter?.setModelList(batchList)
        if (!TextUtils.equals(
                "配送",
                storeType
            )
        ) {
            val totalStock: StocksModel? = stockManager
                ?.findStock(goods.goods_code)
            if (TextUtils.equals(
                    "1",
                    houcangFlag
                ) && !TextUtils.equals("配送", storeType)
            ) {
                // In modes 1 and 2 the goods' total stock is split into the two default locations.
                inputMode = 1
                val editText = findViewById<EditText>(R.id.check_input_goods_num)
                editText.setEnabled(true)
                editText.background = resources.getDrawable(R.drawable.offline_shape_bg_dbdbdb)
                // Batch goods get their quantity from the validity list, so the field is locked
                // and greyed and the mode moves to 2.
                if (isBatchGoods) {
                    editText.setEnabled(false)
                    editText.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.COLOR_CC999999
                        )
                    )
                    inputMode = 2
                }
                if (totalStock == null) {
                    findViewById<TextView>(R.id.check_input_goods_stock).text = "0"
                    defaultLocations[0].amount = "0"
                    defaultLocations.get(1).amount = "0"
                } else {
                    // Normal gets (amount − houcang_amount) / 10000 and Damage gets houcang_amount
                    // / 10000. For amount "150000" and houcang_amount "50000", Normal becomes
                    // "10", Damage becomes "5", and the stock shown is "10". Division by 10000
                    // always terminates, so BigDecimal.divide without rounding cannot throw here.
                    defaultLocations.get(0).amount =
                        BigDecimal(if (totalStock.amount == null) "0" else totalStock.amount)
                            .divide(BigDecimal("10000"))
                            .subtract(
                                BigDecimal(
                                    if (totalStock.houcang_amount == null) "0" else totalStock.houcang_amount
                                )
                                    .divide(BigDecimal("10000"))
                            )
                            .toString()
                    defaultLocations.get(1).amount = BigDecimal(
                        if (totalStock.houcang_amount == null) "0" else totalStock.houcang_amount
                    )
                        .divide(BigDecimal("10000"))
                        .toString()
                    val needShowAmount = BigDecimal(
                        if (totalStock.amount == null) "0" else totalStock.amount
                    )
                        .subtract(
                            BigDecimal(if (totalStock.houcang_amount == null) "0" else totalStock.houcang_amount)
                        )
                        .toString()
                    findViewById<TextView>(R.id.check_input_goods_stock).text =
                        if (1 == showStock) BigDecimal(needShowAmount).divide(BigDecimal("10000"))
                            .toString() else "**"
                }
                // Modes 1 and 2 start on Normal (index 0). The label matches that entry's name so
                // that refreshLocationStock, which reads the label, picks the right figure.
                findViewById<TextView>(R.id.check_input_goods_spaces).text = "销售区"
                currentLocation = defaultLocations.get(0)
            } else {
                // Modes 0 and 3 show the goods' whole stock / 10000 and hide the location row; no
                // location is needed to save.
                inputMode = 0
                if (totalStock == null) {
                    findViewById<TextView>(R.id.check_input_goods_stock).text = "0"
                } else {
                    val amount = BigDecimal(
                        if (totalStock.amount == null) "0" else totalStock.amount
                    )
                        .divide(BigDecimal("10000"))
                        .toString()
                    findViewById<TextView>(R.id.check_input_goods_stock).text =
                        if (1 == showStock) amount else "**"
                }
                val editText = findViewById<EditText>(R.id.check_input_goods_num)
                editText.setEnabled(true)
                editText.background = resources.getDrawable(R.drawable.offline_shape_bg_dbdbdb)
                if (isBatchGoods) {
                    editText.setEnabled(false)
                    editText.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.COLOR_CC999999
                        )
                    )
                    inputMode = 3
                }
                findViewById<LinearLayout>(R.id.check_input_goods_spaces_linear)
                    .setVisibility(View.GONE)
            }
        } else {
            // A "配送" store works per location. Stock comes from the goods' location stock row, and
            // the first location found for the goods is selected by default. When none is found,
            // the location stays null and must be picked before saving.
            inputMode = 11
            val totalStock: StocksLocModel? = stockManager
                ?.findLocationStock(goods.goods_code)
            goodsLocations = searchGoodsLocations(goods)
            val editText = findViewById<EditText>(R.id.check_input_goods_num)
            editText.setEnabled(true)
            editText.background = resources.getDrawable(R.drawable.offline_shape_bg_dbdbdb)
            if (isBatchGoods) {
                editText.setEnabled(false)
                editText.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.COLOR_CC999999
                    )
                )
                inputMode = 12
            }
            if (goodsLocations.size > 0) {
                findViewById<TextView>(R.id.check_input_goods_spaces).text =
                    if (goodsLocations.size > 0) goodsLocations.get(0).location_name else null
                currentLocation = if (goodsLocations.size > 0) goodsLocations.get(0) else null
            } else {
                findViewById<TextView>(R.id.check_input_goods_spaces).text = ""
            }
            val amount = BigDecimal(
                totalStock?.amount ?: "0"
            )
                .divide(BigDecimal("10000"))
                .toString()
            findViewById<TextView>(R.id.check_input_goods_stock).text =
                if (1 == showStock) amount else "**"
        }
        // A new non-batch goods starts at "1", so each scan counts one unit. Batch modes leave the
        // quantity to the validity list, and a restored record keeps its stored amount.
        if (!fromSavedRecord && inputMode != 2 && inputMode != 3 && inputMode != 12) {
            findViewById<EditText>(R.id.check_input_goods_num).setText("1")
        }
        // Looks up rows already saved for this goods by bar code and goods name. Every match is
        // remembered in goodsRecords. The first match supplies the batches, location, quantity,
        // stock text and id shown.
        if (openCheckSaveDao != null) {
            val checkSaveDao = openCheckSaveDao
            var savedRecords = checkSaveDao?.queryBuilder()
                ?.where(
                    CheckSaveGoodsModelDao.Properties.BarCode.eq(goods.bar_code),
                    CheckSaveGoodsModelDao.Properties.GoodsName.eq(goods.goods_name)
                )?.build()?.list()
            if (savedRecords == null) {
                savedRecords = arrayListOf<CheckSaveGoodsModel>()
            }
            goodsRecords.clear()

            if (savedRecords.size > 0) {
                for (temp in savedRecords) {
                    val record = GoodsLocationRecord()
                    record.goodsId = temp.id
                    record.goodsLocationName = temp.locationName
                    goodsRecords.add(record)
                }
                val saved = savedRecords[0]
                if (saved != null) {
                    if (saved.batchGoods != null) {
                        for (tempBean in saved.batchGoods) {
                            val batchModel = StocksBatchModel()
                            batchModel.amount = tempBean.amount
                            batchModel.batch_num = tempBean.batchNum
                            batchModel.expirate_date = tempBean.expirateDate
                            batchModel.product_date = tempBean.productDate
                            batchModel.validity_bar_code = tempBean.validityBarCode
                            batchList.add(batchModel)
                        }
                    }
                    validityAdapter?.setModelList(batchList)
                    val location = StocksLocModel()
                    location.location_code = saved.locationCode ?: ""
                    location.location_name = saved.locationName ?: ""
                    currentLocation = location
                    findViewById<TextView>(R.id.check_input_goods_spaces)
                        .setText(currentLocation!!.location_name)
                    // A re-scan of a non-batch goods adds one to its saved count: a saved amount
                    // of "4" shows "5", and a null amount shows "1". Batch modes and a restored
                    // record show the saved amount unchanged.
                    if (fromSavedRecord || inputMode == 2 || inputMode == 3 || inputMode == 12) {
                        findViewById<EditText>(R.id.check_input_goods_num).setText(saved.amount)
                    } else {
                        findViewById<EditText>(R.id.check_input_goods_num).setText(
                            BigDecimal(if (saved.amount == null) "0" else saved.amount)
                                .add(BigDecimal("1")).toString()
                        )
                    }
                    // The stock figure stored with the record replaces the freshly computed one.
                    // It may be "**" if it was saved while stock was hidden.
                    findViewById<TextView>(R.id.check_input_goods_stock).setText(if (1 == showStock) saved.commodityStocks else "**")

                    saveId = saved.id
                }
            }
        }
        // Computed after currentLocation is settled, because batches are filtered by the chosen
        // location.
        currentBatches = searchGoodsBatches(goods)
        // Called for every goods, so the choosers and their click handlers match the inputMode
        // just chosen.
        bindSelectDialogClicks()
        findViewById<ConstraintLayout>(R.id.goods_detail_layout).setVisibility(View.VISIBLE)

        findViewById<TextView>(R.id.check_input_goods_name).setText(goods.goods_name)
        findViewById<TextView>(R.id.check_input_goods_format).setText(
            goods.goods_spec + "/" + goods.base_unit + "|" + goods.bar_code
        )
    }

    /**
     * Linear scan of all goods, keeping their order. A goods matches when the search string
     * appears anywhere in its bar code, name or code. The third argument of indexOf is
     * ignoreCase=false, so the match is case-sensitive.
     */
    private fun searchGoods(searchStr: String): ArrayList<GoodsDetailsModel> {
        val searchGoods = ArrayList<GoodsDetailsModel>();
        for (tempGoods in allGoods) {
            if ((tempGoods.bar_code.indexOf(searchStr, 0, false) != -1)
                || (tempGoods.goods_name.indexOf(searchStr, 0, false) != -1)
                || (tempGoods.goods_code.indexOf(searchStr, 0, false) != -1)
            ) {
                searchGoods.add(tempGoods)
            }
        }
        return searchGoods
    }

    /**
     * Builds the locations offered for a goods in a "配送" store. It starts with the goods' own
     * location links at amount "0". It then adds every qualifying location of the goods' warehouse
     * with that location's stock of this goods / 10000, or "0" when no stock row exists. Finally
     * it removes entries with a duplicate location code.
     */
    private fun searchGoodsLocations(goods: GoodsDetailsModel): ArrayList<StocksLocModel> {
        val goodsLocations = ArrayList<StocksLocModel>();
        val realLocation = ArrayList<LocationModel>();
        val uniqueLocations = ArrayList<StocksLocModel>();
        for (tempBean in goodsLocationList) {
            if (TextUtils.equals(goods.goods_code, tempBean.goods_code)) {
                val stocks = StocksLocModel();
                stocks.amount = "0"
                stocks.location_name = tempBean.location_name
                stocks.location_code = tempBean.location_code
                stocks.dept_code = tempBean.dept_code
                goodsLocations.add(stocks)
            }
        }
        var goodsWarehouse: WareHouseModel? = null
        // The warehouse is chosen by the goods' category_code1. With several matches the last one
        // wins.
        for (tempBean in warehouses) {
            if (TextUtils.equals(goods.category_code1, tempBean.category_code)) {
                goodsWarehouse = tempBean
            }
        }
        if (goodsWarehouse != null) {
            for (location in locations) {
                val needHouCang =
                    TextUtils.equals("Damage", location.location_code) && TextUtils.equals(
                        "1",
                        houcangFlag
                    )
                // Locations with code "99999999" or "XDOCK", and Damage when houcangFlag is "1",
                // are accepted from any warehouse. Every other location must belong to the goods'
                // warehouse.
                if (TextUtils.equals(
                        "99999999",
                        location.location_code
                    ) || TextUtils.equals(
                        "XDOCK",
                        location.location_code
                    ) || needHouCang
                ) {
                    realLocation.add(location)
                } else {
                    if (TextUtils.equals(
                            goodsWarehouse.warehouse_code,
                            location.warehouse_code
                        )
                    ) {
                        realLocation.add(location)
                    }
                }
            }
        }
        if (realLocation.size > 0) {
            for (location in realLocation) {
                var alreadyHas = false;
                // Each stock row for this goods at this location adds its own entry. Several rows
                // for one code all get added here, and only the first survives the de-duplication
                // below.
                for (tempBean in stocksLocations) {
                    if (TextUtils.equals(
                            location.location_code, tempBean.location_code
                        ) && TextUtils.equals(tempBean.goods_code, goods.goods_code)
                    ) {
                        alreadyHas = true
                        val stocks = StocksLocModel();
                        stocks.amount = BigDecimal(
                            if (tempBean.amount == null) "0" else tempBean.amount
                        )
                            .divide(BigDecimal("10000"))
                            .toString()
                        stocks.location_name = location.location_name
                        stocks.location_code = location.location_code
                        stocks.dept_code = location.dept_code
                        goodsLocations.add(stocks)
                    }
                }
                if (!alreadyHas) {
                    val stocks = StocksLocModel();
                    stocks.amount = "0"
                    stocks.location_name = location.location_name
                    stocks.location_code = location.location_code
                    stocks.dept_code = location.dept_code
                    goodsLocations.add(stocks)
                }
            }

            // keep only the first entry per location code
            val hashSet = HashSet<String>();
            // HashSet.add returns false for a code already seen. Entries added earlier therefore
            // win, including the goods' own location links at amount "0" over stock-based entries
            // with the same code.
            for (temp in goodsLocations) {
                if (hashSet.add(temp.location_code)) {
                    uniqueLocations.add(temp)
                }
            }
        }
        return uniqueLocations

    }

    /**
     * Returns copies of the goods' batch stock rows at currentLocation, with amounts divided by
     * 10000. A batch row without a location code also counts when the current location is Normal.
     * With no location chosen, currentCode is "", so only rows whose location code is exactly ""
     * match.
     */
    private fun searchGoodsBatches(goods: GoodsDetailsModel): ArrayList<StocksBatchModel> {
        val goodsBatches = ArrayList<StocksBatchModel>();
        val currentCode = currentLocation?.location_code ?: ""
        for (batchStocks in allBatches) {
            if (TextUtils.equals(goods.goods_code, batchStocks.goods_code)) {
                if ((TextUtils.equals(
                        "Normal",
                        if (currentLocation == null) null else currentLocation!!.location_code
                    ) && TextUtils.isEmpty(batchStocks.location_code))
                    || TextUtils.equals(batchStocks.location_code, currentCode)
                ) {

                    val model = StocksBatchModel();
                    model.amount = BigDecimal(
                        if (batchStocks.amount == null) "0" else batchStocks.amount
                    )
                        .divide(BigDecimal("10000"))
                        .toString()
                    model.expirate_date = batchStocks.expirate_date
                    model.product_date = batchStocks.product_date
                    model.validity_bar_code = batchStocks.validity_bar_code
                    model.batch_num = batchStocks.batch_num
                    model.create_time = batchStocks.create_time
                    model.dept_code = batchStocks.dept_code
                    model.goods_code = batchStocks.goods_code
                    model.location_code = batchStocks.location_code
                    model.location_name = batchStocks.location_name
                    model.mtenant_id = batchStocks.mtenant_id
                    model.plan_billnum = batchStocks.plan_billnum
                    model.update_time = batchStocks.update_time
                    model.vali_batch_num = batchStocks.vali_batch_num
                    goodsBatches.add(model)
                }
            }
        }
        return goodsBatches
    }

    /**
     * A goods needs validity batches when some entry in batchGoodsDetails has both the same bar
     * code and the same goods name.
     */
    private fun isInBatchGoods(goods: GoodsDetailsModel): Boolean {
        for (indicateGoods in batchGoodsDetails) {
            if (TextUtils.equals(
                    goods.bar_code,
                    indicateGoods.bar_code
                ) && TextUtils.equals(goods.goods_name, indicateGoods.goods_name)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * A batch equal to an existing one in batch number, validity bar code, production date and
     * expiry date is refused with a toast. Anything else is appended and the validity list
     * redrawn. Callers pass batches with amount "0".
     */
    private fun addBatch(tempBean: StocksBatchModel, isDelete: Int) {
        var alreadyHas = false
        for (tempModel in batchList) {
            if ((TextUtils.equals(
                    tempModel.batch_num, tempBean.batch_num
                )
                        && TextUtils.equals(
                    tempModel.validity_bar_code, tempBean.validity_bar_code
                ))
                && TextUtils.equals(tempModel.product_date, tempBean.product_date)
                && TextUtils.equals(tempModel.expirate_date, tempBean.expirate_date)
            ) {
                alreadyHas = true;
            }
        }
        if (alreadyHas) {
            showToast("效期已存在");
        } else {
            batchList.add(tempBean)
            validityAdapter?.setModelList(batchList)
        }

    }

    // Shows the stock of the current goods for the selected sales/damaged area; stock amounts are stored scaled by 10000
    private fun refreshLocationStock() {
        // Called only for modes below 10, after a location is picked. The area is decided by the
        // location label text, which onSelect has just set to the picked name.
        val totalStock: StocksModel? = stockManager?.findStock(currentGoods?.goods_code)
        if (totalStock != null) {
            val isDamageArea = TextUtils.equals(
                "残品区",
                findViewById<TextView>(R.id.check_input_goods_spaces).text.toString()
            )
            if (isDamageArea) {
                var amount = totalStock.houcang_amount ?: "0"
                // Non-zero amounts are divided by 10000; zero is shown as stored.
                if (amount.toDouble() != 0.0) {
                    amount = BigDecimal(amount).divide(BigDecimal("10000")).toString()
                }
                findViewById<TextView>(R.id.check_input_goods_stock).text =
                    if (1 == showStock) amount else "**"
            } else {
                // For amount "150000" and houcang_amount "50000" the difference is "100000", which
                // is shown as "10".
                var amount = BigDecimal(totalStock.amount ?: "0").subtract(BigDecimal(totalStock.houcang_amount ?: "0"))
                    .toString()
                if (amount.toDouble() != 0.0) {
                    amount = BigDecimal(amount).divide(BigDecimal("10000")).toString()
                }
                findViewById<TextView>(R.id.check_input_goods_stock).text =
                    if (1 == showStock) amount else "**"
            }
        } else {
            findViewById<TextView>(R.id.check_input_goods_stock).text = "0"
        }
    }

    /**
     * Builds the bottom-anchored, full-width chooser dialog once. Its list adapter is filled later
     * with locations or batches depending on which chooser is opened. Replacing the window
     * background and zeroing the decor padding let the inflated layout fill the window width.
     */
    private fun initSelectDialog() {
        dialog = AlertDialog.Builder(this).create()
        val window = dialog.window
        window!!.setBackgroundDrawable(BitmapDrawable())
        window.setGravity(Gravity.BOTTOM)
        selectDialogView = layoutInflater.inflate(
            R.layout.offline_select_dialog_layout, null
        )
        dialog.setView(selectDialogView)
        dialog.setCanceledOnTouchOutside(true)
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        attributes.width = LinearLayout.LayoutParams.MATCH_PARENT
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window.attributes = attributes
        var selectContent: RecyclerView? = null
        if (selectDialogView != null) {
            selectContent = selectDialogView!!.findViewById(R.id.offline_select_content)
        }
        dialogSelectAdapter = OffLineDialogSelectAdapter(this)
        if (selectContent != null) {
            selectContent!!.layoutManager = LinearLayoutManager(this)
        }
        if (selectContent != null) {
            selectContent!!.adapter = dialogSelectAdapter
        }
    }

    /**
     * Sets up the choosers for the current inputMode. Mode 0 has none. Modes 1 and 11 get only the
     * location chooser, mode 3 only the validity chooser, and modes 2 and 12 both. The shared
     * dialog's select callback and the add-date button are then bound again for the current goods.
     */
    private fun bindSelectDialogClicks() {
        var textHint: TextView? = null
        if (selectDialogView != null) {
            textHint = selectDialogView!!.findViewById(R.id.offline_select_spaces)
        }
        var textAddDate: TextView? = null
        if (selectDialogView != null) {
            textAddDate = selectDialogView!!.findViewById(R.id.offline_select_add_date)
        }
        // The choosers hidden for goods without any (mode 0) show again for the next goods.
        findViewById<LinearLayout>(R.id.check_select_linear).setVisibility(View.VISIBLE)
        when (inputMode) {
            0 -> {
                findViewById<LinearLayout>(R.id.check_select_linear)
                    .setVisibility(View.GONE)
            }
            1, 11 -> {
                // Inside this branch the value is 1 or 11, so this picks the fixed default
                // locations for mode 1 and the goods' own locations for mode 11. The list is set
                // at bind time, not at click time.
                if (inputMode < 10) {
                    if (dialogSelectAdapter != null) {
                        dialogSelectAdapter!!.setDataList(defaultLocations, 0)
                    }
                } else {
                    if (dialogSelectAdapter != null) {
                        dialogSelectAdapter!!.setDataList(goodsLocations, 0)
                    }
                }
                val textSelect = textHint
                val textAdd = textAddDate
                findViewById<TextView>(R.id.check_input_goods_spaes)
                    .setOnClickListener(View.OnClickListener {
                        if (textSelect != null) {
                            textSelect!!.text = "选择储位"
                        }
                        if (textAdd != null) {
                            textAdd!!.visibility = View.GONE
                        }
                        if (textSelect != null) {
                            textSelect!!.setTextColor(resources.getColor(R.color._333333))
                        }
                        dialog.show()
                    })
                findViewById<TextView>(R.id.check_input_goods_date)?.setVisibility(View.GONE)
                findViewById<TextView>(R.id.check_input_line_one)?.setVisibility(View.GONE)
            }
            3 -> {
                val textSelect = textHint
                val textAdd = textAddDate
                // Mode 3 only offers batches: the validity list is loaded into the dialog each
                // time the date row is tapped, and the add-date button is shown.
                findViewById<TextView>(R.id.check_input_goods_date)?.setOnClickListener(View.OnClickListener {
                    if (dialogSelectAdapter != null) {
                        dialogSelectAdapter!!.setDataList(currentBatches, 1)
                    }
                    if (textAdd != null) {
                        textAdd!!.visibility = View.VISIBLE
                    }
                    if (textSelect != null) {
                        textSelect!!.text = "选择效期"
                    }
                    dialog.show()
                })
                findViewById<TextView>(R.id.check_input_goods_spaes)?.setVisibility(View.GONE)
                findViewById<TextView>(R.id.check_input_line_one)?.setVisibility(View.GONE)
            }
            2, 12 -> {
                val textSelect = textHint
                val textAdd = textAddDate
                findViewById<TextView>(R.id.check_input_goods_spaes)
                    .setOnClickListener(View.OnClickListener {
                        // Here the value is 2 or 12. The location list is chosen again on every
                        // tap, so the dialog can alternate between locations and batches.
                        if (inputMode < 10) {
                            if (dialogSelectAdapter != null) {
                                dialogSelectAdapter!!.setDataList(defaultLocations, 0)
                            }
                        } else {
                            if (dialogSelectAdapter != null) {
                                dialogSelectAdapter!!.setDataList(goodsLocations, 0)
                            }
                        }
                        if (textAdd != null) {
                            textAdd!!.visibility = View.GONE
                        }
                        if (textSelect != null) {
                            textSelect!!.setTextColor(resources.getColor(R.color._333333))
                        }
                        if (textSelect != null) {
                            textSelect!!.text = "选择储位"
                        }
                        dialog.show()
                    })
                findViewById<TextView>(R.id.check_input_goods_date)
                    ?.setOnClickListener(View.OnClickListener {
                        if (dialogSelectAdapter != null) {
                            dialogSelectAdapter!!.setDataList(currentBatches, 1)
                        }
                        if (textAdd != null) {
                            textAdd!!.visibility = View.VISIBLE
                        }
                        if (textSelect != null) {
                            textSelect!!.text = "选择效期"
                        }
                        dialog.show()
                    })
                findViewById<TextView>(R.id.check_input_goods_spaes)?.setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.check_input_goods_date)?.setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.check_input_line_one)?.setVisibility(View.VISIBLE)
            }
        }

        if (dialogSelectAdapter != null) {
            dialogSelectAdapter!!.setSelectBack(object : OffLineDialogSelectAdapter.DialogSelectCallback {
                // Picking a location shows its name and amount and makes it current. For modes
                // below 10 the shown stock is then recalculated from the whole-goods stock. The
                // offered batches are refiltered for the new location. The quantity is reset to
                // "0", so a count entered for one location is not carried over to another.
                override fun onSelect(stocksLocModel: StocksLocModel) {
                    val locationSet = findViewById<TextView>(R.id.check_input_goods_spaces)
                    locationSet.text = stocksLocModel.location_name
                    if (1 == showStock) {
                        val inputView = findViewById<TextView>(R.id.check_input_goods_stock)
                        inputView.text = stocksLocModel.amount
                    }
                    currentLocation = stocksLocModel
                    if (inputMode < 10) {
                        refreshLocationStock()
                    }
                    if (currentGoods != null) {
                        currentBatches = searchGoodsBatches(currentGoods!!)
                    }
                    val editText = findViewById<EditText>(R.id.check_input_goods_num)
                    editText.setText("0")
                    dialog.dismiss()
                }

                // Choosing a batch from stock adds it to the entered batches with amount "0".
                // addBatch refuses it if the same batch is already there.
                override fun onDelete(stocksBatchModel: StocksBatchModel) {
                    stocksBatchModel.amount = "0"
                    addBatch(stocksBatchModel, 0)
                    dialog.dismiss()
                }
            })
        }
        if (textAddDate != null) {
            textAddDate!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Opens the date-entry screen with request code 1001. Its result comes back in
                    // onActivityResult as a new batch.
                    Router.getInstance().build("offlineinputgoodsdate")
                        .withString("goodsName", currentGoods?.goods_name)
                        .withString("goodsBar", currentGoods?.bar_code)
                        .withString(
                            "goodsFormat",
                            findViewById<TextView>(R.id.check_input_goods_format).text.toString().trim()).navigation(
                            this@OffLineOfCheckInputGoodsActivity, 1001
                        )
                    dialog.dismiss()
                }
            })
        }
    }

    /**
     * Writes the current goods as one row, which insertOrReplace inserts or overwrites depending
     * on whether an id is set. It does nothing for a read-only record. Amounts, location and
     * batches are read from the views and fields, so it has to run before showGoodsDetail resets
     * them.
     */
    private fun saveCurrentGoods() {
        if (!editable) {
            return
        }
        // Called first, so that the batch list below is read only after the validity adapter's
        // edit focus is cleared.
        validityAdapter?.clearEditFocus()
        val saveModel = CheckSaveGoodsModel()
        var needAdd = true
        // A known saveId is checked against the current location. If the location changed since
        // the record was loaded, the row for the new location is targeted instead, or a new row is
        // inserted when there is none.
        if (saveId >= 0) {
            val checkSaves = openCheckSaveDao?.queryBuilder()
                ?.where(
                    CheckSaveGoodsModelDao.Properties.BarCode.eq(
                        currentGoods?.bar_code
                    ),
                    CheckSaveGoodsModelDao.Properties.LocationCode.eq(currentLocation?.location_code ?: ""),
                    CheckSaveGoodsModelDao.Properties.LocationName.eq(currentLocation?.location_name ?: "")
                )?.list()
            // Exactly one row with this bar code, location code and location name is overwritten.
            // When the screen was opened from a different record, that passed record is deleted,
            // so the entry moves into the existing row rather than being stored twice.
            if (checkSaves != null && checkSaves.size == 1) {
                saveId = checkSaves.get(0)!!.id
                if (fromSavedRecord && savedModel != null) {
                    if (checkSaves.get(0)!!.id != savedModel?.id) {
                        openCheckSaveDao?.deleteByKey(savedModel?.id)
                    }
                }
            } else {
                // With no single row matching, goodsRecords is searched by location name. A match
                // reuses its id, with the same deletion of the passed record when the ids differ.
                // No match clears saveId, so a new row is inserted.
                needAdd = false
                for (tempRe in goodsRecords) {
                    if (TextUtils.equals(
                            tempRe.goodsLocationName,
                            if (currentLocation == null) null else currentLocation!!.location_name
                        )
                    ) {
                        needAdd = true
                        saveId = tempRe.goodsId
                        if (fromSavedRecord && savedModel != null) {
                            if (tempRe.goodsId != (if (savedModel == null) null else savedModel!!.id)) {
                                openCheckSaveDao?.deleteByKey(savedModel?.id)
                            }
                        }
                    }
                }
            }
            if (!needAdd) {
                saveId = -1
            }
        }
        if (saveId >= 0) {
            saveModel.id = saveId
        }
        var amount = findViewById<EditText>(R.id.check_input_goods_num).text.toString()
        // A lone "-" is not a number and is stored as an empty amount.
        if (TextUtils.equals("-", amount)) {
            amount = ""
        }
        saveModel.setAmount(amount)

        // The displayed stock text is stored as-is, including "**" when stock is hidden.
        saveModel.commodityStocks = findViewById<TextView>(R.id.check_input_goods_stock).text.toString()
        saveModel.setBarCode(currentGoods?.bar_code)
        saveModel.setBasicUnit(currentGoods?.base_unit)
        val saveBatchs = ArrayList<CheckSaveGoodsBatchModel>();
        for (tempModel in batchList) {
            val batchModel = CheckSaveGoodsBatchModel();
            batchModel.amount = tempModel.amount
            batchModel.batchNum = tempModel.batch_num
            batchModel.expirateDate = tempModel.expirate_date
            batchModel.productDate = tempModel.product_date
            batchModel.validityBarCode = tempModel.validity_bar_code
            saveBatchs.add(batchModel)
        }
        // batchGoods is left unset when no batches were entered.
        if (saveBatchs.size > 0) {
            saveModel.batchGoods = saveBatchs
        }
        saveModel.brandCode = currentGoods?.brand_code
        saveModel.brandName = currentGoods?.brand_name
        saveModel.categoryCode = currentGoods?.category_code
        saveModel.categoryName = currentGoods?.category_name
        saveModel.goodsCode = currentGoods?.goods_code
        saveModel.goodsName = currentGoods?.goods_name
        saveModel.goodsNo = currentGoods?.goods_no
        saveModel.goodsSpec = currentGoods?.goods_spec
        saveModel.isDecimalControl = currentGoods?.is_decimal_control
        saveModel.locationCode = currentLocation?.location_code ?: ""
        saveModel.locationName = currentLocation?.location_name ?: ""
        val purchPrice = currentGoods?.purch_price ?: "0"
        // Stored prices are the goods' prices × 0.0001: a purch_price of "125000" is saved as
        // "12.5000". Only the exact string "0" skips the multiplication.
        saveModel.purchPrice = if (TextUtils.equals(
                "0",
                purchPrice
            )
        ) "0" else BigDecimal(purchPrice).multiply(BigDecimal("0.0001")).toString()
        saveModel.saleMod = currentGoods?.sale_mod
        saveModel.skuId = currentGoods?.skuid
        val taxRate = currentGoods?.sale_tax_rate ?: "0"
        // The tax rate is stored as a fraction: "13" becomes "0.13".
        saveModel.taxRate = if (TextUtils.equals(
                "0",
                taxRate
            )
        ) "0" else BigDecimal(taxRate).multiply(BigDecimal("0.01")).toString()
        val salePrice = currentGoods?.sale_price ?: "0"
        saveModel.salePrice =
            if (TextUtils.equals("0", salePrice)) "0" else BigDecimal(salePrice).multiply(
                BigDecimal("0.0001")
            ).toString()
        saveModel.unitRate = "0"
        // With an id set this replaces that row, and without one it inserts a new row. A returned
        // id of -1 is reported as a storage failure.
        val id = openCheckSaveDao?.insertOrReplace(saveModel)
        if (id != null && id == -1L) {
            showToast("商品存储异常");
        } else {
            showToast("商品已存储");
        }
    }

}
