/*
 * Edits one offline replay (re-count) task for a single goods item and writes it back to the local
 * database when the screen closes. onCreate runs initDialog, initData and initListeners in that
 * order. initDialog reads the task from the intent and the type flag and plan settings from the
 * first stored document. initData collects the shelves of the goods' category, snapshots the task
 * and picks an integer edit mode, and that mode decides which selectors show and whether the count
 * is typed or supplied by the validity list. finish() checks the count and batch rows, then
 * saveTask compares the task with the snapshot and inserts or replaces either the same row or a
 * new copy.
 */
package com.telvivio.model_offline_check.activity.replaycheck

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.common.base.BSBaseActivity
import com.quarinex.common.dialog.BaseConfirmDialog
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.monitor.Monitor
import com.quarinex.router.Router
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.adapter.OffLineGoodsReplayValidityAdapter
import com.telvivio.model_offline_check.adapter.OffLineReplayDialogSelectAdapter
import com.telvivio.model_offline_check.dao.DocumentDataModelDao
import com.telvivio.model_offline_check.dao.RePlayTaskModelDao
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel
import com.telvivio.model_offline_check.daomodel.ShelfModel
import com.telvivio.model_offline_check.model.BatchGoodsDTO
import com.telvivio.model_offline_check.model.DataModel
import com.telvivio.model_offline_check.model.LocationArchivesListDTO
import com.telvivio.model_offline_check.presenter.OffLineCheckPresenter
import com.telvivio.model_offline_check.presenter.OffLineCheckView
import numberinput.NumberInputHelper
import offlinedb.EntityManager
import offlinedb.OfflineCheckDb
import route.Route
import titlebar.TitleBarHelper
import dialog.ConfirmCallback
import statusbar.StatusBarHelper

/**
 * Opened by route path; callers put the task in the "itemModel" parcelable extra and may add
 * "key_refer_url", which onResume passes to the monitor event.
 */
@Route(path = "offlinereplayeditgoods")
class OffLineOfReplayEditGoodsActivity : BSBaseActivity<OffLineCheckView,OffLineCheckPresenter>() {

    /**
     * Plan settings from the first stored document; showStock and showOriginal decide whether the
     * stock and original amounts are shown or masked as "**", and a null plan counts as 1 (shown).
     */
    private var planDetail: DataModel? = null
    /**
     * One adapter serves three lists in the bottom dialog; the second setData argument picks the
     * list (0 locations, 1 batches, 2 shelves) and the matching callback in initListeners handles
     * the tap.
     */
    private var dialogAdapter: OffLineReplayDialogSelectAdapter? = null
    /**
     * Created in initData, so initListeners must run after initData or its validity callbacks are
     * never attached.
     */
    private var validityAdapter: OffLineGoodsReplayValidityAdapter? = null
    /**
     * Task being edited, changed in place by every selector; setting it to null means discard, and
     * finish() then closes without checks or saving.
     */
    private var replayTask: RePlayTaskModel? = null
    /**
     * Copy taken in initData before any edit; saveTask compares the edited task with it through
     * equals to decide whether to set state "3".
     */
    private var originalModel: RePlayTaskModel? = null
    /**
     * Created in initDialog; every click handler that calls dialog.show relies on initDialog
     * having run first.
     */
    private lateinit var dialog: AlertDialog
    /**
     * 0 or 3 when the warehouse-location config is off, 1 or 2 when it is on, 11 or 12 when
     * typeFlag is "配送"; the second value of each pair is used when isBatchGood is "1".
     */
    private var editMode = 0
    /**
     * Taken from the first document's replayDeptDetail, with null turned into "", so comparisons
     * with "配送" just fail when no type is stored.
     */
    private var typeFlag = ""
    /**
     * Inflated once; updateInputViews looks up the dialog heading and add-validity views in it.
     */
    private var dialogView: View? = null
    /**
     * Shelf records whose category_code equals the task's categoryCode1, filled once in initData;
     * used as the shelf dialog list and to label batch rows.
     */
    private val shelves: ArrayList<ShelfModel> = ArrayList()
    private val selectedShelves: ArrayList<ShelfModel> = ArrayList()


    override fun createPresenter(): OffLineCheckPresenter {
        return OffLineCheckPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_off_line_of_replay_edit_goods
    }

