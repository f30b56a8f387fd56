/*
 * Shows the count plans a user can pick for an offline check, and saves the picked plan in the
 * local document store before moving on to the check screen. Every list load goes through
 * queryPlans. It reads the first stored document for a department code, builds a JSON request and
 * passes it to the presenter, which answers through showPlanList and hideLoading. The load on
 * open, pull-to-refresh, the search box and the filter dialog all call that same method with
 * different parameters. The selectType extra, read in onCreate before the first load, chooses
 * between the document's normal and replay fields and between the two onward routes.
 */
package com.telvivio.model_offline_check.activity.startcheck

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.quarinex.common.base.BSBaseActivity
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.monitor.Monitor
import com.quarinex.router.Router
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.adapter.OffLinePlanSelectAdapter
import com.telvivio.model_offline_check.dao.DocumentDataModelDao
import com.telvivio.model_offline_check.daomodel.CheckSaveModel
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel
import com.telvivio.model_offline_check.model.DataModel
import com.telvivio.model_offline_check.model.PlanListModel
import com.telvivio.model_offline_check.model.UserInfoModel
import com.telvivio.model_offline_check.presenter.OffLineCheckPresenter
import com.telvivio.model_offline_check.presenter.OffLineCheckView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import offlinedb.EntityManager
import route.Route
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import titlebar.TitleBarHelper
import titlebar.TitleBarAction
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.bigkoo.pickerview.view.TimePickerView
import density.DensityUtil
import qd.BSInternal
import device.DeviceInfo
import statusbar.StatusBarHelper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Reached by the router path "offlinestartcheck". The caller may pass the selectType and
 * key_refer_url extras.
 */
@Route(path = "offlinestartcheck")
class OffLineOfStartCheckPlanActivity : BSBaseActivity<OffLineCheckView, OffLineCheckPresenter>(), OffLineCheckView {


    /**
     * Created in onCreate before bindListeners registers the item callback on it, so it is null
     * only before that point.
     */
    private var planAdapter: OffLinePlanSelectAdapter? = null


    /**
     * Picker built from datePicker in adjustPickerLayout. Each time the picker opens, a new one
     * replaces this one.
     */
    private var dialogHelper: TimePickerView? = null
    /**
     * Builder prepared in openDatePicker. adjustPickerLayout builds from it, so it must be set
     * first.
     */
    private var datePicker: TimePickerBuilder? = null;
    private var filterDialog: AlertDialog? = null
    private var endDateEdit: EditText? = null
    private var startDateEdit: EditText? = null;
    private var createManEdit: EditText? = null;
    private var checkTypeSpinner: Spinner? = null;
    private var checkRangeSpinner: Spinner? = null;
    private var filterGroup: RadioGroup? = null
    /**
     * Tells the picker which date field to fill: 0 for the start field, 1 for the end field. Each
     * field's click listener sets it just before the picker opens.
     */
    private var dateType = 0;

    //重新盘点
    private var selectType = ""

    /**
     * Gets the document DAO from the shared local database manager. Callers treat a null DAO as
     * having no stored document.
     */
    private fun getEntityDocumentDao(): DocumentDataModelDao? {
        val daoMaster = EntityManager.getInstance()
        return daoMaster.documentDao
    }

    /**
     * Presenter callback that replaces the adapter's rows with the list from the response.
     */
    override fun showPlanList(data: PlanListModel) {
        planAdapter?.setModelList(data.list)
    }

