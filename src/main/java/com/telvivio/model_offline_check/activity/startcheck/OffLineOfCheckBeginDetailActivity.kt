/*
 * Shows one offline stock-count sheet and lets the user pick a shelf, add, open and delete goods,
 * and save the sheet to the local database. onCreate reads the first stored document row for
 * department and plan data. initData loads a saved sheet named by the "itemId" extra and copies
 * its goods into the working goods table, and onResume reads that table back into goodsList and
 * the adapter. goodsList, saveModel and shelfModel are shared by the listeners, saveCheckSheet and
 * finish, and the working goods table is emptied whenever the sheet is saved, discarded or already
 * submitted. finish is overridden so that leaving with unsaved or re-editable goods first asks
 * whether to save.
 */
package com.telvivio.model_offline_check.activity.startcheck

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.quarinex.common.base.BSBaseActivity
import com.quarinex.common.dialog.BaseConfirmDialog
import com.quarinex.common.function.model.LSLoginInfoModel
import com.quarinex.monitor.Monitor
import com.quarinex.router.Router
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.adapter.OffLineGoodesDetailsAdapter
import com.telvivio.model_offline_check.dao.CheckSaveGoodsModelDao
import com.telvivio.model_offline_check.dao.CheckSaveModelDao
import com.telvivio.model_offline_check.dao.DocumentDataModelDao
import com.telvivio.model_offline_check.daomodel.CheckSaveGoodsModel
import com.telvivio.model_offline_check.daomodel.CheckSaveModel
import com.telvivio.model_offline_check.daomodel.DocumentDataModel
import com.telvivio.model_offline_check.daomodel.ShelfModel
import com.telvivio.model_offline_check.model.DataModel
import com.telvivio.model_offline_check.model.StoreInfo
import com.telvivio.model_offline_check.model.UserInfoModel
import com.telvivio.model_offline_check.presenter.OffLineCheckPresenter
import com.telvivio.model_offline_check.presenter.OffLineCheckView

import offlinedb.OfflineCheckDb
import offlinedb.EntityManager

import route.Route

import toast.ToastUtils

import titlebar.TitleBarHelper

import dialog.ConfirmCallback

import qd.BSInternal

import statusbar.StatusBarHelper

import kotlinx.android.synthetic.main.activity_off_line_of_check_begin_detail.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

@Route(path = "offlinecheckbegindetail")
class OffLineOfCheckBeginDetailActivity : BSBaseActivity<OffLineCheckView, OffLineCheckPresenter>() {

    /**
     * Goods list adapter, created in onCreate before any query so that the later setNewList and
     * reportTotals calls reach it.
     */
    private var adapter: OffLineGoodesDetailsAdapter?= null
    //查询单据数据
    private var documentModel: DocumentDataModel?= null
    //货架信息
    private var shelfModel: ShelfModel? = null
    //查询盘点单数据
    private var saveModel: CheckSaveModel? = null
    //计划数据
    private var planModel: DataModel? = null
    //查询盘点单商品数据
    private var goodsList= ArrayList<CheckSaveGoodsModel>()
    //备用商品列表
    private var backupGoodsList= ArrayList<CheckSaveGoodsModel>()
    //是否启用货架
    private var shelfEnabledFlag= "0"
    //部门类型
    private var deptTypeFlag= ""

