/*
 * Shows one offline replay plan and runs its offline cycle: downloading task data and a data
 * package, opening the replay detail screen, and uploading results. The plan, store and user come
 * from the first stored document record, which also holds the download, upload and save times and
 * counts that the screen displays. onCreate fills the views, checks the plan state and sets the
 * buttons to either download mode or start mode. Downloads go through a permission check and a
 * bound DownloadZipService. The service's progress callback posts to a main-thread handler, which
 * records the download and refreshes the screen. Uploads go through the presenter, and
 * onSaveSuccess clears the local replay data.
 */
package com.telvivio.model_offline_check.activity.replaycheck

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.quarinex.common.base.BSBaseActivity
import com.quarinex.common.dialog.BaseConfirmDialog
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.router.Router
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.dao.DocumentDataModelDao
import com.telvivio.model_offline_check.dao.RePlayTaskModelDao
import com.telvivio.model_offline_check.daomodel.CheckSaveModel
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel
import com.telvivio.model_offline_check.fileUtils.DownloadZipService
import com.telvivio.model_offline_check.model.DataModel
import com.telvivio.model_offline_check.model.PlanListModel
import com.telvivio.model_offline_check.model.StoreInfo
import com.telvivio.model_offline_check.model.UserInfoModel
import com.telvivio.model_offline_check.presenter.OffLineCheckPresenter
import com.telvivio.model_offline_check.presenter.OffLineCheckView
import offlinedb.EntityManager
import offlinedb.OfflineCheckDb
import route.Route
import utils.DateUtils
import utils.LogUtils
import titlebar.TitleBarHelper
import statusbar.StatusBarHelper
import dialog.ConfirmCallback
import java.text.SimpleDateFormat
import java.util.Date

@Route(path = "replayofflinescheck")
class OffLineOfReplayCheckActivity: BSBaseActivity<OffLineCheckView, OffLineCheckPresenter>(),OffLineCheckView {
    /**
     * Filled in onCreate from the first document record and left null when no record exists.
     * initData treats a null planModel as having no plan and wipes the local replay data.
     */
    private var planModel: DataModel? = null
    private var storeInfo: StoreInfo? = null
    private var userInfo: UserInfoModel? = null
    /**
     * Number of distinct goods codes among the tasks when the upload is confirmed. onSaveSuccess
     * stores it as the upload count and then sets it back to 0.
     */
    private var uploadCount = 0
    /**
     * Kept so that a new download, the download handler and onDestroy can unbind the previous
     * binding.
     */
    private var downloadConnection: ServiceConnection? = null
    /**
     * Holds the URL while the permission dialog is open. onRequestPermissionsResult takes it and
     * clears it.
     */
    private var pendingDownloadUrl: String? = null
    /**
     * Prefix with the activity's creation time. onCreate appends the operator, and appendLog puts
     * this prefix before every log line.
     */
    private var timeLog = "时间：" + DateUtils.formatTime(Date().time) + "\n"

    override fun getLayoutId(): Int {
        return R.layout.activity_off_line_of_start_check_begin
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.applyTitleBarBackground(
            this@OffLineOfReplayCheckActivity, findViewById<TitleBarLayout>(R.id.title_bar),
            R.drawable.bzui_titlebar_background, 255, true
        )
        TitleBarHelper.setupTitleBar(findViewById<TitleBarLayout>(R.id.title_bar), this, "离线复盘")
        // Only element 0 of this list is ever used as the document record.
        val docList = getDocumentDao()?.queryBuilder()?.build()?.list()
        if (docList != null && docList.size > 0) {
            val documentModel = docList[0]
            planModel = documentModel?.replayPlanDetail
            storeInfo = docList[0]?.replayDeptDetail
            userInfo = docList[0]?.userInfo
            timeLog += "操作人" + userInfo?.name + userInfo?.mobile + "\n"
        }
        // initData runs first because it may wipe the database when there is no plan.
        // updateActionButtons then reads the resulting state, and refreshProgressViews shows the
        // record last.
        initData()
        bindListeners()
        updateActionButtons()
        refreshProgressViews()
    }

