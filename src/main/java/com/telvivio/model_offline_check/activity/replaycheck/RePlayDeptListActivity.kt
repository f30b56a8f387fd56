/*
 * Lets the user pick a department before a replay check, and decides first whether local check
 * data must be wiped or can be resumed. onCreate points the shared check URL at the replay path,
 * asks the presenter for user details and builds a searchable list. showUserInfo compares the
 * incoming user with the first stored DocumentDataModel and with the saved app version, then
 * wipes, resumes or fills the list. A chosen department is written to that record and the check
 * screen opens with request code 1. A 1001 result from it closes this screen.
 */
package com.telvivio.model_offline_check.activity.replaycheck

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.common.base.BSBaseActivity
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.monitor.Monitor
import com.quarinex.router.Router
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.adapter.SelectDeptListAdapter
import com.telvivio.model_offline_check.dao.DocumentDataModelDao
import com.telvivio.model_offline_check.daomodel.CheckSaveModel
import com.telvivio.model_offline_check.daomodel.DocumentDataModel
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel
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
import appinfo.VersionUtils
import storage.SpUtils
import statusbar.StatusBarHelper
import java.util.Date

@Route(path = "replaychoosedept")
class RePlayDeptListActivity : BSBaseActivity<OffLineCheckView, OffLineCheckPresenter>(), OffLineCheckView {

    private var adapter: SelectDeptListAdapter? = null
    /**
     * deptList holds the full list from the user model; filteredDeptList is a reused buffer that
     * each search clears and refills.
     */
    private var deptList: ArrayList<StoreInfo>? = ArrayList()
    private var filteredDeptList: ArrayList<StoreInfo>? = ArrayList()
    private var offlineCheckDb: OfflineCheckDb? = null
    private val alertDialog: AlertDialog? = null
    /**
     * The time is fixed when the activity is built. showUserInfo appends the operator's name and
     * mobile, so every later logMsg line carries both.
     */
    private var logPrefix: String = "时间：" + DateUtils.formatTime(Date().time) + "\n"

    private fun logMsg(content: String) {
        LogUtils.log(logPrefix + content + "\n")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_inventory_shelf
    }