    /**
     * Builds the plan-list request and hands it to the presenter, which reports back through
     * showPlanList and hideLoading. Every loader on this screen comes here, and callers pass empty
     * strings or lists for filters they don't use.
     */
    private fun queryPlans(
        planBillNum: String,
        reservedList: ArrayList<String>,
        countLimit: ArrayList<String>,
        countType: ArrayList<String>,
        countState: ArrayList<String>,
        startTime: String,
        endTime: String,
        sort: String,
        order: String,
        pageIndex: String,
        pageSize: String,
        buildManCode: String
    ) {
        //reservedList 不参与请求
        var deptCode = "门店"
        // Only the first stored document is read. With no DAO, no record or a null department
        // code, the default department text is kept.
        val documentDao = getEntityDocumentDao()
        val documentList = documentDao?.queryBuilder()?.build()?.list()
        if (documentList != null && documentList.isNotEmpty()) {
            // A selectType of "0" reads the normal department; any other value reads the replay
            // department.
            deptCode = if (TextUtils.equals("0", selectType)) {
                documentList[0]?.deptDetail?.deptCode ?: "门店"
            } else {
                documentList[0]?.replayDeptDetail?.deptCode ?: "门店"
            }
        }
        val countPlanListParams = JSONObject()
        countPlanListParams["planBillNum"] = planBillNum
        // An empty department code is sent as an empty list; otherwise it is sent as a one-item
        // list.
        countPlanListParams["deptCodeList"] =
            if (deptCode.isNullOrEmpty()) emptyList<String>() else listOf(deptCode)
        countPlanListParams["countLimit"] = countLimit
        countPlanListParams["countType"] = countType
        countPlanListParams["countState"] = countState
        countPlanListParams["startTime"] = startTime
        countPlanListParams["endTime"] = endTime
        countPlanListParams["sort"] = sort
        countPlanListParams["order"] = order
        countPlanListParams["pageIndex"] = pageIndex
        countPlanListParams["pageSize"] = pageSize
        countPlanListParams["buildManCode"] = buildManCode
        // The platform number comes from the current login info.
        countPlanListParams["_platform_num"] = BSInternal.getInstance().lsLoginInfoModel.platformNum
        presenter?.queryCountPlanList(countPlanListParams);
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_off_line_of_start_check_plan
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters here. The dialog must exist before the title-bar action that shows it,
        // selectType must be read before the first load uses it, and the adapter must exist before
        // bindListeners registers its item callback.
        filterDialog = createFilterDialog()


        StatusBarHelper.setStatusBarBackground(this, findViewById<TitleBarLayout>(R.id.title_bar), R.drawable.bzui_titlebar_background, 255, true)

        // Title bar with a 50dp-wide filter icon that opens the filter dialog.
        TitleBarHelper.initTitleBar(
        findViewById<TitleBarLayout>(R.id.title_bar),
        this,
        "选择盘点计划",
        object : TitleBarAction(R.drawable.im_icon_filter_white) {
            @SuppressLint("RtlHardcoded")
            override fun onActionClick(view: View) {
                filterDialog?.show()
            }

            override fun getLayoutParams(): ViewGroup.LayoutParams {
                return ViewGroup.LayoutParams(DensityUtil.dip2px(50f), ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }, true)

        // A missing extra counts as "0", the normal check path.
        selectType = intent?.getStringExtra("selectType") ?: "0"

        planAdapter = OffLinePlanSelectAdapter(this)
        findViewById<RecyclerView>(R.id.offline_plan).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.offline_plan).adapter = planAdapter;
        bindListeners()
        // First load, covering plans from the first of this month to today.
        getDefaultPlanData()
    }


    /**
     * Builds the filter dialog once and keeps its inputs in fields, so resetFilter and the date
     * picker can reach them. Confirm turns the inputs into a queryPlans call and closes the
     * dialog. Reset only clears the inputs and does not query.
     */
    @SuppressLint("RtlHardcoded")
    private fun createFilterDialog(): AlertDialog {
        val dialog = AlertDialog.Builder(this).create()
        val dialogView = View.inflate(this, R.layout.offline_filter_popwindow_layout, null)
        // An empty drawable replaces the default dialog background.
        dialog.window!!.setBackgroundDrawable(BitmapDrawable())
        dialog.setView(dialogView)
        dialog.setCanceledOnTouchOutside(true)// 设置在外围是否可以被点击
        val window = dialog.window;
        if (window != null) {
            // Pins the dialog to the bottom-right corner at 250dp wide. The decor padding is
            // removed so the width set here is the width that shows.
            window.setGravity(Gravity.RIGHT or Gravity.BOTTOM);
            window.decorView.setPadding(0, 0, 0, 0);
            val params = window.attributes;
            params.width = DensityUtil.dip2px(250f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.attributes = params;
        }
        startDateEdit = dialogView.findViewById(R.id.offline_pop_start_date)
        endDateEdit = dialogView.findViewById(R.id.offline_pop_end_date)
        filterGroup = dialogView.findViewById(R.id.pop_filter_group)

        //日期排序
        val reverseOrderBtn = dialogView.findViewById<RadioButton>(R.id.radio_date_reverse_order)
        val dateOrderBtn = dialogView.findViewById<RadioButton>(R.id.pop_radio_date_order)

        //制单人
        createManEdit = dialogView.findViewById(R.id.pop_create_man)
        //确认
        val sureBtn = dialogView.findViewById<TextView>(R.id.offline_filter_sure)
        //重置
        val relastBtn = dialogView.findViewById<TextView>(R.id.offline_refilter)

        checkTypeSpinner = dialogView.findViewById(R.id.pop_check_type)
        checkRangeSpinner = dialogView.findViewById(R.id.pop_check_range)

        // The last entry of each list stands for all types or all ranges and is never sent.
        // resetFilter selects indices 5 and 4, so these lists and those indices must change
        // together.
        val checkArr = listOf(
            "日盘",
            "月盘",
            "季盘",
            "年盘",
            "三方",
            "全部类型"
        )
        val rangeArr = listOf(
            "全场盘点",
            "品类盘点",
            "品牌盘点",
            "单品盘点",
            "所有范围"
        )
        val adapterCheckType = ArrayAdapter(this, android.R.layout.simple_spinner_item, checkArr)
        val adapterCheckRange = ArrayAdapter(this, android.R.layout.simple_spinner_item, rangeArr)

        adapterCheckType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        checkTypeSpinner?.adapter = adapterCheckType

        adapterCheckRange.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        checkRangeSpinner?.adapter = adapterCheckRange

        // Start both spinners on their all entries.
        checkTypeSpinner?.setSelection(5)
        checkRangeSpinner?.setSelection(4)


        relastBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                resetFilter()
            }
        })
        sureBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A selection other than all is sent as its index in text form. For example, 月盘 at
                // index 1 sends "1" and 品牌盘点 at index 2 sends "2". The type spinner fills
                // countState and the range spinner fills countType.
                val countType = ArrayList<String>()
                val countState = ArrayList<String>();
                //盘点类型
                if (checkTypeSpinner?.selectedItemPosition != (checkArr.size - 1)) {
                    countState.add(checkTypeSpinner?.selectedItemPosition.toString())
                }
                //盘点范围
                if (checkRangeSpinner?.selectedItemPosition != (rangeArr.size - 1)) {
                    countType.add(checkRangeSpinner?.selectedItemPosition.toString())
                }
                //日期
                val beginTime = "${startDateEdit?.text}" + " 00:00:00"
                // The start field gets 00:00:00 and the end field gets 23:59:59, so both end days
                // are fully included.
                val endTime = "${endDateEdit?.text}" + " 23:59:59"
                //排序
                val order = if (reverseOrderBtn.isChecked) {
                    "desc"
                } else {
                    "asc"
                }

