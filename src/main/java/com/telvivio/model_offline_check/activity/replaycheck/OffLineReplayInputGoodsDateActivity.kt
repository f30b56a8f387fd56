/*
 * Collects a goods item's batch number, validity barcode, production date, expiry date and,
 * optionally, a shelf, then hands them back to the screen that opened it as an activity result.
 * When the screen is created, it reads the item's extras and hides each input row that does not
 * apply to the item. The two date fields share one bottom picker. The shared dateMode field
 * decides which field a chosen date goes into, and getDateInterval checks the gap between the two
 * dates. The shelf row opens a chooser, and onActivityResult stores the chosen shelf, which the
 * confirm handler checks before it returns the result.
 */
package com.telvivio.model_offline_check.activity.replaycheck

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarinex.common.base.BSBaseActivity
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.monitor.Monitor
import com.quarinex.router.Router
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.daomodel.DocumentDataModel
import com.telvivio.model_offline_check.daomodel.ShelfModel
import com.telvivio.model_offline_check.presenter.OffLineCheckPresenter
import com.telvivio.model_offline_check.presenter.OffLineCheckView
import offlinedb.EntityManager
import offlinedb.OfflineCheckDb
import route.Route
import com.bigkoo.pickerview.builder.TimePickerBuilder
import titlebar.TitleBarHelper
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import device.DeviceInfo
import statusbar.StatusBarHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

@Route(path = "replayinputgoodsdate")
class OffLineReplayInputGoodsDateActivity : BSBaseActivity<OffLineCheckView?, OffLineCheckPresenter>() {

    /**
     * Built again on every showDatePicker call, so it always holds the picker opened most
     * recently.
     */
    private var pickerDialog: TimePickerView? = null
    private var timePicker: TimePickerBuilder? = null
    /**
     * Read inside the picker callback when a date is chosen, not when the picker is built, so the
     * last date field tapped gets the value.
     */
    private var dateMode = 0 // 0: DOM, 1: Expiry

    /**
     * Stays null until the shelf chooser returns resultCode 1; confirm is blocked while the shelf
     * row is visible and this is still null.
     */
    private var shelfModel: ShelfModel? = null
    /**
     * Falls back to an empty string when the extra is missing, and is passed on to the shelf
     * chooser.
     */
    private var categoryCode = ""

    /**
     * Calls getInstance on every access; callers use safe calls in case it returns null.
     */
    private val batchGoodsHelper get() = OfflineCheckDb.getInstance()

    override fun getLayoutId(): Int = R.layout.activity_off_line_replay_input_date_goods