    /**
     * Code 1 matches the navigation in onDeptSelected. A 1001 result closes this screen instead of
     * returning to the department list.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == 1001) {
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // checkUrl is a static on OfflineCheckDb, so this replay path is what other code reading
        // it sees from here on.
        OfflineCheckDb.checkUrl = OfflineCheckDb.serverUrl + "/repalycheck"

        // The department list is only loaded in showUserInfo, the OffLineCheckView callback below.
        presenter?.queryUserDetail()
        offlineCheckDb = OfflineCheckDb.getInstance()

        StatusBarHelper.setupStatusBar(this, findViewById<TitleBarLayout>(R.id.title_bar),
                R.drawable.bzui_titlebar_background, 255, true)
        TitleBarHelper.setupTitleBar(findViewById<TitleBarLayout>(R.id.title_bar), this, "部门选择")

        // 初始化列表
        adapter = SelectDeptListAdapter(this)

        val recyclerView = findViewById<RecyclerView>(R.id.select_inventory_recycler)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // 设置搜索框提示
        val searchEdit = findViewById<EditText>(R.id.search_edit)
        searchEdit.hint = "请搜索部门编码或名称"

        // 隐藏扫码按钮
        val imgShelfScan = findViewById<ImageView>(R.id.img_shelf_scan)
        imgShelfScan.visibility = View.GONE
        findViewById<EditText>(R.id.search_edit).requestFocus()

        // Taps and the single-department shortcut both go through onDeptSelected.
        adapter?.setItemBack(object : SelectDeptListAdapter.OnDeptClickListener {
            override fun onDeptClick(storeInfo: StoreInfo) {
                onDeptSelected(storeInfo)
            }
        })

        findViewById<EditText>(R.id.search_edit).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Returning true on both down and up stops the default Enter handling. Filtering
                // runs only on ACTION_UP, so once per key press.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        filterDepts()
                    }
                    return true
                }
                return false
            }
        })
        findViewById<TextView>(R.id.tv_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                filterDepts()
            }
        })
    }

    override fun createPresenter(): OffLineCheckPresenter {
        return OffLineCheckPresenter()
    }

    override fun showUserInfo(model: UserInfoModel?) {
        // A null model or dept list returns before any stored data is touched.
        if (model?.deptList == null) {
            return
        }
        // Only the first stored record is ever read or updated, so it acts as the one document for
        // this device.
        val documentDataModelList = documentDao()?.queryBuilder()?.build()?.list()
        if (documentDataModelList != null && documentDataModelList.size > 0) {
            val documentDataModel = documentDataModelList[0]
            logPrefix += "操作人" + documentDataModel.userInfo?.name + documentDataModel.userInfo?.mobile + "\n"

            // A null stored code becomes "", so a stored null against an incoming "A12" counts as
            // a different user and triggers the wipe.
            if (!TextUtils.equals(documentDataModel.userInfo.code ?: "", model.code)) {
                offlineCheckDb?.setUrl(OfflineCheckDb.serverUrl + "/startcheck" + OfflineCheckDb.urlSuffix)
                val taskModelDao1 = EntityManager.getInstance().taskModelDao
                val checkSaveModelDao = EntityManager.getInstance().checkSaveModelDao
                val checkSaveGoodsDao = EntityManager.getInstance().checkSaveGoodsDao
                // An exception skips the remaining deletes and is only logged; the record reset
                // below still runs.
                try {
                    offlineCheckDb?.resetReplayState()
                    offlineCheckDb?.resetCheckState()
                    taskModelDao1?.deleteAll()
                    checkSaveModelDao?.deleteAll()
                    checkSaveGoodsDao?.deleteAll()

                    logMsg("169r全部数据删除成功；")
                } catch (e: Exception) {
                    logMsg("171r全部数据删除失败；")
                }

                //普通盘点的日志
                documentDataModel.setDownLoadTime("")
                documentDataModel.setDownLoadNum("")
                documentDataModel.setUpLoadNum("")
                documentDataModel.setUpLoadTime("")
                //重播的时间数据
                documentDataModel.setReDownLoadTime("")
                documentDataModel.setReDownLoadNum("")
                documentDataModel.setReUpLoadNum("")
                documentDataModel.setReUpLoadTime("")
                documentDataModel.setReplaySaveTime("")

                documentDataModel.setUserInfo(model)
                documentDao()?.insertOrReplace(documentDataModel)
            } else {
                if (offlineCheckDb != null) {
                    // The database is opened and closed before sqlDataLingth is read. A positive
                    // length means local data exists, so the replay page opens and the version
                    // check and list are skipped.
                    offlineCheckDb?.openDatabase()?.close()
                    val sqlDataLingth = offlineCheckDb?.sqlDataLingth
                    if (sqlDataLingth != null && sqlDataLingth > 0) {
                        //本地已有数据时进入复盘页面
                        Router.getInstance().build("replayofflinescheck").navigation(context)
                        finish()
                        return
                    }
                }
            }
        } else {
            //本地无单据记录
            val documentDataModel = DocumentDataModel()
            documentDataModel.setUserInfo(model)
            documentDao()?.insertOrReplace(documentDataModel)
        }

        //版本更新
        val versionCode = VersionUtils.getVersionCode(context)
        // -1 is treated as no version saved yet, so the current one is recorded without wiping.
        // Stored 12 against current 13 wipes the tables and records 13.
        val aBoolean1 = SpUtils.getInt("versionCode")
        if (aBoolean1 == -1) {
            SpUtils.putInt("versionCode", versionCode)
        } else if (aBoolean1 != versionCode) {
            // Unlike the user-change wipe above, this one sets the replay path on the URL.
            offlineCheckDb?.setUrl(OfflineCheckDb.serverUrl + "/repalycheck" + OfflineCheckDb.urlSuffix)
            val taskModelDao1 = EntityManager.getInstance().taskModelDao
            val checkSaveModelDao = EntityManager.getInstance().checkSaveModelDao
            val checkSaveGoodsDao = EntityManager.getInstance().checkSaveGoodsDao
            try {
                offlineCheckDb?.resetReplayState()
                offlineCheckDb?.resetCheckState()
                taskModelDao1?.deleteAll()
                checkSaveModelDao?.deleteAll()
                checkSaveGoodsDao?.deleteAll()
                logMsg("205r全部数据删除成功；")
            } catch (e: Exception) {
                logMsg("207r全部数据删除失败；")
            }
            SpUtils.putInt("versionCode", versionCode)
            // This reuses the list read at the top. If the record was only just created above,
            // that list was empty and nothing is reset here.
            if (documentDataModelList != null && documentDataModelList.size > 0) {
                val documentDataModel1 = documentDataModelList[0]
                documentDataModel1.setReDownLoadTime("")
                documentDataModel1.setReDownLoadNum("")
                documentDataModel1.setReUpLoadNum("")
                documentDataModel1.setReUpLoadTime("")
                documentDataModel1.setReplaySaveTime("")

                documentDataModel1.setDownLoadTime("")
                documentDataModel1.setDownLoadNum("")
                documentDataModel1.setUpLoadNum("")
                documentDataModel1.setUpLoadTime("")

                documentDataModel1.setUserInfo(model)
                documentDao()?.insertOrReplace(documentDataModel1)
            }
        }

        deptList = model.deptList
        // With no departments there is nothing to choose, so the screen closes after a toast.
        if (deptList == null || deptList?.size == 0) {
            showToast("未查询到部门数据")
            finish()
            return
        }

        // A single department is selected at once and the list is never shown.
        if (deptList?.size == 1) {
            //只有一个部门 直接进入
            onDeptSelected(deptList!![0])
            return
        }
        adapter?.setModelList(deptList)
    }

    private fun documentDao(): DocumentDataModelDao? {
        return EntityManager.getInstance().documentDao
    }

    /**
     * Writes the chosen department onto the first record, or onto a new one. It then opens the
     * check screen with selectType "1" and request code 1, which onActivityResult watches for.
     */
    fun onDeptSelected(storeInfo: StoreInfo) {
        val documentDataModelList = documentDao()?.queryBuilder()?.build()?.list()
        if (documentDataModelList != null && documentDataModelList.size > 0) {
            val documentDataModel = documentDataModelList[0]
            documentDataModel.setReplayDeptDetail(storeInfo)
            documentDao()?.insertOrReplace(documentDataModel)
        } else {
            //本地无单据记录
            val documentDataModel = DocumentDataModel()
            documentDataModel.setReplayDeptDetail(storeInfo)
            documentDao()?.insertOrReplace(documentDataModel)
        }
        Router.getInstance().build("offlinestartcheck").withString("selectType", "1").navigation(this, 1)
    }

