/*
 * Drives the offline stock-count start screen for one plan. onCreate reads the first document row
 * to get the plan and the user, shows the plan, and may wipe all local count data when there is no
 * plan. It also asks the presenter for the plan state, and showPlanState wipes the same data when
 * the plan is no longer open. The download path runs from a presenter URL through the storage
 * permission check and a bound DownloadZipService, then into a main-thread Handler that records
 * the download. The saved count orders live in checkSaveList, which the inner adapter reads
 * directly. The first document row holds the download and upload times and counts that the screen
 * shows and updates.
 */
package com.telvivio.model_offline_check.activity.startcheck

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarinex.common.base.BSBaseActivity
import com.quarinex.common.dialog.BaseConfirmDialog
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.router.Router
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.dao.CheckSaveGoodsModelDao
import com.telvivio.model_offline_check.dao.CheckSaveModelDao
import com.telvivio.model_offline_check.dao.DocumentDataModelDao
import com.telvivio.model_offline_check.daomodel.CheckSaveModel
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel
import com.telvivio.model_offline_check.fileUtils.DownloadZipService
import com.telvivio.model_offline_check.model.DataModel
import com.telvivio.model_offline_check.model.PlanListModel
import com.telvivio.model_offline_check.model.UserInfoModel
import com.telvivio.model_offline_check.presenter.OffLineCheckPresenter
import com.telvivio.model_offline_check.presenter.OffLineCheckView

import offlinedb.OfflineCheckDb
import offlinedb.EntityManager

import route.Route

import utils.DateUtils
import utils.LogUtils
import toast.ToastUtils

import titlebar.TitleBarHelper

import dialog.ConfirmCallback

import progress.UpdateProgressListener

import statusbar.StatusBarHelper

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

@Route(path = "offlinescheck")
class OffLineOfStartCheckActivity : BSBaseActivity<OffLineCheckView, OffLineCheckPresenter>(), OffLineCheckView {

    /**
     * Set only in onCreate from the first document row and stays null when that table is empty. A
     * null plan makes initData wipe local data, and the download clicks force-unwrap its deptCode,
     * planBillNum and countLimit.
     */
    private var planDetail: DataModel? = null

    /**
     * Used only to append the operator name and mobile to logHeader.
     */
    private var userInfo: UserInfoModel? = null

    /**
     * Kept so the Handler and onDestroy can unbind the download service; it is set to null after
     * each unbind.
     */
    private var downloadConnection: ServiceConnection? = null
    /**
     * Holds the URL across the permission prompt, and onRequestPermissionsResult clears it once it
     * has been used.
     */
    private var pendingZipUrl: String? = null

    /**
     * Replaced by a fresh DAO query in refreshSavedList and onSaveSuccess. The adapter reads this
     * property on every call, so the reassignment is seen after notifyDataSetChanged.
     */
    private var checkSaveList = ArrayList<CheckSaveModel>()
    /**
     * Replaced again in onCreate before the RecyclerView is set up.
     */
    private var adapter = OffLinePlanDetailAdapter()

    /**
     * The timestamp is fixed when the activity is constructed, and onCreate appends the operator.
     * Every logMessage line carries this prefix.
     */
    private var logHeader: String = "时间：" + DateUtils.format(Date().time) + "\n"

