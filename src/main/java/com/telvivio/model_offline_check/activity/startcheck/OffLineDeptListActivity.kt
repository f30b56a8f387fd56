/*
 * Shows the departments of the current user for an offline check and stores the one that is
 * picked. onCreate sets the shared check path, fetches the OfflineCheckDb singleton, wires the
 * list and search box, and asks the presenter for user details. When showUserInfo receives a user
 * with a department list, it compares that user with the one saved in the first DocumentDataModel
 * row. A different user or a changed app version wipes the local check tables; the same user with
 * data still in the database jumps straight to "offlinescheck". A picked department is written
 * into that row and "offlinestartcheck" opens with request code 1, and result 1001 closes this
 * screen.
 */
package com.telvivio.model_offline_check.activity.startcheck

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

import offlinedb.OfflineCheckDb
import offlinedb.EntityManager

import route.Route

import utils.DateUtils
import utils.LogUtils

import titlebar.TitleBarHelper

import appinfo.VersionUtils

import storage.SpUtils

import statusbar.StatusBarHelper

import java.util.Date

@Route(path = "choosedept")
class OffLineDeptListActivity: BSBaseActivity<OffLineCheckView, OffLineCheckPresenter>(),
    OffLineCheckView {
    /**
     * Created in onCreate and null before then, so every call on it is null-safe.
     */
    private var deptAdapter: SelectDeptListAdapter? = null
    private var dialog: AlertDialog? = null
    /**
     * The OfflineCheckDb singleton, set in onCreate; showUserInfo uses it to clear records or to
     * close the database and check whether data remains.
     */
    private var dataHelper: OfflineCheckDb? = null
    /**
     * The full department list, replaced by userInfo.deptList in showUserInfo; filterDepts always
     * searches this list, never the filtered one.
     */
    private var allDepts: ArrayList<StoreInfo>? = ArrayList()
    /**
     * A reused buffer that is cleared at the start of each non-empty search.
     */
    private var filteredDepts: ArrayList<StoreInfo>? = ArrayList()
    /**
     * Built once when the activity is created, so every log line carries that time; showUserInfo
     * appends the saved operator's name and mobile before any wipe is logged.
     */
    private var logHeader = "时间：${DateUtils.formatTime(Date().time)}\n"
    /**
     * Fetched from EntityManager on each access rather than cached.
     */
    private val documentDao: DocumentDataModelDao?
        get() {
            return EntityManager.getInstance().documentDao
        }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_inventory_shelf
    }

    override fun createPresenter(): OffLineCheckPresenter {
        return OffLineCheckPresenter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the navigation in selectDept, so when the start-check screen
        // returns 1001 this picker closes too.
        if (requestCode == 1 && resultCode == 1001) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A static, shared path that is reset every time this screen is created.
        OfflineCheckDb.checkUrl = OfflineCheckDb.basePath + "/startcheck"
        // Skipped silently if the presenter is null.
        presenter?.queryUserDetail()
        dataHelper = OfflineCheckDb.getInstance()
        StatusBarHelper.setup(
            this,
            findViewById<TitleBarLayout>(R.id.title_bar),
            R.drawable.bzui_titlebar_background,
            255,
            true
        )
        TitleBarHelper.setTitle(findViewById<TitleBarLayout>(R.id.title_bar), this, "部门选择")

        deptAdapter = SelectDeptListAdapter(this) //获取适配器实列
        findViewById<RecyclerView>(R.id.select_inventory_recycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.select_inventory_recycler).adapter = deptAdapter
        findViewById<EditText>(R.id.search_edit).hint = "请搜索部门编码或名称"
        findViewById<ImageView>(R.id.img_shelf_scan).visibility = View.GONE
        findViewById<EditText>(R.id.search_edit).requestFocus()
        deptAdapter?.setItemBack(object : SelectDeptListAdapter.OnDeptClickListener {
            override fun onDeptClick(dept: StoreInfo) {
                selectDept(dept)
            }
        })
        // Enter runs the filter only on ACTION_UP, so one press filters once. Both key down and
        // key up return true, so the EditText's default Enter handling never runs.
        findViewById<EditText>(R.id.search_edit).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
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

    override fun onResume() {
        super.onResume()
        // Forwarded as the last argument of the monitor call; it is null when the intent has no
        // such extra.
        val referUrl = intent?.getStringExtra("key_refer_url")
        Monitor.onMonitorEnter(
            this,
            "com.telvivio.model_offline_check.activity.startcheck.OffLineDeptListActivity",
            "com.telvivio.model_offline_check.activity.startcheck.OffLineDeptListActivity",
            "onResume",
            false,
            arrayOfNulls<Any>(0),
            null,
            Void.TYPE,
            0,
            null,
            null,
            "",
            null,
            null,
            null,
            referUrl
        )
    }

    /**
     * An empty box restores the full list. Otherwise a department matches when its code or name
     * contains the text as a case-sensitive substring; for example, "01" matches code "A0102".
     * With no match, a toast appears and the list already shown stays unchanged.
     */
    private fun filterDepts() {
        val inputText = findViewById<EditText>(R.id.search_edit).text.toString()
        if (TextUtils.isEmpty(inputText)) {
            deptAdapter?.setModelList(allDepts)
            return
        }
        filteredDepts?.clear()
        for (dept in allDepts.orEmpty()) {
            // 检查部门编码或名称是否包含输入的文本
            if ((dept.deptCode?.indexOf(inputText) ?: -1) != -1 ||
                (dept.deptName?.indexOf(inputText) ?: -1) != -1
            ) {
                filteredDepts?.add(dept)
            }
        }

        // filteredDepts starts as a list and is never reassigned, so the !! cannot fail here.
        if (filteredDepts?.size!! > 0) {
            deptAdapter?.setModelList(filteredDepts)
        } else {
            showToast("未查询到相关部门")
        }
    }

    override fun hideLoading() {
    }

    override fun showDownloadUrl(str: String?) {
    }

    override fun showUserInfo(userInfo: UserInfoModel?) {
        if (null != userInfo && null != userInfo.deptList) {
            // Only the first row of the document table is read or updated, in this method and in
            // selectDept.
            var documentlist = documentDao?.queryBuilder()?.build()?.list()
            var documentModel: DocumentDataModel? = null
            if (documentlist != null && documentlist.size > 0) {
                documentModel = documentlist[0]
                // A missing stored code becomes "". TextUtils.equals then treats "" against a null
                // user code as different, which triggers the wipe.
                val code = documentModel.userInfo.code ?: ""
                logHeader += "操作人" + documentModel.userInfo?.name + documentModel.userInfo?.mobile + "\n"
                if (!TextUtils.equals(code, userInfo.code)) {
                    //清空
                    dataHelper?.setUrl(OfflineCheckDb.basePath + "/repalycheck" + OfflineCheckDb.fileSuffix)
                    val replayTaskModelDao = EntityManager.getInstance().taskModelDao
                    val saveModelDao = EntityManager.getInstance().checkSaveModelDao
                    val saveGoodsDao = EntityManager.getInstance().checkSaveGoodsDao
                    // If any step throws, the remaining deletes are skipped and only the failure
                    // is logged; the document reset below still runs.
                    try {
                        dataHelper?.clearRecords()
                        dataHelper?.resetState()
                        replayTaskModelDao?.deleteAll()
                        saveModelDao?.deleteAll()
                        saveGoodsDao?.deleteAll()
                        writeLog("170s全部数据删除成功；")
                    } catch (e: Exception) {
                        writeLog("172s全部数据删除失败；")
                    }
                    // Blanks every download, upload and replay counter and timestamp, then
                    // attaches the new user, so the row no longer describes the previous user's
                    // data.
                    documentModel.reDownLoadTime = ""
                    documentModel.reDownLoadNum = ""
                    documentModel.reUpLoadNum = ""
                    documentModel.reUpLoadTime = ""
                    documentModel.replaySaveTime = ""
                    documentModel.downLoadTime = ""
                    documentModel.downLoadNum = ""
                    documentModel.upLoadNum = ""
                    documentModel.upLoadTime = ""
                    documentModel.userInfo = userInfo
                    documentDao?.insertOrReplace(documentModel)
                } else {
                    val ezDatabase = dataHelper
                    if (ezDatabase != null) {
                        // Same user: the database is closed first, and sqlDataLingth is then read
                        // from the helper. Any remaining data skips both department selection and
                        // the version check.
                        ezDatabase.database?.close()
                        if (ezDatabase.sqlDataLingth > 0) {
                            Router.getInstance().build("offlinescheck").navigation(context)
                            finish()
                            return
                        }
                    }

                }
            } else {
                // No row exists yet, so one is created holding only the user.
                documentModel = DocumentDataModel()
                documentModel.userInfo = userInfo
                documentDao?.insertOrReplace(documentModel)
            }
            //版本有更新,清空数据。
            val currVersion = VersionUtils.getVersionCode(context)
            val oldVersion = SpUtils.getInt("versionCode")
            // The code treats -1 as no stored version, so a first run only records the current
            // version code.
            if (oldVersion == -1) {
                SpUtils.putInt("versionCode", currVersion)
            } else {
                // A version change clears the same tables as a user change.
                if (oldVersion != currVersion) {
                    dataHelper?.setUrl(OfflineCheckDb.basePath + "/repalycheck" + OfflineCheckDb.fileSuffix)
                    val replayTaskModelDao = EntityManager.getInstance().taskModelDao
                    val saveModelDao = EntityManager.getInstance().checkSaveModelDao
                    val saveGoodsDao = EntityManager.getInstance().checkSaveGoodsDao
                    try {
                        dataHelper?.clearRecords()
                        dataHelper?.resetState()
                        replayTaskModelDao?.deleteAll()
                        saveModelDao?.deleteAll()
                        saveGoodsDao?.deleteAll()
                        writeLog("208s全部数据删除成功；")
                    } catch (e: Exception) {
                        writeLog("210s全部数据删除失败；")
                    }

                    // This uses the list fetched at the start. A row created just above is not in
                    // it, so only a pre-existing row gets reset.
                    if (documentlist != null && documentlist.size > 0) {
                        val documentModel1 = documentlist[0]
                        documentModel1.reDownLoadTime = ""
                        documentModel1.reDownLoadNum = ""
                        documentModel1.reUpLoadNum = ""
                        documentModel1.reUpLoadTime = ""
                        documentModel1.replaySaveTime = ""
                        documentModel1.downLoadTime = ""
                        documentModel1.downLoadNum = ""
                        documentModel1.upLoadNum = ""
                        documentModel1.upLoadTime = ""
                        documentModel1.userInfo = userInfo
                        documentDao?.insertOrReplace(documentModel1)
                    }
                    //本地存储版本
                    SpUtils.putInt("versionCode", currVersion)
                }
            }
            // The !! holds because deptList was checked non-null on entry, so the null test below
            // never fires.
            allDepts = userInfo.deptList!!
            // No departments: toast and close. One department: it is chosen at once without
            // showing the list. More than one: the list is shown.
            if (allDepts == null || allDepts!!.size == 0) {
                showToast("未查询到部门数据")
                finish()
            } else if (allDepts?.size == 1) {
                selectDept(allDepts!![0])
            } else {
                deptAdapter?.setModelList(allDepts)
            }
        }
    }

    override fun showPlanState(string: String) {
    }

    override fun onModelSubmitted(saveModel: CheckSaveModel) {
    }

    override fun showReplayTasks(taskModels: ArrayList<RePlayTaskModel>?) {
    }

    override fun getDefaultPlanData() {
    }

    override fun onSaveSuccess() {
    }

    override fun hideProgress() {
    }

    override fun showPlanList(planListModel: PlanListModel) {
    }
    /**
     * Writes the department into the first document row, creating that row if the table is empty.
     * It then opens the start-check route with selectType "0" and request code 1, which
     * onActivityResult watches for.
     */
    fun selectDept(dept :StoreInfo){
        var documentList = documentDao?.queryBuilder()?.build()?.list()
        var documentModel: DocumentDataModel? = null
        if (documentList != null && documentList.size > 0) {
            documentModel = documentList[0]
            documentModel.deptDetail = dept
            documentDao?.insertOrReplace(documentModel)
        } else {
            documentModel = DocumentDataModel()
            documentModel.deptDetail = dept
            documentDao?.insertOrReplace(documentModel)
        }
        Router.getInstance().build("offlinestartcheck").withString("selectType","0").navigation(this@OffLineDeptListActivity,1)
    }

    private fun writeLog(log: String) {
        // Every entry is prefixed with logHeader as it stands at the time of the call.
        LogUtils.log(logHeader + log + "\n")
    }

}