    override fun getLayoutId(): Int {
        return R.layout.activity_off_line_of_check_begin_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBar(this, title_bar, R.drawable.bzui_titlebar_background,
            255,true)
        TitleBarHelper.setTitle(title_bar,this,"盘点详情")
        adapter= OffLineGoodesDetailsAdapter(this)
        //初始化列表
        start_check_recycler.layoutManager = LinearLayoutManager(this)
        start_check_recycler.adapter = adapter
        //查询单据列表
        val documentModel= fetchDocumentDao()
        // Only the first document row is used; an empty table or null DAO leaves documentModel and
        // planModel null and deptTypeFlag "", which later counts as any department other than
        // "配送".
        val documentDataModelList= documentModel?.queryBuilder()?.build()?.list()
        if (documentDataModelList!= null && documentDataModelList.size > 0){
            this.documentModel = documentDataModelList[0]
            // deptTypeFlag and planModel must be set here before initData runs, because its shelf
            // check and plan number label read them.
            deptTypeFlag= documentDataModelList[0].deptDetail.typeFlag ?: ""
            planModel= documentDataModelList[0].planDetail
        }
        //初始化数据
        initData()
        //设置监听
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and again on returning from the goods input screen, so goodsList is
        // rebuilt from the working goods table at each resume instead of keeping the in-memory
        // list.
        val dao: CheckSaveGoodsModelDao? = fetchCheckSaveGoodsDao()
        // A null DAO or query result gives an empty list.
        this.goodsList= (dao?.queryBuilder()?.build()?.list() ?: arrayListOf()) as ArrayList<CheckSaveGoodsModel>
        //按商品编码归并商品
        val mergeList= ArrayList<CheckSaveGoodsModel>()
        // Groups rows by goodsCode in order of first appearance without dropping any, so codes A,
        // B, A become A, A, B. The check against mergeList skips a code whose group was already
        // copied, so each row is added once; the work grows with the square of the list size.
        for (i in 0 until goodsList.size){
            val model= goodsList[i]
            var existFlag=false
            for (fi in mergeList){
                if (TextUtils.equals(fi.goodsCode,model.goodsCode)){
                    existFlag= true
                    break
                }
            }
            if (!existFlag){
                for (j in 0 until goodsList.size){
                    val modelInner= goodsList[j]
                    if (TextUtils.equals(model.goodsCode,modelInner.goodsCode)){
                        mergeList.add(modelInner)
                    }
                }
            }
        }
        this.goodsList= mergeList
        // The merged list replaces the adapter's data, and reportTotals follows every such list
        // change in this class.
        adapter?.setNewList(this.goodsList)
        adapter?.reportTotals()
        //上报页面
        val referUrl = intent?.getStringExtra("key_refer_url")
        Monitor.onMonitorEnter(this,
            "com.telvivio.model_offline_check.activity.startcheck.OffLineOfCheckBeginDetailActivity",
            "com.telvivio.model_offline_check.activity.startcheck.OffLineOfCheckBeginDetailActivity", "onResume",
            false, arrayOf<Any>(), null, Void.TYPE, 0, null, null, "", null, null, null, referUrl)
    }

    private fun readItemIdExtra(): Long? {
        // getLongExtra returns -1 when "itemId" is missing, so -1 stands for no saved sheet; the
        // returned value is never null.
        return intent.getLongExtra("itemId", -1L)
    }

    private fun initData() {
        val itemId= readItemIdExtra()
        // Only an id other than -1 loads a saved sheet; -1 means a new sheet.
        if (itemId == null || itemId != -1L){
            //查询本地存储的盘点单数据
            val checkSaveModelDao= fetchCheckSaveDao()
            var checkSaveModelList=
                checkSaveModelDao?.queryBuilder()?.where(CheckSaveModelDao.Properties.Id.eq(readItemIdExtra()))?.build()?.list()
            checkSaveModelList= checkSaveModelList ?: arrayListOf()
            if (checkSaveModelList.size > 0){
                this.saveModel= checkSaveModelList[0]
                // The saved details are inserted into the working goods table so that onResume,
                // which runs right after onCreate, reads them back; without this insert the list
                // would show empty.
                this.goodsList= checkSaveModelList[0]?.detailList as ArrayList<CheckSaveGoodsModel>
                //插入当前列表
                fetchCheckSaveGoodsDao()?.insertInTx(this.goodsList)
                //设置适配器
                adapter?.setNewList(goodsList)
                adapter?.reportTotals()
            }
        }

        val offlineCheckDb= OfflineCheckDb.getInstance()
        val shelfList= offlineCheckDb.getShelfModels(false)
        // Replaces the default "0"; only the value "1" turns shelves on.
        this.shelfEnabledFlag= offlineCheckDb.getSysParamValue("COUNTISUSESHELF")
        // Shelves apply only when the parameter is "1" and the department type is not "配送"; the
        // same test guards adding goods and setting goodsShelf in saveCheckSheet.
        if (TextUtils.equals("1",shelfEnabledFlag)  && !TextUtils.equals("配送",this.deptTypeFlag)){
            if (this.saveModel == null){
                // A new sheet opens the shelf picker at once, and its choice comes back through
                // onActivityResult.
                Router.getInstance().build("chooseinventoryshelf").
                navigation(this, 1)
            }else{
                // The shelf whose code equals the saved goodsShelf is copied into shelfModel; if
                // none matches, shelfModel stays null and adding goods is blocked until a shelf is
                // chosen.
                shelfList.forEach {
                    if (TextUtils.equals(it.shelf_code,saveModel?.goodsShelf)){
                        // The rebuilt shelf carries shelf_code and category_code from the matched
                        // shelf.
                        val model= ShelfModel()
                        model.shelf_code= it.shelf_code
                        model.category_code= it.category_code
                        shelfModel= model
                        tv_choose_inventory_shelf.text = it.shelf_desc + it.shelf_code
                    }
                }
            }
        }else{
            tv_choose_inventory_shelf.visibility= View.GONE
        }
        // Null when no document row was found.
        tv_plan_number.text= planModel?.planBillNum
    }