    /**
     * Each message runs the full completion sequence whatever its what value. That sequence closes
     * and rereads the goods table, stamps the document row, logs, refreshes the views, unbinds the
     * service and rebuilds the download buttons.
     */
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) { //在主线程接受子线程更新UI
            super.handleMessage(msg)
            getDownloadManager()?.close()
            // The size of this goods list becomes downLoadNum. If loadGoods returns null, the safe
            // call followed by toString stores the text "null".
            val data = getDownloadManager()?.loadGoods(false)
            hideLoadingProgress()
            showToast("下载完成")
            val model = getDocumentDao()?.queryBuilder()?.build()?.list()
            if (null != model && model.size > 0) {
                val dd_model = model[0]
                dd_model.downLoadTime = getCurDate() ?: ""
                dd_model.downLoadNum = data?.size.toString()
                getDocumentDao()?.insertOrReplace(dd_model)
                logMessage("471s下载数据成功,数据长度" + data?.size.toString() + '；')

                // Building the name-plus-barcode list can cover the whole goods table, so it runs
                // on a worker thread away from the Handler.
                Thread {
                    val list_show = arrayListOf<String>()
                    data?.forEach {
                        list_show.add(it.goods_name + it.bar_code)
                    }
                    logMessage("468s盘点数据加载成功:数据" + list_show + "；")
                }.start()
            }
            refreshDocumentInfo()
            // Unbinding here and nulling the field means onDestroy finds nothing left to unbind.
            downloadConnection?.let { unbindService(it) }
            downloadConnection = null
            updateDownloadButtons()
        }
    }

    /**
     * Each call fetches the DAO again from the EntityManager singleton. The result is nullable, so
     * every caller uses safe calls and silently skips work when it is null.
     */
    private fun getDocumentDao(): DocumentDataModelDao? {
        return EntityManager.getInstance().documentDao
    }


    private fun getCheckSaveGoodsDao(): CheckSaveGoodsModelDao? {
        return EntityManager.getInstance().checkSaveGoodsDao
    }

    private fun getCheckSaveModelDao(): CheckSaveModelDao? {
        return EntityManager.getInstance().checkSaveModelDao
    }

    /**
     * 绑定 查看详情 与 上传 点击事件
     */
    private fun bindClickListeners() {
        // Passes planDetail as a serializable extra even when it is null.
        findViewById<TextView>(R.id.tv_find_more_desc).setOnClickListener {
            Router.getInstance().build("offlinestartcheckdetail").withSerializable("detailModel", planDetail).navigation(mContext)
        }

        findViewById<TextView>(R.id.tv_offline_upload_date).setOnClickListener {//上传数据
            // Without any saved order there is nothing to upload, so no dialog is shown.
            if (checkSaveList.size == 0) {
                showToast("不存在盘点单,请先添加盘点单")
                return@setOnClickListener
            }
            BaseConfirmDialog.newInstance("提示", "是否确认上传?", true, object : ConfirmCallback {
                override fun onConfirm() {
                    // Adds checkGoodsNum of every order not yet submitted, in BigDecimal so
                    // fractional counts stay exact. For example, unsubmitted counts "3" and "2.5"
                    // give "5.5". Any value that is not a decimal string throws
                    // NumberFormatException here.
                    var upLoadNum = "0"
                    checkSaveList.forEach {
                        if (!it.isSubmit)
                            upLoadNum = BigDecimal(upLoadNum).add(BigDecimal(it.checkGoodsNum)).toString()
                    }
                    val model = getDocumentDao()?.queryBuilder()?.build()?.list()
                    if (null != model && model.size > 0) {
                        val dd_model = model[0]
                        dd_model.upLoadTime = getCurDate() ?: ""
                        dd_model.upLoadNum = upLoadNum
                        getDocumentDao()?.insertOrReplace(dd_model)
                    }
                    refreshDocumentInfo()
                    // Hands the whole list to the presenter, starting from index 0. Per-order
                    // results come back through onModelSubmitted, and the list reload comes
                    // through hideProgress.
                    presenter?.uploadCheckModels(checkSaveList, 0)
                }

                override fun onCancel() {

                }

            }).show(this@OffLineOfStartCheckActivity.supportFragmentManager, "upload_dialog")
        }
    }

    /**
     * Chooses between download mode and start mode. Start mode applies only when OfflineCheckDb
     * exists, has an open database and reports a nonzero sqlDataLingth; otherwise the screen
     * offers the download.
     */
    private fun updateDownloadButtons() {
        if (getDownloadManager() != null) {
            val db = getDownloadManager()?.database
            if (getDownloadManager()?.sqlDataLingth == 0.toLong() || db == null) {
                findViewById<TextView>(R.id.tv_offline_clear_date).text = "下载"
                findViewById<TextView>(R.id.tv_offline_clear_date).setOnClickListener {//下载数据
                    if (planDetail != null) {
                        // Each of the three plan fields is force-unwrapped, so a null one throws
                        // NullPointerException instead of requesting.
                        presenter?.requestDownloadZip(
                                planDetail!!.deptCode!!, planDetail!!.planBillNum!!,
                                planDetail!!.countLimit!!.toString()
                        )
                    } else {
                        showToast("获取文件入参异常")
                    }
                }
                findViewById<TextView>(R.id.tv_offline_new_add_date).setOnClickListener {//开启盘点
                    showToast("请先下载盘点数据")
                }
            } else {
                // Once data is present the download button is hidden, so a second download cannot
                // be started from this screen.
                findViewById<TextView>(R.id.tv_offline_clear_date).visibility = View.GONE
                findViewById<TextView>(R.id.tv_offline_new_add_date).setOnClickListener {//开启盘点
                    showLoadingProgress()
                    // Loads every table on a worker thread before routing to the counting screen.
                    // The same load sequence appears in initData and in the row click.
                    Thread {
                        getDownloadManager()?.loadGoods(false)
                        getDownloadManager()?.loadPlans(false)
                        getDownloadManager()?.loadCheckSaves(false)
                        getDownloadManager()?.loadDepts(false)
                        getDownloadManager()?.loadStores(false)
                        getDownloadManager()?.loadUsers(false)
                        getDownloadManager()?.loadBrands(false)
                        getDownloadManager()?.loadCategories(false)
                        getDownloadManager()?.loadRecords(false)
                        getDownloadManager()?.loadReplays(false)
                        getDownloadManager()?.loadDetails(false)
                        Router.getInstance().build("offlinecheckbegindetail").navigation(mContext)
                        hideLoadingProgress()
                    }.start()
                }
            }
        } else {
            // Same download wiring for when OfflineCheckDb has no instance, except that a null
            // plan gives no toast here.
            findViewById<TextView>(R.id.tv_offline_clear_date).text = "下载"
            findViewById<TextView>(R.id.tv_offline_clear_date).setOnClickListener {//下载数据
                if (planDetail != null) {
                    presenter?.requestDownloadZip(
                            planDetail!!.deptCode!!, planDetail!!.planBillNum!!,
                            planDetail!!.countLimit!!.toString()
                    )
                }
            }
            findViewById<TextView>(R.id.tv_offline_new_add_date).setOnClickListener {//盘点数据
                showToast("请先下载盘点数据")
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_off_line_of_start_check_begin
    }

    /**
     *  获取下载地址后开始下载
     */
    override fun showDownloadUrl(url: String?) {
        // A null or empty URL means the plan has no offline data to fetch, so only a toast is
        // shown.
        if (url != null && !TextUtils.isEmpty(url)) {
            checkPermissionAndDownload(url)
        } else {
            showToast("获取下载地址失败,请检查计划是否生成离线数据")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title bar setup relies on the layout that the base class has already inflated by
        // this point.
        StatusBarHelper.setup(this, findViewById<TitleBarLayout>(R.id.title_bar), R.drawable.bzui_titlebar_background, 255, true)
        TitleBarHelper.setTitle(findViewById<TitleBarLayout>(R.id.title_bar), this, "离线盘点")
        // The plan must be read before initData, which fills the views from it and wipes data when
        // it is null.
        val model = getDocumentDao()?.queryBuilder()?.build()?.list()
        if (null != model && model.size > 0) {
            planDetail = model[0]?.planDetail
            userInfo = model[0]?.userInfo
            logHeader += "操作人" + userInfo?.name + userInfo?.mobile + '\n'
        }
        initData()

        bindClickListeners()
        // The earlier instance from the field initializer is never attached, so only this instance
        // is bound to the list.
        adapter = OffLinePlanDetailAdapter()
        findViewById<RecyclerView>(R.id.start_check_recycler).run {
            layoutManager = LinearLayoutManager(this@OffLineOfStartCheckActivity)
            adapter = this@OffLineOfStartCheckActivity.adapter
        }
        // Runs after initData, which may already have cleared the database, so the buttons reflect
        // the state after any wipe.
        updateDownloadButtons()
        refreshDocumentInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the shared database for this screen.
        getDownloadManager()?.close()
        // Drops any queued progress messages so the completion steps cannot run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
        downloadConnection?.let { unbindService(it) }
        downloadConnection = null
    }

    /**
     * 刷新盘点单列表及盘点按钮文字
     */
    override fun onResume() {
        super.onResume()
        // Reloads orders on every return from the counting screen, so orders added or changed
        // there show up.
        refreshSavedList()
    }

    private fun refreshSavedList() {
        // The cast requires the DAO to return an ArrayList, otherwise it throws
        // ClassCastException.
        checkSaveList = (getCheckSaveModelDao()?.queryBuilder()?.build()?.list() ?: arrayListOf()) as ArrayList<CheckSaveModel>
        adapter.notifyDataSetChanged()
        val model = getDocumentDao()?.queryBuilder()?.build()?.list()
        if (null != model && model.size > 0) {
            val dd_model = model[0]
            // With no orders and nothing uploaded the button reads "start counting". With orders
            // present it reads "continue" before any upload and "difference count" after one. With
            // no orders after an upload the label is left unchanged.
            if (checkSaveList.size == 0 && dd_model.upLoadNum.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_offline_new_add_date).text = "开始盘点"
                return
            }
            if (checkSaveList.size > 0) {
                findViewById<TextView>(R.id.tv_offline_new_add_date).text = if (dd_model.upLoadNum.isNullOrEmpty()) "继续盘点" else "差异盘点"
            }
        }
    }

    override fun createPresenter(): OffLineCheckPresenter {
        return OffLineCheckPresenter()
    }

    /**
     * The state text must be an integer, since toInt throws otherwise. States 0 and 1 leave
     * everything alone. Anything above 1 wipes the database and orders, resets the document
     * counts, opens the department list and finishes this screen.
     */
    override fun showPlanState(states: String) {
        if (states.toInt() > 1) {
            getDownloadManager()?.clearAll()
            getDownloadManager()?.clearCache()
            getCheckSaveModelDao()?.run {
                deleteAll()
            }
            getCheckSaveGoodsDao()?.run {
                deleteAll()
            }
            checkSaveList.clear()
            adapter.notifyDataSetChanged()
            // Resets the four document fields to empty strings instead of deleting the row, so the
            // plan and user stay stored.
            val model = getDocumentDao()?.queryBuilder()?.build()?.list()
            if (null != model && model.size > 0) {
                val dd_model = model[0]
                dd_model.downLoadTime = ""
                dd_model.downLoadNum = ""
                dd_model.upLoadNum = ""
                dd_model.upLoadTime = ""
                getDocumentDao()?.insertOrReplace(dd_model)
                logMessage("512s初盘数据删除成功；")
            }
            startActivity(OffLineDeptListActivity::class.java)
            showToast("计划单已结转或已作废")
            finish()
        }
    }


    /**
     * 展示计划信息，无计划时清空本地数据，并提示未保存的盘点单
     */
    private fun initData() {
        // The uploaded-count and save-time fields are hidden on this screen.
        findViewById<TextView>(R.id.tv_up_already_num_desc).visibility = View.GONE
        findViewById<TextView>(R.id.tv_up_already_num).visibility = View.GONE
        findViewById<TextView>(R.id.tv_up_save_time_desc).visibility = View.GONE
        findViewById<TextView>(R.id.tv_up_save_time).visibility = View.GONE
        findViewById<TextView>(R.id.tv_plan_number).text = planDetail?.planBillNum
        findViewById<TextView>(R.id.tv_remarks_detail).text = planDetail?.remark
        findViewById<TextView>(R.id.tv_dept_detail).text = "${planDetail?.deptCode} ${planDetail?.deptName}"
        // countLimit 0, 1 and 2 map to whole-store, category and brand counting. Any other value,
        // including a null plan, shows single-item counting.
        findViewById<TextView>(R.id.tv_inventory_range).text = when (planDetail?.countLimit) {
            0 -> "全场盘点"
            1 -> "品类盘点"
            2 -> "品牌盘点"
            else -> "单品盘点"
        }
        // With no plan, all downloaded and counted data is removed so nothing from a previous plan
        // remains.
        if (null == planDetail) {
            getDownloadManager()?.clearAll()
            getDownloadManager()?.clearCache()
            getCheckSaveModelDao()?.run {
                deleteAll()
            }
            getCheckSaveGoodsDao()?.run {
                deleteAll()
            }
            checkSaveList.clear()
            adapter.notifyDataSetChanged()
            // Rebuilds the buttons only when the database reports that its data is not ready, so
            // they switch back to download mode.
            if (getDownloadManager() != null && !getDownloadManager()!!.isDataReady) {
                updateDownloadButtons()
            }
            val model = getDocumentDao()?.queryBuilder()?.build()?.list()
            if (null != model && model.size > 0) {
                val dd_model = model[0]
                dd_model.downLoadTime = ""
                dd_model.downLoadNum = ""
                dd_model.upLoadNum = ""
                dd_model.upLoadTime = ""
                getDocumentDao()?.insertOrReplace(dd_model)
            }
        }
        // Rows left in the goods table mean an order was being counted when the app exited.
        // Confirming reloads the tables and resumes, while cancelling deletes only those goods
        // rows and keeps the saved orders.
        val modellist = getCheckSaveGoodsDao()?.queryBuilder()?.build()?.list()
        if (null != modellist && modellist.size > 0) {
            BaseConfirmDialog.newInstance("提示", "发现退出前未保存盘点单,是否继续盘点!", true, object : ConfirmCallback {
                override fun onConfirm() {
                    showLoadingProgress()
                    Thread {
                        getDownloadManager()?.loadGoods(false)
                        getDownloadManager()?.loadPlans(false)
                        getDownloadManager()?.loadCheckSaves(false)
                        getDownloadManager()?.loadDepts(false)
                        getDownloadManager()?.loadStores(false)
                        getDownloadManager()?.loadUsers(false)
                        getDownloadManager()?.loadBrands(false)
                        getDownloadManager()?.loadCategories(false)
                        getDownloadManager()?.loadRecords(false)
                        getDownloadManager()?.loadReplays(false)
                        getDownloadManager()?.loadDetails(false)
                        Router.getInstance().build("offlinecheckbegindetail").navigation(mContext)
                        hideLoadingProgress()
                    }.start()
                }

                override fun onCancel() {
                    getCheckSaveGoodsDao()?.run {
                        deleteAll()
                    }
                }
            }).show(this@OffLineOfStartCheckActivity.supportFragmentManager, "check_order_dialog")
        }
        // The plan state is queried only when there is a bill number. The answer arrives in
        // showPlanState and may close this screen.
        if (!planDetail?.planBillNum.isNullOrEmpty()) {
            presenter?.queryCountPlanState(planDetail?.planBillNum!!)
        }
    }

    override fun showPlanList(data: PlanListModel) {

    }

    override fun hideLoading() {

    }

    override fun hideProgress() {
        // When the presenter finishes, the order list is reloaded from the database.
        onSaveSuccess()
    }

    override fun onSaveSuccess() {
        // Reloads from the DAO rather than patching the list, so the submitted flags written by
        // onModelSubmitted show up.
        checkSaveList = (getCheckSaveModelDao()?.queryBuilder()?.build()?.list() ?: arrayListOf()) as ArrayList<CheckSaveModel>
        adapter.notifyDataSetChanged()
    }

    override fun onModelSubmitted(model: CheckSaveModel) {
        // Stores the model the presenter passes back, replacing the row that has the same key.
        getCheckSaveModelDao()?.run {
            insertOrReplace(model)
        }
    }

    override fun getDefaultPlanData() {

    }

    override fun showReplayTasks(tasks: ArrayList<RePlayTaskModel>?) {
    }

    override fun showUserInfo(user: UserInfoModel?) {
    }


    private fun getDownloadManager(): OfflineCheckDb? {
        // Returns the process-wide database singleton, which may be null. Each caller repeats this
        // call rather than caching the result.
        return OfflineCheckDb.getInstance()
    }


    fun getCurDate(): String? {
        // Month, day, hour and minute with no year, using the default locale and time zone. This
        // is the form stored in the download and upload time fields.
        return SimpleDateFormat("MM-dd HH:mm").format(Date())
    }

    /**
     * 检查存储权限，有权限时开始下载
     */
    private fun checkPermissionAndDownload(zipUrl: String) {
        // Both storage permissions are requested together under request code 101.
        val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        if (Build.VERSION.SDK_INT >= 23) {
            // Requests permissions only when both storage permissions are missing. If either one
            // is granted, download starts. After the prompt the download starts from the result of
            // request code 101.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // The URL is stashed because the download resumes only in the permission callback.
                pendingZipUrl = zipUrl
                ActivityCompat.requestPermissions(this, permissions, 101)
            } else {
                bindDownloadService(zipUrl)
            }
        } else {
            // Below API 23 storage permissions are granted at install time, so the download starts
            // straight away.
            bindDownloadService(zipUrl)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val zipUrl = pendingZipUrl
        // Results for other request codes, or results that arrive with no pending URL, are
        // ignored.
        if (requestCode == 101 && zipUrl != null) {
            pendingZipUrl = null
            // A grant of either permission starts the download. If both are denied the URL is
            // dropped with no message.
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                bindDownloadService(zipUrl)
            }
        }
    }

    private fun bindDownloadService(zipUrl: String) {
        // The loading indicator stays up until the Handler hides it on the first progress message.
        showLoadingProgress()
        downloadConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, iBinder: IBinder) {
                val binder = iBinder as DownloadZipService.DownloadBinder
                // The progress value and payload are ignored. Each callback only posts a message
                // so that the Handler does its work on the main thread.
                binder.getService().setUpdateProgressListner(object : UpdateProgressListener {
                    override fun onProgress(p: Int, obj: Any?) {
                        val msg: Message = Message()
                        msg.what = 1
                        handler.sendMessage(msg)
                    }
                })
            }

            override fun onServiceDisconnected(name: ComponentName?) {

            }
        }
        val intent: Intent = Intent(this, DownloadZipService::class.java)
        // The service reads the URL from this extra. BIND_AUTO_CREATE starts the service if it is
        // not already running.
        intent.putExtra("zipurl", zipUrl)
        downloadConnection?.run {
            bindService(intent, this, Context.BIND_AUTO_CREATE)
        }
    }


    /**
     * 更新 盘点日志
     */
    fun refreshDocumentInfo() {
        // Only the first document row is shown, and nothing is updated when the table is empty.
        val dd_model = getDocumentDao()?.queryBuilder()?.build()?.list()
        if (null != dd_model && dd_model.size > 0) {
            findViewById<TextView>(R.id.tv_down_num_detail).text = dd_model[0]?.downLoadNum
            findViewById<TextView>(R.id.tv_down_date_detail).text = dd_model[0]?.downLoadTime
            findViewById<TextView>(R.id.tv_up_num_detail).text = dd_model[0]?.upLoadNum
            findViewById<TextView>(R.id.tv_up_date_detail_detail).text = dd_model[0]?.upLoadTime
            // Rebuilds the order list and the start button label from the database whenever the
            // document counts change.
            refreshSavedList()
        }
    }

    private fun logMessage(message: String) {
        // Each entry gets the fixed header and a trailing newline.
        LogUtils.log(logHeader + message + "\n")
    }

    /**
     * Declared inner so that it reads the activity's current checkSaveList, context and dialogs
     * directly.
     */
    inner class OffLinePlanDetailAdapter : RecyclerView.Adapter<OffLinePlanDetailAdapter.CheckDetialHolder>() {
        override fun getItemCount(): Int {
            return checkSaveList.size
        }

        override fun onBindViewHolder(holder: CheckDetialHolder, position: Int) {
            val item = checkSaveList[position]
            holder.planNumber.text = "盘点单：${item.billNumber}"
            holder.checkNum.text = item.checkGoodsNum
            holder.checkTime.text = item.checkCreateTime
            // Uploaded orders cannot be deleted. The listener is cleared as well because holders
            // are recycled, so a listener from an earlier unsubmitted row would otherwise remain.
            if (item.isSubmit) {
                holder.isSubmit.text = "已上传"
                holder.isSubmit.setTextColor(resources.getColor(R.color._FFFFFF))
                holder.isSubmit.setBackgroundColor(resources.getColor(R.color._ffb900))
                holder.deleteBtn.setVisibility(View.INVISIBLE)
                holder.deleteBtn.setOnClickListener { }

            } else {
                holder.isSubmit.text = "未上传"
                holder.isSubmit.setTextColor(resources.getColor(R.color._ffb900))
                holder.isSubmit.setBackgroundResource(R.drawable.filter_border_share_ffb900)
                holder.deleteBtn.setVisibility(View.VISIBLE)
                holder.deleteBtn.setOnClickListener {
                    BaseConfirmDialog.newInstance("提示", "是否确认删除当前盘点单？", true, object : ConfirmCallback {
                        override fun onConfirm() {
                            try {//删除本地数据
                                getCheckSaveModelDao()?.run {
                                    // Deletes by primary key, then removes the entry at the
                                    // position captured when this row was bound.
                                    deleteByKey(item.id)
                                }
                                ToastUtils.show(mContext, "盘点单删除成功!")
                                checkSaveList.removeAt(position)
                                adapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                                ToastUtils.show(mContext, "盘点单删除失败!")
                            }
                        }

                        override fun onCancel() {
                        }

                    }).show(this@OffLineOfStartCheckActivity.supportFragmentManager, "delete_check")
                }
            }
            // Opening an order reloads every table and passes its id to the counting screen. The
            // id is force-unwrapped, so an order without one throws.
            holder.itemView.setOnClickListener {
                showLoadingProgress()
                Thread {
                    getDownloadManager()?.loadGoods(false)
                    getDownloadManager()?.loadPlans(false)
                    getDownloadManager()?.loadCheckSaves(false)
                    getDownloadManager()?.loadDepts(false)
                    getDownloadManager()?.loadStores(false)
                    getDownloadManager()?.loadUsers(false)
                    getDownloadManager()?.loadBrands(false)
                    getDownloadManager()?.loadCategories(false)
                    getDownloadManager()?.loadRecords(false)
                    getDownloadManager()?.loadReplays(false)
                    getDownloadManager()?.loadDetails(false)
                    Router.getInstance().build("offlinecheckbegindetail").
                    withLong("itemId", item.id!!).navigation(mContext)
                    hideLoadingProgress()
                }.start()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckDetialHolder {
            // Inflates with the parent's layout params without attaching, as RecyclerView
            // requires.
            val view = LayoutInflater.from(mContext).inflate(R.layout.offline_check_begin_list_item, parent, false)
            return CheckDetialHolder(view)
        }

        inner class CheckDetialHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The row views are looked up once per holder and reused on each bind.
             */
            var planNumber = itemView.findViewById<TextView>(R.id.tv_begin_check_desc)
            var isSubmit = itemView.findViewById<TextView>(R.id.tv_begin_is_already)
            var checkNum = itemView.findViewById<TextView>(R.id.tv_up_num_detail_num)
            var checkTime = itemView.findViewById<TextView>(R.id.tv_up_date_time)
            var deleteBtn = itemView.findViewById<ImageView>(R.id.tv_goods_detail_delete)
        }
    }
}