    /**
     * 初始化选择弹窗
     */
    private fun initDialog() {
        // Read here because initDialog runs before initData, which expects replayTask to be set
        // already.
        replayTask = intent.getParcelableExtra("itemModel")

        // Only the first document row is used; with an empty table or a null dao, typeFlag stays
        // "" and planDetail stays null, so every display flag falls back to 1.
        getDocumentDao()?.queryBuilder()?.build()?.list()?.let {
            if (it.isNotEmpty()) {
                val e= it[0]
                typeFlag= e.replayDeptDetail.typeFlag.let { key->
                    if(key==null)
                        ""
                    else key
                }
                planDetail= e.replayPlanDetail
            }
        }

        dialog = AlertDialog.Builder(this).create()
        dialogView = layoutInflater.inflate(R.layout.offline_select_dialog_layout, null)
        val window = dialog.window!!
        // An empty BitmapDrawable replaces the default window background so only the inflated
        // layout is drawn, and the gravity pins the sheet to the bottom.
        window.setBackgroundDrawable(BitmapDrawable())
        window.setGravity(Gravity.BOTTOM)
        dialog.setView(dialogView)
        //点击外侧可关闭
        dialog.setCanceledOnTouchOutside(true)

        // 设置宽度为屏宽
        window.setGravity(Gravity.BOTTOM)
        // Clearing the decor padding and then setting MATCH_PARENT width makes the sheet span the
        // whole screen width.
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back is what applies the new width and height to the window.
        window.attributes = lp
        val selectContent = if (dialogView != null) dialogView!!.findViewById<RecyclerView>(R.id.offline_select_content) else null
        if (selectContent != null) {
            selectContent.layoutManager = LinearLayoutManager(this)
        }
        // Created before initListeners, which attaches its selection callback.
        dialogAdapter = OffLineReplayDialogSelectAdapter(this)

        if (selectContent != null) {
            selectContent.adapter = dialogAdapter
        }

    }

    //填充名字
    private fun fillShelfNames() {
        // For each batch row, finds the shelf whose shelf_code equals goodsShelf and sets shelfStr
        // to code followed by description, e.g. code "A01" with description "Front" gives
        // "A01Front"; rows with no match keep their old label, and when several shelves share a
        // code the last one wins.
        if (replayTask?.batchGoods != null) {
            for (goods in replayTask?.batchGoods!!) {
                for (code in shelves) {
                    if (TextUtils.equals(code.shelf_code, goods.goodsShelf)) {
                        goods.shelfStr="${code.shelf_code}${code.shelf_desc}"
                    }
                }
            }
        }
    }