    override fun createPresenter() = OffLineCheckPresenter()
    /**
     * Row visibility is settled in initData before the listeners are bound, because the confirm
     * handler reads that visibility.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        initData()
        bindClickListeners()
    }

    override fun initStatusBar() {
        StatusBarHelper.setStatusBar(
            this,
            findViewById<TitleBarLayout>(R.id.title_bar),
            R.drawable.bzui_titlebar_background,
            255, true
        )
        TitleBarHelper.setTitle(findViewById(R.id.title_bar) as TitleBarLayout, this, "添加新效期")
    }

    private fun initData() {
        val goodsName = intent.getStringExtra("goodsName")
        val goodsFormat = intent.getStringExtra("goodsFormat")
        val goodsBar = intent.getStringExtra("goodsBar")
        val isUseShelf = intent.getStringExtra("COUNTISUSESHELF")
        categoryCode = intent.getStringExtra("categoryCode") ?: ""

        // The shelf row stays visible only when COUNTISUSESHELF is exactly "1" and the document
        // type is not "配送". For example, "1" with "门店" keeps it, "1" with "配送" hides it, and a
        // missing extra hides it.
        if (!TextUtils.equals("1", isUseShelf) || TextUtils.equals(
                "配送",
                getDocumentTypeFlag()
            )
        ) {
            findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_five).visibility =
                View.GONE
        }

        // When no batch record is found, all four date rows stay visible. For a found record, only
        // a flag equal to "0" hides its row, and any other value, including null, leaves the row
        // shown.
        val batchGoodsDetilsModel = batchGoodsHelper?.queryBatchGoods(goodsBar, goodsName)
        batchGoodsDetilsModel?.let {
            if (TextUtils.equals("0", it.is_batch_num)) {
                findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_one).visibility =
                    View.GONE
            }
            if (TextUtils.equals("0", it.is_expirate_date)) {
                findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_four).visibility =
                    View.GONE
            }
            if (TextUtils.equals("0", it.is_product_date)) {
                findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_three).visibility =
                    View.GONE
            }
            if (TextUtils.equals("0", it.is_validity_code)) {
                findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_two).visibility =
                    View.GONE
            }
        }

        findViewById<TextView>(R.id.check_input_goods_name).text = goodsName
        findViewById<TextView>(R.id.check_input_goods_format).text = goodsFormat
    }

    private fun bindClickListeners() {
        // Header buttons
        findViewById<TextView>(R.id.offline_add_new_date_cancel).setOnClickListener { finish() }

        findViewById<TextView>(R.id.offline_add_new_date_right).setOnClickListener {
            if (findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_five).visibility == View.VISIBLE && shelfModel == null) {
                showToast("请录入货架")
                return@setOnClickListener
            }

            val validInput = findViewById<EditText>(R.id.input_date_batch_number).text.toString()
            val validBarcode = findViewById<EditText>(R.id.check_input_goods_num).text.toString()
            val validDom = findViewById<TextView>(R.id.input_date_dom).text.toString()
            val validExpire = findViewById<TextView>(R.id.input_date_last_date).text.toString()

            // && binds tighter than ||, so each row counts only when it is visible and its field
            // is empty. Hidden rows are never checked, and their empty text is still sent back.
            if (findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_one).visibility == View.VISIBLE && TextUtils.isEmpty(validInput) ||
                findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_two).visibility == View.VISIBLE && TextUtils.isEmpty(validBarcode) ||
                findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_three).visibility == View.VISIBLE && TextUtils.isEmpty(validDom) ||
                findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_four).visibility == View.VISIBLE && TextUtils.isEmpty(validExpire)) {
                showToast("请维护效期信息")
            } else {
                // Extras are added to the intent that started this screen, so the caller also gets
                // back the extras it passed in, such as goodsName.
                intent.putExtra("batch_num", validInput)
                intent.putExtra("validity_bar_code", validBarcode)
                intent.putExtra("product_date", validDom)
                intent.putExtra("expirate_date", validExpire)
                intent.putExtra("shelfCode", shelfModel?.shelf_code ?: "")
                // The caller is expected to check for result code 1001.
                setResult(1001, intent)
                finish()
            }
        }

        // Date Pickers
        findViewById<TextView>(R.id.input_date_dom).setOnClickListener {
            dateMode = 0
            showDatePicker()
        }
        findViewById<TextView>(R.id.input_date_last_date).setOnClickListener {
            dateMode = 1
            showDatePicker()
        }

        // Shelf selection
        findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_five).setOnClickListener {
            // Opens the chooser with request code 1; onActivityResult picks up the reply by its
            // resultCode.
            Router.getInstance()
                .build("chooseinventoryshelf")
                .withString("categoryCode", categoryCode)
                .navigation(this, 1)
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun showDatePicker() {
        // Production date mode starts the picker on the first day of the current month; expiry
        // mode starts it on today.
        val selectedDate: Calendar = Calendar.getInstance()
        if (dateMode == 0) {
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), 1)
        } else {
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE))
        }

        val startDate: Calendar = Calendar.getInstance()
        // The earliest date that can be picked is January 1 of the previous year. For example, in
        // 2024 it is 2023-01-01.
        startDate.set(selectedDate.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1)
        val endDate: Calendar = Calendar.getInstance()
        endDate.set(2100, Calendar.DECEMBER, 31)

        // The chosen date is written into the field first, so getDateInterval can compare it with
        // the other field. If the gap is negative or more than 90 days, the field is cleared
        // again. For example, 2024-01-01 to 2024-05-01 is 121 days and is rejected. While the
        // other field is empty the interval is 0, so the date is kept.
        timePicker = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            if (dateMode == 0) {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val domView = findViewById<TextView>(R.id.input_date_dom)
                domView?.text = sdf.format(date)
                if (this@OffLineReplayInputGoodsDateActivity.getDateInterval() < 0) {
                    showToast("开始时间不能大于结束时间")
                    findViewById<TextView>(R.id.input_date_dom)?.text = ""
                } else if (this@OffLineReplayInputGoodsDateActivity.getDateInterval() > 90) {
                    showToast("日期跨度不得超过3个月")
                    findViewById<TextView>(R.id.input_date_dom)?.text = ""
                }
            } else if (dateMode == 1) {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val expireView = findViewById<TextView>(R.id.input_date_last_date)
                expireView?.text = sdf.format(date)
                if (this@OffLineReplayInputGoodsDateActivity.getDateInterval() < 0) {
                    showToast("结束时间不能小于开始时间")
                    findViewById<TextView>(R.id.input_date_last_date)?.text = ""
                } else if (this@OffLineReplayInputGoodsDateActivity.getDateInterval() > 90) {
                    showToast("日期跨度不得超过3个月")
                    findViewById<TextView>(R.id.input_date_last_date)?.text = ""
                }
            }
        })
            .isCyclic(true)
            .setDate(selectedDate)
            .setRangDate(startDate, endDate)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(false)
            .setDividerColor(resources.getColor(R.color.line_color))

        // The picker is attached to the activity's content view, not to a separate window.
        val rootView = (window.decorView.findViewById<View>(android.R.id.content)) as ViewGroup
        timePicker = timePicker!!.setDecorView(rootView)
        // The soft keyboard is hidden first so it does not cover the picker at the bottom of the
        // screen.
        DeviceInfo.hideSoftInput(window.decorView)

        pickerDialog = timePicker?.build()
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        // The picker container is stretched to full width, with no side margins, and anchored to
        // the bottom.
        pickerDialog?.dialogContainerLayout!!.layoutParams = params
        pickerDialog?.dialog?.window?.setGravity(Gravity.BOTTOM)
        pickerDialog?.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        pickerDialog?.show()
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(RuntimeException::class)
    fun getDateInterval(): Int {
        val startDateStr = findViewById<TextView>(R.id.input_date_dom)?.text.toString()
        val endDateStr = findViewById<TextView>(R.id.input_date_last_date)?.text.toString()

        // An empty field gives 0, which lets the first date be entered without a span check.
        if (TextUtils.isEmpty(startDateStr) || TextUtils.isEmpty(endDateStr)) {
            return 0
        }

        val sdf = SimpleDateFormat("yyyy-MM-dd")
        try {
            val startDate = sdf.parse(startDateStr)
            val endDate = sdf.parse(endDateStr)
            val calendarStart: Calendar = Calendar.getInstance()
            val calendarEnd: Calendar = Calendar.getInstance()
            calendarStart.setTime(startDate)
            calendarEnd.setTime(endDate)
            // Whole days between the two dates, also across a year boundary
            return Math.round((calendarEnd.timeInMillis - calendarStart.timeInMillis) / 86_400_000.0).toInt()
        } catch (e: ParseException) {
            // Both fields are only ever filled by this yyyy-MM-dd formatter, so a parse failure
            // here comes out as an unchecked exception.
            throw RuntimeException(e)
        }
    }

    /**
     * Only the first stored document is used. With no documents it returns "门店", and a null
     * typeFlag gives an empty string.
     */
    private fun getDocumentTypeFlag(): String {
        val list = EntityManager.getInstance().documentDao?.queryBuilder()?.build()?.list()
        return if (list != null && list.size > 0) {
            val model = list[0] as DocumentDataModel
            model.replayDeptDetail.typeFlag ?: ""
        } else {
            "门店"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, not requestCode, so any result with code 1 that arrives here
        // is read as a shelf selection.
        if (resultCode == 1) {
            shelfModel = data?.getParcelableExtra("shelfData")
            shelfModel?.let {
                // The shelf code and description are joined with no separator between them.
                findViewById<TextView>(R.id.input_date_shelf).text = it.shelf_code + it.shelf_desc
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The refer URL extra, or null when there is no intent, is passed as the last argument of
        // the monitor call.
        val referUrl = if (intent != null) intent.getStringExtra("key_refer_url") else null
        Monitor.onMonitorEnter(
            this,
            "com.telvivio.model_offline_check.activity.replaycheck.OffLineReplayInputGoodsDateActivity",
            "com.telvivio.model_offline_check.activity.replaycheck.OffLineReplayInputGoodsDateActivity",
            "onResume", false, arrayOf<Any>(), null, Void.TYPE, 0, null, null, "", null, null, null, referUrl
        )
    }
}