    private fun setupListeners() {
        //选择盘点货架
        tv_choose_inventory_shelf.setOnClickListener {
            // A submitted sheet keeps its shelf; any other sheet, saved or new, may open the
            // picker again.
            if (saveModel != null){
                if (saveModel?.isSubmit!!){
                    showToast("当前单据已保存,不可修改货架")
                    return@setOnClickListener
                }
            }
            Router.getInstance().build("chooseinventoryshelf").
            navigation(this, 1)
        }
        //点击保存
        tv_offline_save_date.setOnClickListener {
            saveCheckSheet()
        }
        //点击新增
        if (saveModel!= null && saveModel?.isSubmit!!){
            tv_offline_new_add_date.setOnClickListener {
                showToast("当前单据已保存,不可新增商品")
            }
        }else{
            tv_offline_new_add_date.setOnClickListener {
                // Same shelf requirement as in initData.
                if (shelfModel == null && TextUtils.equals("1", shelfEnabledFlag) && !TextUtils.equals("配送",deptTypeFlag)){
                    showToast("请先录入货架")
                    return@setOnClickListener
                }
                Router.getInstance().build("offlinecheckinputgoods")
                        .withBoolean("isSubmit",saveModel?.isSubmit ?: true)
                        .withLong("saveId",readItemIdExtra()!!)
                        .withString("categoryCode",shelfModel?.category_code ?: "").navigation(context)
            }
        }
        //子项点击开单
        adapter?.setAdapterBack(object: OffLineGoodesDetailsAdapter.GoodsActionListener{
            override fun onItemClick(model: CheckSaveGoodsModel) {
                // Opens the input screen for the tapped row, with the same flags as the add button
                // plus the row itself.
                Router.getInstance().build("offlinecheckinputgoods")
                        .withBoolean("isSubmit",saveModel?.isSubmit ?: true)
                        .withParcelable("itemModel",model)
                        .withLong("saveId",readItemIdExtra()!!)
                        .withString("categoryCode",shelfModel?.category_code ?: "").navigation(context)
            }

            override fun onTotalsChanged(goodsNum: String, checkNum: String) {
                //更新最外层商品数量和盘点数量
                begin_goods_num.text= goodsNum
                begin_check_num.text= checkNum
            }

            override fun onDeleteItem(list: ArrayList<CheckSaveGoodsModel>, position: Int) {
                BaseConfirmDialog.newInstance("提示",
                    "是否确认删除当前商品？",true, object : ConfirmCallback{
                        override fun onConfirm() {
                            // The submitted check happens only after the user confirms, so the
                            // dialog still appears for submitted sheets.
                            if (saveModel != null) {
                                if (saveModel?.isSubmit!!) {
                                    showToast("单据已上传不可删除")
                                    return
                                }
                            }
                            //删除本地商品
                            try {
                                // The row is deleted from the table first, and it leaves the
                                // adapter's list only if that does not throw, so a thrown
                                // exception leaves the displayed list as it was.
                                fetchCheckSaveGoodsDao()?.deleteByKey(list[position].id);
                                ToastUtils.show(context,"记录删除成功!")

                                list.removeAt(position)
                                // goodsList now refers to the adapter's list, so a later save uses
                                // the shortened list.
                                goodsList= list
                                adapter?.notifyDataSetChanged()
                                adapter?.reportTotals()

                            }catch (e: Exception){
                                ToastUtils.show(context,"记录删除失败!")
                            }
                        }

                        override fun onCancel() {

                        }

                    }).show(supportFragmentManager, "delete_goods")
            }
        })
        // Opens the plan details with planModel, which may be null.
        plan_cons_layout_top.setOnClickListener {
            //查看盘点计划详情
            Router.getInstance().build("offlinestartcheckdetail").withSerializable("detailModel",
                planModel
            ).navigation(context)
        }
    }