    /**
     * These OffLineCheckView callbacks are left empty because this screen only needs showUserInfo.
     */
    override fun showPlanList(data: PlanListModel) {

    }

    override fun getDefaultPlanData() {

    }

    override fun showPlanState(states: String) {

    }

    override fun showDownloadUrl(token: String?) {

    }

    override fun onSaveSuccess() {

    }

    override fun showReplayTasks(list: ArrayList<RePlayTaskModel>?) {

    }

    override fun onModelSubmitted(model: CheckSaveModel) {

    }

    public override fun onResume() {
        super.onResume()
        // The refer URL comes from the launching intent and may be null; it is passed to Monitor
        // along with this class name.
        val referUrl = intent?.getStringExtra("key_refer_url")
        Monitor.onMonitorEnter(this, "com.telvivio.model_offline_check.activity.replaycheck.RePlayDeptListActivity", "com.telvivio.model_offline_check.activity.replaycheck.RePlayDeptListActivity", "onResume", false, arrayOf<Any>(), null, Void.TYPE, 0, null, null, "", null, null, null, referUrl)
    }

    override fun hideLoading() {

    }

    override fun hideProgress() {

    }

    private fun filterDepts() {
        val searchEdit = findViewById<EditText>(R.id.search_edit)
        val keyword = searchEdit.text.toString()

        // An empty keyword restores the full list.
        if (TextUtils.isEmpty(keyword)) {
            adapter?.setModelList(deptList)
        } else {
            filteredDeptList?.clear()
            if (deptList != null) {
                for (info in deptList!!) {
                    // 编码或名称包含关键字时保留
                    if ((info.deptCode?.indexOf(keyword) ?: -1) != -1 || (info.deptName?.indexOf(keyword) ?: -1) != -1) {
                        filteredDeptList?.add(info)
                    }
                }
            }
            // When nothing matches, only a toast is shown and the adapter keeps whatever list it
            // had before.
            if (filteredDeptList?.size!! > 0) {
                adapter?.setModelList(filteredDeptList)
            } else {
                showToast("未查询到相关部门")
            }
        }
    }

}