    private fun bindListeners() {
        findViewById<TextView>(R.id.tv_find_more_desc).setOnClickListener {
            Router.getInstance().build("offlinestartcheckdetail")
                .withSerializable("detailModel", planModel).navigation(context)
        }
        findViewById<TextView>(R.id.tv_offline_upload_date).setOnClickListener {
            // The task table is read when the button is clicked. An empty or missing table stops
            // the upload with a toast before the dialog opens.
            val tasklist = getTaskDao()?.queryBuilder()?.build()?.list()
            if (tasklist == null || tasklist.size == 0) {
                showToast("当前无可上传复盘记录")
                return@setOnClickListener
            }
            BaseConfirmDialog.newInstance("提示", "是否确认上传?", true, object : ConfirmCallback {
                override fun onConfirm() {
                    // The distinct count is taken from a set. For example, tasks with goods codes
                    // A, A and B give uploadCount 2.
                    val goodsSet: MutableSet<String> = HashSet()
                    for (tasklistModel in tasklist) {
                        goodsSet.add(tasklistModel.goodsCode)
                    }
                    uploadCount = goodsSet.size
                    // The user's code and name are each passed twice. A null user, store or plan
                    // field becomes an empty string.
                    presenter?.saveReplayTable(
                        userInfo?.code ?: "", userInfo?.name ?:"", userInfo?.code ?: "",
                        userInfo?.name ?: "", storeInfo?.deptCode ?: "", storeInfo?.deptName ?: "", planModel?.planBillNum?:"",
                        (tasklist as ArrayList<RePlayTaskModel>?) ?: ArrayList()
                    )
                }

                override fun onCancel() {}
            }).show(supportFragmentManager, "upload_dialog")
        }
    }

    private fun getReplayManager(): OfflineCheckDb? {
        return OfflineCheckDb.getInstance()
    }

    /**
     * 存储的文件对象dao
     */
    private fun getDocumentDao(): DocumentDataModelDao? {
        return EntityManager.getInstance().documentDao
    }

    /**
     * 复盘数据的dao
     */
    private fun getTaskDao(): RePlayTaskModelDao? {
        return EntityManager.getInstance().taskModelDao
    }

    /**
     * 刷新按钮的显隐
     */
    private fun updateActionButtons() {
        // Chooses a mode. With no database, or a recorded data length of 0, the screen is in
        // download mode and the start button only shows a toast. Otherwise the download button is
        // hidden and the start button preloads the data.
        if (getReplayManager() != null) {
            val db: SQLiteDatabase? = getReplayManager()?.openDatabase()
            if (getReplayManager()?.sqlDataLingth == 0L|| db == null) {
                findViewById<TextView>(R.id.tv_offline_clear_date).text = "下载"
                findViewById<TextView>(R.id.tv_offline_clear_date).setOnClickListener {
                    if (planModel != null) {
                        if (presenter != null) {
                            // The `!!` operators require deptCode, planBillNum, the user code and
                            // countLimit to be non-null here; otherwise a NullPointerException is
                            // thrown. A missing typeFlag defaults to the store type.
                            presenter?.queryCountTaskList(
                                planModel?.deptCode!!,
                                planModel?.planBillNum!!,
                                userInfo?.code!!,
                                planModel?.countLimit!!.toString(),
                                storeInfo?.typeFlag ?: "门店"
                            )
                        }
                    } else {
                        showToast("获取文件入参异常")
                    }
                }
                findViewById<TextView>(R.id.tv_offline_new_add_date).setOnClickListener {
                    showToast("请先下载盘点数据")
                }
            }else {
                findViewById<TextView>(R.id.tv_offline_clear_date).visibility = View.GONE
                findViewById<TextView>(R.id.tv_offline_new_add_date).setOnClickListener {
                    showLoadingProgress()
                    // 预先加载离线数据后进入复盘详情
                    Thread(Runnable {
                        getReplayManager()?.loadGoodsDetails(false)
                        getReplayManager()?.loadGoodsTable(false)
                        getReplayManager()?.loadBarcodeTable(false)
                        getReplayManager()?.loadCategoryTable(false)
                        getReplayManager()?.loadBrandTable(false)
                        getReplayManager()?.loadSupplierTable(false)
                        getReplayManager()?.loadStockTable(false)
                        getReplayManager()?.loadPriceTable(false)
                        getReplayManager()?.loadShelfTable(false)
                        getReplayManager()?.loadAreaTable(false)
                        getReplayManager()?.loadUnitTable(false)
                        Router.getInstance().build("offlinereplaydetail").navigation(context)
                        hideLoadingProgress()
                    }).start()

                }
            }
        } else {
            // The branch used when there is no database manager. Unlike the branch above, it shows
            // no toast when planModel is null.
            findViewById<TextView>(R.id.tv_offline_clear_date).text = "下载"
            findViewById<TextView>(R.id.tv_offline_clear_date).setOnClickListener {
                if (planModel != null) {
                    if (presenter != null) {
                        presenter?.queryCountTaskList(
                            planModel?.deptCode!!,
                            planModel?.planBillNum!!,
                            userInfo?.code!!,
                            planModel?.countLimit!!.toString(),
                            storeInfo?.typeFlag ?: "门店"
                        )
                    }
                }
            }
            findViewById<TextView>(R.id.tv_offline_new_add_date).setOnClickListener {
                showToast("请先下载盘点数据")
            }
        }
    }