    /**
     * Each DAO comes from the shared EntityManager instance; callers use ?. so a null DAO turns
     * queries and writes into no-ops.
     */
    private fun fetchCheckSaveGoodsDao(): CheckSaveGoodsModelDao? {
        return EntityManager.getInstance().checkSaveGoodsDao
    }

    private fun fetchCheckSaveDao(): CheckSaveModelDao? {
        return EntityManager.getInstance().checkSaveModelDao
    }

    private fun fetchDocumentDao(): DocumentDataModelDao? {
        return EntityManager.getInstance().documentDao
    }

    /**
     * 保存盘点单
     */
    fun  saveCheckSheet() {
        // A saved sheet whose goods were all deleted can only be removed: confirming deletes the
        // sheet record and clears saveModel so that finish does not prompt again, then closes.
        if (saveModel!= null && goodsList.size == 0){
            BaseConfirmDialog.newInstance("提示",
                "盘点单内无商品信息,是否删除单据!",true, object : ConfirmCallback{
                    override fun onConfirm() {
                        //删除本地列表
                        fetchCheckSaveDao()?.deleteByKey(saveModel?.id)
                        saveModel= null
                        finish()
                    }

                    override fun onCancel() {

                    }

                }).show(supportFragmentManager, "save_delete")
            return
        }
        // A new, empty sheet is not saved.
        if (goodsList.size == 0){
            showToast("请先录入盘点单商品")
            return
        }
        //判断当前盘点单是否已保存数据
        val model= CheckSaveModel()
        if (saveModel != null){
            // A submitted sheet is not saved again; the working table is cleared and the screen
            // closes.
            if (saveModel?.isSubmit!!){
                //删除本地商品
                fetchCheckSaveGoodsDao()?.deleteAll()
                goodsList.clear()
                adapter?.notifyDataSetChanged()
                finish()
                return
            }
            if (!saveModel?.isSubmit!!){
                // Reusing the saved id makes insertOrReplace overwrite the existing sheet instead
                // of adding a second one.
                model.id= readItemIdExtra()
            }
        }

        var newDocumentModel: UserInfoModel? = null
        var newDeptDetail: StoreInfo? = null
        var newPlanDetail: DataModel? = null
        // Without a document row, the department, plan and counter fields below fall back to "".
        if (documentModel != null){
            newDocumentModel= documentModel?.userInfo!!
            newDeptDetail= documentModel?.deptDetail!!
            newPlanDetail= documentModel?.planDetail!!
        }

        //组装本地数据
        val loginInfo: LSLoginInfoModel = BSInternal.getInstance().lsLoginInfoModel
        //平台编号
        model.set_platform_num(loginInfo.getPlatformNum())
        model.deptCode= newDeptDetail?.deptCode ?: ""
        model.deptName= newDeptDetail?.deptName ?: ""
        //单据编号
        model.planBillNum= newPlanDetail?.planBillNum ?: ""
        // A new number is made from the current time on every save, e.g. 123 ms gives "PD123", so
        // a re-saved sheet also gets a new bill number.
        model.billNumber = "PD${System.currentTimeMillis()}"
        //货架编码
        if (TextUtils.equals("1", shelfEnabledFlag) && !TextUtils.equals("配送",deptTypeFlag)){
            // Null when shelves are on but none was chosen.
            model.goodsShelf= shelfModel?.shelf_code
        }else{
            model.goodsShelf= ""
        }
        //盘点人员信息
        model.countManCode= newDocumentModel?.code ?: ""
        model.countManName= newDocumentModel?.name ?: ""
        model.createUserId= newDocumentModel?.code ?: ""
        model.createUserName= newDocumentModel?.name ?: ""
        //添加列表数据
        var dList= ArrayList<CheckSaveGoodsModel>()
        // The copy is stored so that clearing goodsList after a successful save does not empty the
        // saved details.
        dList.addAll(this.goodsList)
        adapter?.notifyDataSetChanged()
        model.detailList= dList
        //设置是否保存的标识
        model.isSubmit= false
        //创建时间
        model.checkCreateTime= getCurDate() ?: ""
        //商品数量
        model.checkGoodsNum= begin_goods_num.text.toString()

        //保存本地
        val localDao = fetchCheckSaveDao()
        //执行插入操作
        val flag= localDao?.insertOrReplace(model)
        // A result of -1 counts as failure and keeps the screen open with its goods.
        if (flag == -1L){
            showToast("盘点单保存异常")
        }else{
            //保存成功
            //删除本地商品
            fetchCheckSaveGoodsDao()?.deleteAll()
            // After success goodsList is empty and saveModel null, so the finish below reaches
            // super.finish without a dialog.
            this.goodsList.clear()
            adapter?.notifyDataSetChanged()
            this.saveModel= null
            showToast("盘点单已保存")
            finish()
        }
    }