                //制定人编码
                val deptCodeList = createManEdit?.text.toString();
                // The plan number and paging fields are left empty. The creator text is sent as
                // buildManCode.
                queryPlans(
                    "",
                    ArrayList<String>(),
                    countType,
                    countState,
                    ArrayList<String>(),
                    beginTime,
                    endTime,
                    "",
                    order,
                    "",
                    "",
                    deptCodeList
                )
                // Closes only after the query is sent. The inputs keep their values for the next
                // time the dialog opens.
                dialog.dismiss()
            }
        })
        filterGroup?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            }
        })
        // Both date fields open the same picker, and dateType tells onTimeSelect which field to
        // fill.
        startDateEdit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dateType = 0;
                openDatePicker()
            }
        })
        endDateEdit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dateType = 1;
                openDatePicker()
            }
        })
        return dialog;
    }

    /**
     * Wires refresh, search and item selection. Must run after planAdapter is created, because the
     * item callback is set through it.
     */
    private fun bindListeners() {
        //刷新
        findViewById<SmartRefreshLayout>(R.id.srl_layout).setOnRefreshListener(object : OnRefreshListener {
            // Pull-to-refresh reloads the default month range and drops any search or filter.
            // hideLoading stops the spinner when the request ends.
            override fun onRefresh(it: RefreshLayout) {
                getDefaultPlanData()
            }
        })

        //搜索
        findViewById<TextView>(R.id.tv_search).setOnClickListener(object : View.OnClickListener {
            // Search sends only the plan number text, with no date range or filters.
            override fun onClick(v: View?) {
                queryPlans(
                    findViewById<EditText>(R.id.search_edit).text.toString(),
                    ArrayList<String>(),
                    ArrayList<String>(),
                    ArrayList<String>(),
                    ArrayList<String>(),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            }
        })
        //搜索键盘事件
        findViewById<EditText>(R.id.search_edit).setOnKeyListener(object : View.OnKeyListener {
            // Enter is consumed on both key down and key up but queries only on key up, so one
            // press makes one request. Other keys pass through.
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        queryPlans(
                            findViewById<EditText>(R.id.search_edit).text.toString(),
                            ArrayList<String>(),
                            ArrayList<String>(),
                            ArrayList<String>(),
                            ArrayList<String>(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                        )
                    }
                    return true
                }
                return false
            }
        })
        // Picking a plan stores it in the first stored document, opens the check screen and closes
        // this one.
        planAdapter?.setItemBack(object : OffLinePlanSelectAdapter.onItemBackListener {
            override fun onItemBack(dataModel: DataModel) {
                //更新盘点计划号
                val documentDaoEdit = getEntityDocumentDao()
                val documentList = documentDaoEdit?.queryBuilder()?.build()?.list()
                if (documentList != null && documentList.isNotEmpty()) {
                    val documentModel = documentList[0]
                    // A selectType of "0" writes the normal plan field; any other value writes the
                    // replay plan field. This matches the department read in queryPlans.
                    if (TextUtils.equals("0", selectType)) {
                        documentModel.planDetail = dataModel
                    } else {
                        documentModel.replayPlanDetail = dataModel
                    }
                    val documentEditDao = getEntityDocumentDao()
                    documentEditDao?.insertOrReplace(documentModel)
                }

                // Navigation happens even when no document exists, in which case nothing was
                // saved.
                if (TextUtils.equals("0", selectType)) {
                    Router.getInstance().build("offlinescheck").navigation(
                        mContext
                    )
                } else {
                    Router.getInstance().build("replayofflinescheck").navigation(
                        mContext
                    )
                }
                // Returns result code 1001 to the caller before closing.
                setResult(1001);
                finish()
            }
        })
        // Only refresh is used, so load-more and over-scroll are turned off.
        findViewById<SmartRefreshLayout>(R.id.srl_layout).setEnableLoadMore(false);
        findViewById<SmartRefreshLayout>(R.id.srl_layout).setEnableOverScrollDrag(false)
    }

    /**
     * Prepares a year-month-day picker for the field chosen by dateType and shows it through
     * adjustPickerLayout. The start field defaults to the first of the current month and the end
     * field to today.
     */
    @SuppressLint("SimpleDateFormat")
    private fun openDatePicker() {
        val instance = Calendar.getInstance()
        //选择默认当前月
        if (dateType == 0) {
            instance.set(instance[Calendar.YEAR], instance[Calendar.MONTH], 1)
        } else {
            instance.set(
                instance[Calendar.YEAR],
                instance[Calendar.MONTH],
                instance[Calendar.DAY_OF_MONTH]
            )
        }
        val startDate = Calendar.getInstance()
        startDate[instance[Calendar.YEAR] - 1, 0] = 1 //所在年份往前推1年的1月1日
        val endDate = Calendar.getInstance()
        // The selectable range ends on the last day of 2100.
        endDate.set(2100, Calendar.DECEMBER, 31)
        //时间选择器
        val pvTime =
            TimePickerBuilder(this, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    // The chosen date is written into its field first, because getDateInterval
                    // reads both fields. If the range is reversed or wider than 90 days, the field
                    // just set is cleared. For example, an end 91 days after the start gives 91
                    // and is cleared.
                    when (dateType) {
                        0 -> {
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                            startDateEdit?.setText(simpleDateFormat.format(date))
                            if (getDateInterval() < 0) {
                                showToast("开始时间不能大于结束时间")
                                startDateEdit?.setText("");
                            } else if (getDateInterval() > 90) {
                                showToast("日期跨度不得超过3个月")
                                startDateEdit?.setText("");
                            }

                        }
                        1 -> {
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                            endDateEdit?.setText(simpleDateFormat.format(date))
                            if (getDateInterval() < 0) {
                                showToast("结束时间不能小于开始时间")
                                endDateEdit?.setText("")
                            } else if (getDateInterval() > 90) {
                                showToast("日期跨度不得超过3个月")
                                endDateEdit?.setText("")
                            }
                        }
                    }

                }
            }).isDialog(true) //以对话框样式显示
                .setDate(instance) //设置默认时间
                .setRangDate(startDate, endDate) //起始和结束时间
                .setType(booleanArrayOf(true, true, true, false, false, false)) //分别对应年月日时分秒
                .setOutSideCancelable(false) //是否可点击Dialog外部关闭
                .setDividerColor(this.resources.getColor(R.color.line_color))

        // The picker attaches to this activity's content view.
        val decorView = this.window.decorView
        val dateContainer = decorView.findViewById<View>(android.R.id.content) as ViewGroup
        datePicker = pvTime.setDecorView(dateContainer)
        // Hides the keyboard so it doesn't cover the picker.
        DeviceInfo.hideSoftKeyboard(window.decorView);
        adjustPickerLayout();
    }

    /**
     * Restores the dialog defaults: empty dates and creator, all types, all ranges, and the
     * reverse-order button checked. It does not reload the list.
     */
    private fun resetFilter() {
        startDateEdit?.setText("")
        endDateEdit?.setText("")
        createManEdit?.setText("")
        checkTypeSpinner?.setSelection(5)
        checkRangeSpinner?.setSelection(4)
        filterGroup?.check(R.id.radio_date_reverse_order);
    }

    /**
     * Builds the picker from datePicker, which openDatePicker must have set, stretches it across
     * the bottom of the screen and shows it.
     */
    private fun adjustPickerLayout() {
        dialogHelper = datePicker?.build()
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.leftMargin = 0
        lp.rightMargin = 0
        dialogHelper?.dialogContainerLayout!!.layoutParams = lp
        dialogHelper?.dialog?.window?.setGravity(Gravity.BOTTOM)
        dialogHelper?.dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogHelper?.show()
    }

    /**
     * Returns the whole days from the start field to the end field, negative when the end is
     * earlier. If either field is empty it returns 0, so the checks in onTimeSelect pass until
     * both fields are filled.
     */
    @SuppressLint("SimpleDateFormat")
    fun getDateInterval(): Int {
        var startDate = "";
        var endDate = "";
        var days = 0;
        startDate = "${startDateEdit?.text}"
        endDate = "${endDateEdit?.text}"
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return 0;
        }
        val ft = SimpleDateFormat("yyyy-MM-dd")
        val calendar1 = Calendar.getInstance()
        val calendar2 = Calendar.getInstance()
        try {
            // Dividing by one day in milliseconds and rounding absorbs an hour gained or lost
            // across a clock change. For example, 47 hours gives 1.96, which rounds to 2. Text not
            // in yyyy-MM-dd form ends in a RuntimeException.
            val date1 = ft.parse(startDate)
            val date2 = ft.parse(endDate)
            calendar1.time = date1
            calendar2.time = date2
            //相差的天数
            days = Math.round((calendar2.timeInMillis - calendar1.timeInMillis) / (24 * 60 * 60 * 1000.0)).toInt()
        } catch (e: ParseException) {
            throw RuntimeException(e)
        }
        return days
    }

    /**
     * Default load, also used by pull-to-refresh. It covers the first of the current month at
     * midnight to the end of today, with no other filters. On the first day of a month, both ends
     * fall on the same day.
     */
    override fun getDefaultPlanData() {
        val format = SimpleDateFormat("yyyy-MM-dd");


        //本月1号到今天
        val c3 = Calendar.getInstance();
        c3.set(Calendar.DAY_OF_MONTH, 1);
        val startTime = format.format(c3.time) + " 00:00:00"
        //当前日期
        val toDay = format.format(Date())
        val endTime = toDay + " 23:59:59"


        queryPlans(
            "",
            ArrayList<String>(),
            ArrayList<String>(),
            ArrayList<String>(),
            ArrayList<String>(),
            startTime,
            endTime,
            "",
            "",
            "",
            "",
            ""
        )
    }

    override fun showDownloadUrl(result: String?) {

    }

    override fun showPlanState(states: String) {

    }

    override fun showUserInfo(userInfo: UserInfoModel?) {

    }

    /**
     * Called when a request ends. Stops the pull-to-refresh animation.
     */
    override fun hideLoading() {
        findViewById<SmartRefreshLayout>(R.id.srl_layout).finishRefresh()
    }

    override fun showReplayTasks(data: ArrayList<RePlayTaskModel>?) {

    }

    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    override fun onModelSubmitted(result: CheckSaveModel) {

    }

    override fun onResume() {
        super.onResume()
        // Reports entering this screen to Monitor, passing the refer URL from the intent, which
        // may be null.
        val referUrl = intent?.getStringExtra("key_refer_url")
        Monitor.onMonitorEnter(
            this,
            "com.telvivio.model_offline_check.activity.startcheck.OffLineOfStartCheckPlanActivity",
            "com.telvivio.model_offline_check.activity.startcheck.OffLineOfStartCheckPlanActivity",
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
     * Returns a new presenter, which calls back into this screen through OffLineCheckView.
     */
    override fun createPresenter(): OffLineCheckPresenter {
        return OffLineCheckPresenter()
    }

}