    // 获取下载地址后，申请权限再下载
    override fun showDownloadUrl(url: String?) {
        // A null or empty URL stops the flow with a toast. No permission request or download
        // follows.
        if (url == null || TextUtils.isEmpty(url)) {
            showToast("获取下载地址失败,请检查计划是否生成离线数据")
            return
        }
        requestPermissionAndDownload(url)
    }

    private fun requestPermissionAndDownload(url: String?) {
        val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
        // Runtime permissions exist from API 23. Below that, the download starts immediately.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // This branch shows the prompt; the download starts from the permission result.
                pendingDownloadUrl = url
                // Request code 101 must match the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, 101)
            } else {
                startDownloadService(url)
            }
        } else {
            startDownloadService(url)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            // The pending URL is read and then cleared, so a later result cannot reuse it. If no
            // permission was granted, nothing is downloaded.
            val url = pendingDownloadUrl
            pendingDownloadUrl = null
            if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                startDownloadService(url)
            }
        }
    }

    private fun startDownloadService(url: String?) {
        showLoadingProgress()
        // Unbinds any earlier connection first, so at most one download binding is held.
        if (downloadConnection != null) {
            unbindService(downloadConnection!!)
            downloadConnection = null
        }
        // 绑定下载服务下载压缩包
        downloadConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, iBinder: IBinder) {
                val downloadBinder = iBinder as DownloadZipService.DownloadBinder
                // Every progress callback posts a message with what set to 1. The handler does not
                // read what or the progress value, so it runs its completion steps for each
                // message it receives.
                downloadBinder.getService().setUpdateProgressListner { progress, o ->
                    val msg = Message()
                    msg.what = 1
                    handler.sendMessage(msg) }
            }
            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }
        val intent = Intent(this, DownloadZipService::class.java).apply {
            // The service receives the package URL under the extra key zipurl.
            putExtra("zipurl", url)
        }
        if (downloadConnection != null) {
            // BIND_AUTO_CREATE creates the service if it is not already running.
            bindService(intent, downloadConnection!!, BIND_AUTO_CREATE)
        }
    }


    // 下载完成后写入下载记录并刷新界面
    var handler: Handler = object: Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // The size of the loaded goods details becomes the download count stored in the
            // document record.
            val result = getReplayManager()?.loadGoodsDetails(false)
            hideLoadingProgress()
            val docList = getDocumentDao()?.queryBuilder()?.build()?.list()
            if (docList != null && docList.size > 0) {
                val documentModel = docList[0]
                documentModel.reDownLoadTime = curDate ?: ""
                documentModel.reDownLoadNum = result?.size.toString()
                // The upload fields are blanked, so the record describes only the latest download.
                documentModel.reUpLoadNum = ""
                documentModel.reUpLoadTime = ""
                getDocumentDao()?.insertOrReplace(documentModel)
                appendLog("348r下载数据成功,数据长度" + result?.size.toString())
                // The goods log is built on a worker thread. Each entry joins the goods name and
                // the bar code.
                Thread(Runnable {
                    val goodsCode: MutableList<String> = ArrayList()
                    result?.forEach { resultModel ->  goodsCode.add(resultModel.goods_name+resultModel.bar_code)}
                    appendLog("355r盘点数据加载成功:数据$goodsCode；")
                }).start()
            }
            refreshProgressViews()
            // The null check keeps a repeated completion message from unbinding twice.
            // updateActionButtons then switches to start mode if the database now has data.
            if (downloadConnection != null) {
                unbindService(downloadConnection!!)
                downloadConnection = null
            }
            updateActionButtons()
            showToast("下载完成")
        }
    }

    private fun appendLog(message: String) {
        LogUtils.writeLog("$timeLog$message\n")
    }


    override fun createPresenter(): OffLineCheckPresenter {
        return OffLineCheckPresenter()
    }

    private fun initData() {
        findViewById<TextView>(R.id.tv_plan_number).text = planModel?.planBillNum
        findViewById<TextView>(R.id.tv_remarks_detail).text = planModel?.remark
        findViewById<TextView>(R.id.tv_dept_detail).text =
            planModel?.deptCode.toString() + " "  + planModel?.deptName
        // countLimit 0 to 3 pick the range label. Any other value, or null, falls through to the
        // same label as 3; for example, 7 shows the single-item label.
        val activityListString = when (planModel?.countLimit) {
            0 -> "全场盘点"
            1 -> "品类盘点"
            2 -> "品牌盘点"
            3 -> "单品盘点"
            else -> "单品盘点"
        }
        findViewById<TextView>(R.id.tv_inventory_range).text = activityListString
        findViewById<TextView>(R.id.tv_offline_new_add_date).text = "开始复盘"
        //查询复牌任务的数据库。
        val taskList = getTaskDao()?.queryBuilder()?.build()?.list() ?: ArrayList()
        // Only master tasks are counted, so the downloaded count excludes non-master tasks.
        var goodsCount = 0
        for (task in taskList) {
            if (task.isMaster) {
                goodsCount++;
            }
        }
        findViewById<TextView>(R.id.tv_down_num_detail).text = goodsCount.toString()

        // 没有计划时清空本地复盘数据和下载记录
        if(planModel == null) {
            getReplayManager()?.clearTables()
            getTaskDao()?.deleteAll()
            getReplayManager()?.deleteDatabase()
            if(getReplayManager()?.hasData() == false) {
                updateActionButtons()
            }
            val docList = getDocumentDao()?.queryBuilder()?.build()?.list()
            if (docList != null && docList.size > 0) {
                val documentModel = docList[0]
                documentModel.reDownLoadTime = ""
                documentModel.reDownLoadNum = ""
                documentModel.reUpLoadNum = ""
                documentModel.reUpLoadTime = ""
                documentModel.replaySaveTime =""
                getDocumentDao()?.insertOrReplace(documentModel)
            }
        }
        // The plan state is only queried when there is a non-empty bill number, which keeps the
        // `!!` below from failing.
        if (!TextUtils.isEmpty(planModel?.planBillNum)) {
            presenter?.queryCountPlanState(planModel?.planBillNum!!)
        }

    }

    override fun showPlanState(states: String) {
        // parseInt throws on non-numeric text. A state of 2 or more wipes the local data and
        // returns to the department list; 0 or 1 leaves everything as it is.
        if (Integer.parseInt(states)>1) {
            getReplayManager()?.clearTables()
            getTaskDao()?.deleteAll()
            getReplayManager()?.deleteDatabase()
            val docList = getDocumentDao()?.queryBuilder()?.build()?.list()
            if (docList != null && docList.size > 0) {
                val documentModel = docList[0]
                documentModel.reDownLoadTime = ""
                documentModel.reDownLoadNum = ""
                documentModel.reUpLoadNum = ""
                documentModel.reUpLoadTime = ""
                documentModel.replaySaveTime =""
                getDocumentDao()?.insertOrReplace(documentModel)
                appendLog("414r复盘数据删除成功；")
            }
            startActivity(RePlayDeptListActivity::class.java)
            showToast("计划单已结转或已作废")
            finish()
        }
    }

    override fun onSaveSuccess() {
        showToast("上传成功")
        // Unlike showPlanState, this clears the tables and the tasks but does not delete the
        // database file.
        getReplayManager()?.clearTables()
        getTaskDao()?.deleteAll()
        if(getReplayManager()?.hasData() == false) {
            updateActionButtons()
        }
        val docList = getDocumentDao()?.queryBuilder()?.build()?.list()
        if (docList != null && docList.size > 0) {
            val documentModel = docList[0]
            // Records the upload time and the distinct goods count, and blanks the download and
            // save fields.
            documentModel.reUpLoadTime = curDate?: ""
            documentModel.reUpLoadNum = uploadCount.toString()
            documentModel.reDownLoadNum = ""
            documentModel.reDownLoadTime = ""
            documentModel.replaySaveTime =""
            getDocumentDao()?.insertOrReplace(documentModel)
            appendLog("393r上传数据成功,数据删除成功；")
        }
        uploadCount = 0
        refreshProgressViews()
        finish()
    }

    override fun showReplayTasks(tasks: ArrayList<RePlayTaskModel>?) {
        // A null or empty result leaves the stored tasks untouched. Otherwise the whole table is
        // replaced in one transaction.
        if (tasks != null && tasks.size > 0) {
            getTaskDao()?.deleteAll()
            getTaskDao()?.insertInTx(tasks)
            var goodsCount = 0
            val goodsCounts: MutableList<String> = ArrayList()
            for (task in tasks) {
                if (task.isMaster) {
                    goodsCount++;
                }
                // Every task's goods code is logged, including non-master tasks. The displayed
                // count includes only master tasks.
                goodsCounts.add(task.getGoodsCode())
            }

            //记录下载记录日志
            findViewById<TextView>(R.id.tv_down_num_detail).text = goodsCount.toString()
            appendLog("452r复盘任务下载成功:数据$goodsCounts")
        }
    }

    override fun hideProgress() {

    }

    override fun onModelSubmitted(model: CheckSaveModel) {

    }

    override fun showUserInfo(model: UserInfoModel?) {


    }

    override fun getDefaultPlanData() {

    }

    override fun showPlanList(data: PlanListModel) {

    }

    override fun hideLoading() {

    }

    /**
     * Shows the download date and the upload count and date from the document record. It does
     * nothing when no record exists.
     */
    fun refreshProgressViews() {
        val docList = getDocumentDao()?.queryBuilder()?.build()?.list()
        if (docList != null && docList.size > 0) {
            val documentModel = docList[0]
            findViewById<TextView>(R.id.tv_down_date_detail).text = documentModel.reDownLoadTime
            findViewById<TextView>(R.id.tv_up_num_detail).text = documentModel.reUpLoadNum
            findViewById<TextView>(R.id.tv_up_date_detail_detail).text = documentModel.reUpLoadTime
            // The saved count and the start-button label are recomputed from the dao.
            refreshSavedState()
        }
    }

    val curDate: String?
        get() {
            // Pattern month-day hour:minute with no year, formatted in the default locale.
            val format = SimpleDateFormat("MM-dd HH:mm")
            return format.format(Date())
        }

    override fun onDestroy() {
        super.onDestroy()
        // Pending handler messages are dropped so that no completion logic runs after destroy. The
        // service is then unbound if it is still bound.
        getReplayManager()?.close()
        handler.removeCallbacksAndMessages(null)
        if (downloadConnection != null) {
            unbindService(downloadConnection!!)
            downloadConnection = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The saved count and the button label are recomputed each time the screen comes back into
        // view.
        refreshSavedState()
    }

    private fun refreshSavedState() {
        val taskList = getTaskDao()?.queryBuilder()?.build()?.list()
        val goodsSet: MutableSet<String> = HashSet()
        // The saved count includes only master tasks whose taskState is 3.
        if (taskList != null && taskList.size >= 0) {
            var number = 0
            for (task in taskList) {
                if(task.taskState == "3") {
                    if (task.getIsMaster()){
                        number++
                    }
                }
            }
            // Zero is shown as an empty string, and the label check below relies on that
            // emptiness.
            findViewById<TextView>(R.id.tv_up_already_num).text = if (number == 0) "" else number.toString()
            //上次保存的时间
            val docList = getDocumentDao()?.queryBuilder()?.build()?.list()
            if (docList != null && docList.size > 0) {
                findViewById<TextView>(R.id.tv_up_save_time).text = docList[0].replaySaveTime
            }
        }
        val docList = getDocumentDao()?.queryBuilder()?.build()?.list()
        if (docList != null && docList.size > 0) {
            val documentModel = docList[0]
            // The label is start when nothing was uploaded and nothing was saved, and continue
            // when a saved count exists. If an upload count exists but nothing was saved, the
            // label keeps its current text.
            if(TextUtils.isEmpty(documentModel.reUpLoadNum) && TextUtils.isEmpty(findViewById<TextView>(R.id.tv_up_already_num).text)){
                findViewById<TextView>(R.id.tv_offline_new_add_date).text = "开始复盘"
            }else if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_up_already_num).text)) {
                findViewById<TextView>(R.id.tv_offline_new_add_date).text = "继续复盘"
            }
        }
    }
}