    /**
     * 设置填写状态
     */
    private fun updateInputViews() {
        // Sets the visibility and click handlers of the selector rows by editMode, reusing the one
        // bottom dialog for each selector; the dialog is first loaded with the location list (type
        // 0) so it is never empty when first shown.
        val object_only_input = if (dialogView != null) dialogView!!.findViewById<TextView>(R.id.offline_select_spaces) else null
        val object_title = if (dialogView != null) dialogView!!.findViewById<TextView>(R.id.offline_select_add_date) else null
        if (dialogAdapter != null)
            dialogAdapter!!.setData(replayTask?.locationArchivesList ?: ArrayList<LocationArchivesListDTO>(), 0)
        when (editMode) {

            // Mode 0: plain count entry with no location or validity rows; only the shelf row can
            // appear.
            0 -> {
                //有盘点量输入，没有批次商品，没有库位信息
                findViewById<TextView>(R.id.check_input_goods_date)?.visibility = View.GONE
                if (object_title != null) {
                    object_title.visibility = View.GONE
                }
                findViewById<TextView>(R.id.check_input_goods_spaes)?.visibility = View.GONE
                findViewById<TextView>(R.id.check_input_line_one)?.visibility = View.GONE
                findViewById<TextView>(R.id.check_input_line_two)?.visibility = View.GONE
                //有货架信息
                if (TextUtils.equals("1", getCountUseShelfConfig()) && !TextUtils.equals("配送", typeFlag)) {
                    findViewById<TextView>(R.id.check_input_goods_shelf).visibility = View.VISIBLE
                    // Relabels batch rows, loads the shelf list as type 2 and hides the
                    // add-validity heading, since shelves are only picked from the list.
                    findViewById<TextView>(R.id.check_input_goods_shelf).setOnClickListener(View.OnClickListener {
                        fillShelfNames()//拿到选中货架所对应的名称
                        if (dialogAdapter != null)
                            dialogAdapter!!.setData(if (shelves != null) shelves!! else ArrayList(), 2)
                        object_title?.visibility = View.GONE
                        object_only_input?.text = "选择货架"
                        dialog.show()
                    })
                }
            }
            // Modes 1 and 11: the location row opens the task's location list; the validity row
            // and first separator are hidden.
            1, 11 -> {
                //有盘点量输入，没有批次商品，有库位信息
                val finalObject_title1 = object_only_input
                findViewById<TextView>(R.id.check_input_goods_spaes).setOnClickListener(View.OnClickListener {
                    finalObject_title1?.text = "选择储位"
                    finalObject_title1?.setTextColor(resources.getColor(R.color._333333))
                    if (dialogAdapter != null)
                        dialogAdapter!!.setData(replayTask?.locationArchivesList ?: ArrayList<LocationArchivesListDTO>(), 0)
                    dialog.show()
                })
                findViewById<TextView>(R.id.check_input_goods_date)?.visibility = View.GONE
                findViewById<TextView>(R.id.check_input_line_one)?.visibility = View.GONE
                if (object_title != null) {
                    object_title.visibility = View.GONE
                }
                //有货架信息
                if (TextUtils.equals("1", getCountUseShelfConfig()) && !TextUtils.equals("配送", typeFlag)) {
                    findViewById<TextView>(R.id.check_input_goods_shelf).visibility = View.VISIBLE
                    if (editMode != 0) {
                        findViewById<TextView>(R.id.check_input_line_two).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.check_input_line_two).visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.check_input_goods_shelf).setOnClickListener(View.OnClickListener {
                        fillShelfNames()//拿到选中货架所对应的名称
                        if (dialogAdapter != null)
                            dialogAdapter!!.setData(if (shelves != null) shelves!! else ArrayList(), 2)
                        object_title?.visibility = View.GONE
                        object_only_input?.text = "选择货架"
                        dialog.show()
                    })
                }
            }
            // Modes 2 and 12: both the location and validity rows are shown; the validity row
            // opens the batch list as type 1 and shows the add-validity heading, and no shelf
            // selector is wired here.
            2, 12 -> {
                //有盘点量输入，有批次商品，有库位信息
                val finalObject_title2 = object_title
                val finalObject_only_input1 = object_only_input
                findViewById<TextView>(R.id.check_input_goods_spaes).setOnClickListener(View.OnClickListener {
                    if (dialogAdapter != null)
                        dialogAdapter!!.setData(replayTask?.locationArchivesList ?: ArrayList<LocationArchivesListDTO>(), 0)
                    finalObject_title2?.visibility = View.GONE
                    finalObject_only_input1?.setTextColor(resources.getColor(R.color._333333))
                    finalObject_only_input1?.text = "选择储位"
                    dialog.show()
                })
                // Batch rows are relabelled before the list is shown so each entry carries its
                // shelf name.
                findViewById<TextView>(R.id.check_input_goods_date)?.setOnClickListener(View.OnClickListener {
                    fillShelfNames()//拿到选中货架所对应的名称
                    if (dialogAdapter != null)
                        dialogAdapter!!.setData(replayTask?.batchGoods ?: ArrayList<BatchGoodsDTO>(), 1)
                    finalObject_title2?.visibility = View.VISIBLE
                    finalObject_only_input1?.text = "选择效期"
                    dialog.show()
                })
                findViewById<TextView>(R.id.check_input_goods_spaes)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.check_input_goods_date)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.check_input_line_one)?.visibility = View.VISIBLE
            }
            // Mode 3: validity only; the location row and first separator are hidden because this
            // mode has no location data.
            3 -> {
                //有盘点量输入，有批次商品，没有库位信息
                val finalObject_title2 = object_title
                val finalObject_only_input1 = object_only_input
                findViewById<TextView>(R.id.check_input_goods_date)?.setOnClickListener(View.OnClickListener {
                    fillShelfNames()//拿到选中货架所对应的名称
                    if (dialogAdapter != null)
                        dialogAdapter!!.setData(replayTask?.batchGoods ?: ArrayList<BatchGoodsDTO>(), 1)
                    finalObject_title2?.visibility = View.VISIBLE
                    finalObject_only_input1?.text = "选择效期"
                    dialog.show()
                })
                findViewById<TextView>(R.id.check_input_goods_spaes)?.visibility = View.GONE
                findViewById<TextView>(R.id.check_input_line_one)?.visibility = View.GONE
            }
        }

        // The add-validity heading opens the validity input page for request code 1001, and
        // onActivityResult turns its answer into a new batch row; the format text is read at click
        // time from the view filled in initData.
        object_title?.setOnClickListener(View.OnClickListener {
            //添加效期
            //跳转新增效期页面
            val intent= Router.getInstance().build("replayinputgoodsdate")
                    .withString("goodsName",replayTask?.goodsName)
                    .withString("goodsBar",replayTask?.barCode)
                    .withString("goodsFormat",findViewById<TextView>(R.id.replay_edit_goods_format).text.toString().trim())
                    .withString("COUNTISUSESHELF",getCountUseShelfConfig())
                    .withString("categoryCode",replayTask?.categoryCode1)
            intent.navigation(this@OffLineOfReplayEditGoodsActivity,1001)
            dialog.dismiss()
        })
    }

    /**
     * dialog 选择某一项回调
     */
    private fun initListeners() {
        // Filters what can be typed into the count field.
        findViewById<EditText>(R.id.replay_edit_inventory_spaces).run { NumberInputHelper.setInputFilter(this) }
        //初始化适配器回调
        if (dialogAdapter != null) {
            dialogAdapter!!.setSelectBack(object : OffLineReplayDialogSelectAdapter.SelectBackListener {
                override fun onLocationSelected(selectedLocation: LocationArchivesListDTO) {
                    //重复添加库位的话 不给添加(查询如果有相关相同商品相同库位的话)
                    var exitLocationTask = getTaskModelDao()?.queryBuilder()?.where(
                        RePlayTaskModelDao.Properties.GoodsName.eq(replayTask?.goodsName),
                        RePlayTaskModelDao.Properties.GoodsCode.eq(replayTask?.goodsCode),
                        RePlayTaskModelDao.Properties.LocationCode.eq(selectedLocation.locationCode)
                    )?.build()?.list()
                    if (exitLocationTask != null && exitLocationTask?.size!! >0) {
                        showToast("此商品已存在该储位,请到复盘详情页面选择对应数据维护")
                        dialog.dismiss()
                        return
                    }
                    // Confirm ("新增") marks the task as a new addition and cancel ("修改") as an edit
                    // of the same row; both apply the location, and isNewAdd later picks the
                    // saveTask branch.
                    var builder = BaseConfirmDialog.Builder().setConfirmText("新增")!!.setCancelText("修改")
                            .setShowCancel(true).setCancelable(true).setTitle("修改或新增储位")!!.setCallback(object : ConfirmCallback {
                                override fun onConfirm() {
                                    updateLocation(selectedLocation)
                                    TitleBarHelper.setTitleBar(findViewById<View>(R.id.title_bar) as TitleBarLayout, this@OffLineOfReplayEditGoodsActivity, "复盘维护(新增)")
                                    if(replayTask!=null)replayTask!!.isNewAdd=true
                                }

                                override fun onCancel() {
                                    TitleBarHelper.setTitleBar(findViewById<View>(R.id.title_bar) as TitleBarLayout, this@OffLineOfReplayEditGoodsActivity, "复盘维护(编辑)")
                                    updateLocation(selectedLocation)
                                    if(replayTask!=null)replayTask!!.isNewAdd=false
                                }
                            })

                        //弹出修改或新增储位dialog
                        showFragmentDialog(builder.build())
                        dialog.dismiss()

                }

                // A shelf pick becomes a BatchGoodsDTO holding only the shelf code, so shelf rows
                // and validity rows share batchGoods and the validity list.
                override fun onShelfSelected(selectedShelf: ShelfModel) {
                    var shelfGoods = BatchGoodsDTO()
                    shelfGoods.goodsShelf=selectedShelf.shelf_code
                    addShelfGoods(shelfGoods)
                    dialog.dismiss()
                }

                override fun onBatchSelected(selectedBatch: BatchGoodsDTO) {
                    // Flag 0: the pick came from the dialog list, so the dialog's list is not
                    // refreshed.
                    addBatchGoods(selectedBatch,0)
                    dialog.dismiss()
                }
            })
        }
        //效期adapter
        if (validityAdapter != null) {
            validityAdapter!!.setGetData(object : OffLineGoodsReplayValidityAdapter.GetDataListener {
                // The validity adapter reports the total; it is copied into the task amount and
                // the count field, with the cursor at the end, which is how the count changes when
                // the field is disabled.
                override fun onNumberChanged(number: String) {
                    if (replayTask != null) replayTask!!.amount= number
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).setText(number)
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).setSelection(findViewById<EditText>(R.id.replay_edit_inventory_spaces).text.length)
                }

                override fun onDeleteRequested(batch: BatchGoodsDTO) {
                    BaseConfirmDialog.newInstance("提示", "是否确认删除此效期？", true,
                            object : ConfirmCallback {
                                override fun onConfirm() {
                                    if (replayTask?.batchGoods != null) {
                                        if (replayTask != null) {
                                            // remove drops the first row equal to the given batch,
                                            // then labels and the list are refreshed in the
                                            // current edit mode.
                                            replayTask?.batchGoods?.remove(batch)
                                        }
                                        fillShelfNames()
                                        validityAdapter?.setData(if (replayTask != null) replayTask?.batchGoods else null, editMode)
                                    }
                                }
                                override fun onCancel() {}
                            })
                            .show(supportFragmentManager, "goods_delete")
                }
            })
        }

        //删除商品
        findViewById<ImageView>(R.id.tv_goods_detail_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                BaseConfirmDialog.newInstance("提示", "是否确认删除此商品？", true, object : ConfirmCallback {
                    override fun onConfirm() {
                        // Deletes the stored row by id and clears replayTask so the following
                        // finish() closes without checks or saving.
                        getTaskModelDao()?.deleteByKey(replayTask?.id)
                        replayTask=null
                        finish()
                    }
                    override fun onCancel() {}
                }).show(supportFragmentManager, "goods_delete")
            }
        })
        // Leaving goes through finish(), where checks and saving happen.
        findViewById<TextView>(R.id.btn_back_replay_detail).setOnClickListener() {
            finish()
        }
    }

    /**
     * 添加商品的批次号 效期
     */
    private fun addBatchGoods(selectedBatch: BatchGoodsDTO,flag:Int) {
        //判断是否重复添加效期(批次号+效期码+生产日期+到期日期+货架)
        var shouldAdd = true
        // Duplicate key is batch number, validity bar code, product date, expiry date and shelf;
        // TextUtils.equals treats two nulls as equal, so the same batch on shelves "A01" and "A02"
        // gives two rows, but the same batch on the same shelf is rejected.
        for (goods in replayTask?.batchGoods ?: ArrayList<BatchGoodsDTO>()){
            if (TextUtils.equals(goods.batchNum, selectedBatch.batchNum)
                    && TextUtils.equals(goods.validityBarCode, selectedBatch.validityBarCode)
                    && TextUtils.equals(goods.productDate, selectedBatch.productDate)
                    && TextUtils.equals(goods.expirateDate, selectedBatch.expirateDate)
                    && TextUtils.equals(goods.goodsShelf,selectedBatch.goodsShelf)) {
                shouldAdd = false
            }
        }
        if (shouldAdd) {
            // The list is created only on first add; when replayTask is null nothing is added and
            // no message appears.
            if (replayTask?.batchGoods == null)replayTask?.batchGoods= ArrayList()
            replayTask?.batchGoods?.add(selectedBatch)
            fillShelfNames()
            validityAdapter?.setData(if (replayTask != null) replayTask?.batchGoods else null, editMode)
            // Flag 1 means the row came from the add-validity page, so the open dialog's batch
            // list is also refreshed to include it.
            if(flag==1) {
                dialogAdapter?.setData(replayTask?.batchGoods!!,1)
            }
        } else {
            showToast("效期已存在")
        }
    }

    /**
     * 添加商品的货架
     * --------------------------去重规则：货架
     */
    private fun addShelfGoods(selectedShelf: BatchGoodsDTO) {
        //判断是否重复添加货架
        var shouldAdd = true
        // Duplicates are judged by shelf code alone, so any existing row on that shelf, with or
        // without validity data, blocks adding it again.
        for (goods in replayTask?.batchGoods ?: ArrayList<BatchGoodsDTO>()){
            if (TextUtils.equals(goods.goodsShelf, selectedShelf.goodsShelf)) {
                shouldAdd = false
            }
        }
        if (shouldAdd) {
            if (replayTask?.batchGoods == null)replayTask?.batchGoods= ArrayList()
            replayTask?.batchGoods?.add(selectedShelf)
            fillShelfNames()
            validityAdapter?.setData(if (replayTask != null) replayTask?.batchGoods else null, editMode)
        } else {
            showToast("货架已存在")
        }
    }
    /**
     * 修改或替换储位
     */
    private fun updateLocation(locationDto: LocationArchivesListDTO) {
        // Copies code, name and the location's amount (as store amount) into the task, then shows
        // the name and, when showStock is 1 or no plan exists, the stock; otherwise "**".
        replayTask?.locationCode= locationDto.locationCode
        replayTask?.locationName=locationDto.locationName
        replayTask?.storeAmount= locationDto.amount
        findViewById<TextView>(R.id.replay_edit_goods_spaces).text = replayTask?.locationName
        val showstock: Int = planDetail?.showStock ?: 1

        findViewById<TextView>(R.id.replay_edit_goods_stock).text =if (1 == showstock)
            replayTask?.storeAmount else "**"
    }

    private  fun  initData(){
        // Starts as an edit; the location dialog can relabel the title as new or edit.
        TitleBarHelper.setTitleBar(findViewById<View>(R.id.title_bar) as TitleBarLayout, this, "复盘维护(编辑)")
        if (replayTask != null) {
            //主单商品不可删除
            findViewById<ImageView>(R.id.tv_goods_detail_delete).visibility = if (replayTask?.isMaster == false) View.VISIBLE else View.GONE
            // Snapshot taken before any edit, used by saveTask to detect changes.
            originalModel = RePlayTaskModel().CopyModel(replayTask!!, true)

            //库位和效期 的货架初始化
            if (replayTask!!.batchGoods != null && shelves != null) {
                for (dto in replayTask!!.batchGoods!!) {
                    for (code in shelves) {
                        if (!TextUtils.isEmpty(dto.goodsShelf) && TextUtils.equals(dto.goodsShelf, code.shelf_code)) {
                            selectedShelves.add(code)
                        }
                    }
                }
            }
        }

        //货架
        for (shelfModel in OfflineCheckDb.getInstance().getShelfList(false) ?: ArrayList<ShelfModel>()) {
            //判断品类是否一致
            if (TextUtils.equals(shelfModel.category_code, replayTask?.categoryCode1)) {
                // Keeps only shelves of the goods' first-level category; a null shelf list from
                // the database is treated as empty.
                shelves.add(shelfModel)
            }
        }

        // Sets editMode before the validity adapter gets it below, and calls updateInputViews,
        // whose shelf dialogs use the shelves collected above.
        replayTask?.let { applyEditMode(it) }
        findViewById<TextView>(R.id.replay_edit_goods_name)?.text= replayTask?.goodsName
        // Builds "spec/unitRate|barCode", e.g. "500g/12|6901234567890"; a null field prints as
        // "null".
        findViewById<TextView>(R.id.replay_edit_goods_format)?.text=replayTask?.goodsSpec +"/"+replayTask?.unitRate+"|"+replayTask?.barCode
        validityAdapter= OffLineGoodsReplayValidityAdapter(this)
        // Vertical scrolling is turned off in the list's layout manager, so the list does not
        // scroll by itself.
        findViewById<RecyclerView>(R.id.replay_edit_recycler).layoutManager=object :LinearLayoutManager(this@OffLineOfReplayEditGoodsActivity){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.replay_edit_recycler).adapter=validityAdapter
        fillShelfNames()
        validityAdapter?.setData(replayTask?.batchGoods,editMode)
        //初始化库位信息
        findViewById<TextView>(R.id.replay_edit_goods_spaces).text = replayTask?.locationName
        // showOriginal controls the original amount and showStock the store amount; each is shown
        // only when its flag is 1 or no plan exists.
        val showstock: Int = planDetail?.showOriginal ?: 1
        val showInstore: Int = planDetail?.showStock ?: 1
        findViewById<TextView>(R.id.replay_edit_goods_stock).text =if (1 == showInstore)
            replayTask?.storeAmount else "**"
        findViewById<TextView>(R.id.replay_edit_goods_num).text =if (1 == showstock)
            replayTask?.originalAmount else "**"
        //初始化盘点量
        findViewById<EditText>(R.id.replay_edit_inventory_spaces).setText(replayTask?.amount ?: null)
        findViewById<EditText>(R.id.replay_edit_inventory_spaces).setSelection(findViewById<EditText>(R.id.replay_edit_inventory_spaces).text.length)
    }

    /**
     * Picks editMode from typeFlag, the two config values and isBatchGood, and locks or unlocks
     * the count field. Example: typeFlag "", location config "1", isBatchGood "1" gives mode 1,
     * then 2, with the list shown and the field disabled and grey. Outside "配送", a shelf config of
     * "1" also disables the field, since the total comes from the list rows.
     */
    private fun applyEditMode(replayTask: RePlayTaskModel) {
        if(!TextUtils.equals("配送",typeFlag)) {
            if (TextUtils.equals("1", getHouseManageConfig())) {
                editMode=1
                if (TextUtils.equals("1", getCountUseShelfConfig())) {
                    findViewById<RecyclerView>(R.id.replay_edit_recycler).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).run {
                        this.isEnabled = false
                    }
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).setBackgroundColor(ContextCompat.getColor(
                            this, R.color.COLOR_CC999999))
                } else {
                    //输入框
                    findViewById<RecyclerView>(R.id.replay_edit_recycler).visibility = View.GONE
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).run {
                        this.isEnabled = true
                    }
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).background=this.resources.getDrawable(R.drawable.offline_shape_bg_dbdbdb)
                }
                if (TextUtils.equals("1", replayTask.isBatchGood)){
                    findViewById<RecyclerView>(R.id.replay_edit_recycler).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).run {
                        this.isEnabled = false
                    }
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).setBackgroundColor(ContextCompat.getColor(this, R.color.COLOR_CC999999))
                    editMode = 2
                }
            } else {
                // Without location management the mode is 0, or 3 for batch goods, and the
                // location row is hidden at the end of this branch.
                editMode = 0
                if (TextUtils.equals("1", getCountUseShelfConfig())) {
                    findViewById<RecyclerView>(R.id.replay_edit_recycler).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).run {
                        this.isEnabled = false
                    }
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).setBackgroundColor(ContextCompat.getColor(
                            this, R.color.COLOR_CC999999))
                } else {
                    findViewById<RecyclerView>(R.id.replay_edit_recycler).visibility = View.GONE
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).run {
                        this.isEnabled = true
                    }
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).background=this.resources.getDrawable(R.drawable.offline_shape_bg_dbdbdb)
                }
                if (TextUtils.equals("1", replayTask.isBatchGood)){
                    editMode = 3
                    findViewById<RecyclerView>(R.id.replay_edit_recycler).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).run {
                        this.isEnabled = false
                    }
                    findViewById<EditText>(R.id.replay_edit_inventory_spaces).setBackgroundColor(ContextCompat.getColor(this, R.color.COLOR_CC999999))
                }
                //隐藏库位号
                findViewById<LinearLayout>(R.id.replay_edit_goods_spaces_linear).visibility = View.GONE
            }
        }else{
            //配送复盘
            editMode = 11
            // For "配送" tasks both config values are ignored: mode 11 with a typed count, or 12
            // with the list and a locked field for batch goods.
            findViewById<RecyclerView>(R.id.replay_edit_recycler).visibility = View.GONE
            findViewById<EditText>(R.id.replay_edit_inventory_spaces).run {
                this.isEnabled = true
            }
            findViewById<EditText>(R.id.replay_edit_inventory_spaces).background=this.resources.getDrawable(R.drawable.offline_shape_bg_dbdbdb)

            if (TextUtils.equals("1", replayTask.isBatchGood)){
                findViewById<RecyclerView>(R.id.replay_edit_recycler).visibility = View.VISIBLE
                findViewById<EditText>(R.id.replay_edit_inventory_spaces).run {
                    this.isEnabled = false
                }
                findViewById<EditText>(R.id.replay_edit_inventory_spaces).setBackgroundColor(ContextCompat.getColor(this, R.color.COLOR_CC999999))
                editMode = 12
            }
        }
        //初始化编辑页面显示内容
        updateInputViews()
    }
    //保存复盘商品
    private fun saveTask() {
        //不管是不是主单 下面在保存时会重新赋值和对比
        validityAdapter?.saveEditData()
        // A null location list is replaced by an empty one before the task is stored.
        if (replayTask?.locationArchivesList == null)
            replayTask?.locationArchivesList= ArrayList()
        // The amount always comes from the field text, which the validity list keeps in step when
        // the field is disabled.
        replayTask?.amount=findViewById<EditText>(R.id.replay_edit_inventory_spaces).text.toString()

        //比较之前变更的信息
        if(replayTask?.isNewAdd == false) {
            // State "3" is set only when the task differs from the snapshot; unchanged tasks keep
            // their state, and a null snapshot counts as unchanged.
            if (replayTask?.let { originalModel?.let { it1 -> !it.equals(it1) } } == true) {
                replayTask?.taskState = "3"
                replayTask?.stateDescribe = "已复盘"
            }
            // An edit (isNewAdd false) overwrites the same row; a null isNewAdd takes the branches
            // below.
            getTaskModelDao()?.insertOrReplace(replayTask)
        }else{
            if (replayTask?.isNewAddExist == true){
                // This row is already a copy from an earlier addition, so it is overwritten in
                // place, and a changed copy is also set to non-master.
                if (replayTask?.let { originalModel?.let { it1 -> !it.equals(it1) } } == true) {
                    replayTask?.taskState = "3"
                    replayTask?.stateDescribe = "已复盘"
                    replayTask?.isMaster=false
                }
                getTaskModelDao()?.insertOrReplace(replayTask)
            }else{
                if (replayTask?.let { originalModel?.let { it1 -> !it.equals(it1) } } == true) {
                    replayTask?.taskState = "3"
                    replayTask?.stateDescribe = "已复盘"
                }
                //新建副本保存
                val newModel = RePlayTaskModel().CopyModel(replayTask!!,false)
                // A first addition is stored as a separate non-master copy marked isNewAddExist,
                // so editing that copy later takes the branch above; the original row is left as
                // it was.
                newModel.isNewAddExist=true
                newModel.isMaster=false
                getTaskModelDao()?.insertOrReplace(newModel)
            }
        }
    }

    override fun finish() {
        // With no task (deleted or discarded), the screen closes without checks or saving.
        if(replayTask==null){
            super.finish()
            return
        }
        //校验盘点量输入框
        var  amount=findViewById<EditText>(R.id.replay_edit_inventory_spaces).text.toString()
        // Closing stops when NumberInputHelper.getIntegerLength of the typed count is over 6.
        val amountD= NumberInputHelper.getIntegerLength(amount)
        if (amountD>6) {
            BaseConfirmDialog.newMessageInstance("盘点数量错误，请重新维护", true, false, object : ConfirmCallback {
                override fun onConfirm() {
                    if(findViewById<EditText>(R.id.replay_edit_inventory_spaces).isEnabled){
                        findViewById<EditText>(R.id.replay_edit_inventory_spaces).requestFocus()
                    }
                }
                override fun onCancel() {}
            }).setDialogCancelable(false).show(supportFragmentManager, "check_error")
            return
        }
        //校验效期商品（三种编辑模式）
        if(editMode==2||editMode==3||editMode==12) {
            // A null or empty batch list blocks saving.
            if ((replayTask?.batchGoods?.size ?: 0) < 1) {
                // In the three batch modes, an empty or null batch list blocks saving; confirming
                // drops the task and closes without saving, cancelling keeps the screen open.
                BaseConfirmDialog.newInstance("提示", "效期商品未录入效期无法保存,是否放弃复盘该商品？", true, object : ConfirmCallback {
                    override fun onConfirm() {
                        replayTask=null
                        finish()
                    }

                    override fun onCancel() {
                    }
                }).show(supportFragmentManager, "goods_dialog")
                return
            }
        }
            // Every close path that reaches here saves first, including the default back action,
            // which calls finish().
            saveTask()
        super.finish()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must be 1001; the validity input page has to set result code 1001 for its
        // data to be used.
        if (requestCode == 1001 && resultCode == 1001) {
            val batchNum = data?.getStringExtra("batch_num")
            val validityBarCode = data?.getStringExtra("validity_bar_code")
            val productDate = data?.getStringExtra("product_date")
            val expirateDate = data?.getStringExtra("expirate_date")
            val shelf = data?.getStringExtra("shelfCode")
            val batchGoodsDTO = BatchGoodsDTO()
            // A new validity row starts at amount "0" and is edited later in the validity list.
            batchGoodsDTO.amount="0"
            batchGoodsDTO.batchNum=batchNum
            batchGoodsDTO.validityBarCode=validityBarCode
            batchGoodsDTO.productDate=productDate
            batchGoodsDTO.expirateDate=expirateDate
            batchGoodsDTO.goodsShelf=shelf
            // Flag 1 also refreshes the dialog's batch list, and the same duplicate check applies
            // as for list picks.
            addBatchGoods(batchGoodsDTO,1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title bar view is passed to the status bar helper so the status bar is styled to
        // match it.
        val root = findViewById<TitleBarLayout>(R.id.title_bar)
        StatusBarHelper.setStatusBar(this, root, R.drawable.bzui_titlebar_background, 255, true)
        TitleBarHelper.setTitleBar(findViewById<View>(R.id.title_bar) as TitleBarLayout,this@OffLineOfReplayEditGoodsActivity,"复盘维护")
        //初始化dialog
        initDialog()
        //初始化适配器设置
        initData()
        //监听
        initListeners()
    }


    /**
     * Both dao getters may return null; callers use ?. so a missing dao skips the query, delete or
     * save without an error.
     */
    private fun getDocumentDao(): DocumentDataModelDao? {
        return EntityManager.getInstance().documentDao
    }
    private fun getTaskModelDao(): RePlayTaskModelDao? {
        return EntityManager.getInstance().taskModelDao
    }
    /**
     * Config values count as on only when equal to "1"; null or any other value is off.
     */
    private fun getHouseManageConfig(): String? {
        return OfflineCheckDb.getInstance().getConfigValue("ISUSEHOUCANGMANAGE")
    }
    private fun getCountUseShelfConfig(): String? {
        return OfflineCheckDb.getInstance().getConfigValue("COUNTISUSESHELF")
    }

    /*页面埋点*/
    override fun onResume() {
        // Reports the page entry to Monitor with the class name and the referrer URL from the
        // intent extra, which may be null.
        super.onResume()
        val key_refer_url: String? =intent?.getStringExtra("key_refer_url")
        Monitor.onMonitorEnter(this,this.javaClass.name,this.javaClass.name,"onResume",false, arrayOf<Any>(),
                null, Void.TYPE, 0, null, null, "", null, null, null, key_refer_url)
    }
}