    override fun finish() {
        // Unsaved goods on a new sheet: confirming saves, and saveCheckSheet closes the screen on
        // success. Cancelling clears the working table and calls finish again, which then falls
        // through to super.finish because goodsList is empty.
        if (goodsList.size > 0 && saveModel == null){
            BaseConfirmDialog.newInstance("提示",
                "当前盘点单未保存,是否保存盘点单!",true, object : ConfirmCallback{
                    override fun onConfirm() {
                        //保存盘点单
                        saveCheckSheet()
                    }

                    override fun onCancel() {
                        //删除本地商品
                        fetchCheckSaveGoodsDao()?.deleteAll()
                        goodsList.clear()
                        adapter?.notifyDataSetChanged()
                        finish()
                    }

                }).show(supportFragmentManager, "check_order_dialog")
            return
        }
        // A submitted sheet closes without asking, after the working table is cleared.
        if (saveModel != null && saveModel?.isSubmit!!){
            //删除本地商品
            fetchCheckSaveGoodsDao()?.deleteAll()
            goodsList.clear()
            adapter?.notifyDataSetChanged()
            this.saveModel= null
            super.finish()
            return
        }
        // A saved, unsubmitted sheet asks whether to save again. Cancelling clears the goods and
        // saveModel so that the repeated finish closes directly and the stored sheet stays
        // unchanged.
        if (saveModel != null){
            BaseConfirmDialog.newInstance("提示",
                "是否重新保存盘点单!",true, object : ConfirmCallback{
                    override fun onConfirm() {
                        //保存盘点单
                        saveCheckSheet()
                    }

                    override fun onCancel() {
                        //删除本地商品
                        fetchCheckSaveGoodsDao()?.deleteAll()
                        goodsList.clear()
                        this@OffLineOfCheckBeginDetailActivity.saveModel= null
                        adapter?.notifyDataSetChanged()
                        finish()
                    }

                }).show(supportFragmentManager, "check_order_dialog")
            return
        }
        super.finish()
    }

    fun getCurDate(): String? {
        // Month-day and hours-minutes with no year, formatted in the default locale and stored as
        // checkCreateTime.
        val format = "MM-dd HH:mm"
        val sdf = SimpleDateFormat(format)
        val date = Date()
        return sdf.format(date)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
            // The result code, not the request code, is checked. The picker's shelf arrives in the
            // "shelfData" extra and replaces shelfModel, which becomes null if that extra is
            // absent.
            if (resultCode == 1) {
                shelfModel = data?.getParcelableExtra("shelfData")
                if (shelfModel != null) {
                    tv_choose_inventory_shelf.text = shelfModel?.shelf_code + shelfModel?.shelf_desc
                }
            }
    }

    override fun createPresenter(): OffLineCheckPresenter {
        return OffLineCheckPresenter()
    }
}
