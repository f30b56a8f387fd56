/*
 * Collects batch and date details for one product during an offline check, then returns them to
 * the calling screen as a result. On start, initData reads the product's flags from the local
 * database and hides the input rows that product does not need. The two date fields are filled
 * only through a shared bottom picker. dateSelectIndex records which field opened the picker, so
 * the one selection callback knows which field to write and check against getDateInterval. The
 * confirm handler checks only the rows still visible, puts all four values into extras and
 * finishes with result code 1001.
 */
package com.telvivio.model_offline_check.activity.startcheck

import android.annotation.SuppressLint
import android.app.Activity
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
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.presenter.OffLineCheckPresenter
import com.telvivio.model_offline_check.presenter.OffLineCheckView

import device.DeviceInfo
import offlinedb.OfflineCheckDb
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import route.Route
import statusbar.StatusBarHelper
import titlebar.TitleBarHelper

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Route(path = "offlineinputgoodsdate")
class OffLineInputGoodsDateActivity : BSBaseActivity<OffLineCheckView, OffLineCheckPresenter>() {

    private var pickerDialog: TimePickerView? = null
    private var datePicker: TimePickerBuilder? = null
    /**
     * Holds 0 while the production-date field is being picked and 1 for the expiry field; it must
     * be set before showDatePicker, because the selection callback reads it.
     */
    private var dateSelectIndex = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_off_line_input_date_goods
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.initStatusBar(this, findViewById<TitleBarLayout>(R.id.title_bar), R.drawable.bzui_titlebar_background, 255, true)
        TitleBarHelper.setTitle(findViewById<TitleBarLayout>(R.id.title_bar), this, "添加新效期")
        // initData must run before any confirm tap, since validation depends on which rows it
        // hides.
        initData()
        initListeners()
    }

    private fun initListeners() {
        findViewById<TextView>(R.id.offline_add_new_date_cancel).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        findViewById<TextView>(R.id.offline_add_new_date_right).setOnClickListener(object :
            View.OnClickListener {
            // Validates, then hands the entered values back to the caller.
            override fun onClick(view: View) {
                var batchNum = findViewById<EditText>(R.id.input_date_batch_number).text.toString()
                var validityBarCode = findViewById<EditText>(R.id.check_input_goods_num).text.toString()
                var productDate = findViewById<TextView>(R.id.input_date_dom).text.toString()
                var expirateDate = findViewById<TextView>(R.id.input_date_last_date).text.toString()

                // Rows hidden by initData are skipped, so an empty value is only rejected for a
                // field the product actually uses.
                if (findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_one).visibility == View.VISIBLE && TextUtils.isEmpty(batchNum)) {
                    showToast("请维护效期信息")
                    return
                }
                if (findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_two).visibility == View.VISIBLE && TextUtils.isEmpty(validityBarCode)) {
                    showToast("请维护效期信息")
                    return
                }
                if (findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_three).visibility == View.VISIBLE && TextUtils.isEmpty(productDate)) {
                    showToast("请维护效期信息")
                    return
                }
                if (findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_four).visibility == View.VISIBLE && TextUtils.isEmpty(expirateDate)) {
                    showToast("请维护效期信息")
                    return
                }

                // All four values go into the extras even when their row is hidden; such a value
                // is whatever text that hidden view holds.
                intent.putExtra("batch_num",batchNum)
                intent.putExtra("validity_bar_code",validityBarCode)
                intent.putExtra("product_date",productDate)
                intent.putExtra("expirate_date",expirateDate)
                // RESULT_FIRST_USER is 1, so the caller receives result code 1001 together with
                // this activity's own intent carrying the new extras.
                setResult(Activity.RESULT_FIRST_USER + 1000,intent)
                finish()
            }
        })

        findViewById<TextView>(R.id.input_date_dom).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                dateSelectIndex = 0
                showDatePicker()
            }
        })
        findViewById<TextView>(R.id.input_date_last_date).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                dateSelectIndex = 1
                showDatePicker()
            }
        })
    }

    @SuppressLint("SimpleDateFormat")
    private fun showDatePicker() {
        val selectedDate: Calendar = Calendar.getInstance()
        // The production-date picker opens on the first day of the current month, and the expiry
        // picker opens on today; both keep the current time of day.
        if (dateSelectIndex == 0) {
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), 1)
        } else {
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DAY_OF_MONTH))
        }

        val minDate: Calendar = Calendar.getInstance()
        // The earliest selectable date is January 1 of the year before the current one.
        minDate.set(selectedDate.get(Calendar.YEAR) - 1, Calendar.JANUARY, 1) // 起始日期
        val maxDate: Calendar = Calendar.getInstance()
        maxDate.set(2100, Calendar.DECEMBER, 31)
        datePicker = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(ymd: Date?, v: View?) {
                // Each branch writes the chosen date as yyyyMMdd, then compares it with the other
                // field. A choice that puts the start after the end, or the two dates more than 90
                // days apart, is cleared again.
                when (dateSelectIndex) {
                    0 -> {
                        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd")
                        findViewById<TextView>(R.id.input_date_dom)?.text =
                            "" + dateFormat.format(ymd)
                        // While the other field is still empty, getDateInterval returns 0, so a
                        // first selection is always kept. For example, dates 105 days apart give
                        // 105 > 90, and the new value is erased.
                        if (getDateInterval() < 0){
                            showToast("开始时间不能大于结束时间")
                            findViewById<TextView>(R.id.input_date_dom)?.text = ""
                        }else if (getDateInterval() > 90){
                            showToast("日期跨度不得超过3个月")
                            findViewById<TextView>(R.id.input_date_dom)?.text = ""
                        }
                    }
                    1 -> {
                        val dateFormat: DateFormat = SimpleDateFormat("yyyyMMdd")
                        findViewById<TextView>(R.id.input_date_last_date)?.text =
                            "" + dateFormat.format(ymd)
                        if (getDateInterval() < 0){
                            showToast("结束时间不能小于开始时间")
                            findViewById<TextView>(R.id.input_date_last_date)?.text = ""
                        }else if (getDateInterval() > 90){
                            showToast("日期跨度不得超过3个月")
                            findViewById<TextView>(R.id.input_date_last_date)?.text = ""
                        }
                    }
                }
            }
        })
            .isCyclic(true)
            .setDate(selectedDate)
            .setRangDate(minDate, maxDate)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .isDialog(false).setDividerColor(
                resources.getColor(R.color.line_color)
            )

        val viewGroup = window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        // Anchors the picker to the activity's content view; the soft keyboard is hidden first so
        // it does not cover the picker.
        datePicker = datePicker?.setDecorView(viewGroup)
        DeviceInfo.hideSoftKeyboard(window.decorView)
        setupPickerDialog()
    }

    /**
     * Builds a fresh picker from the current builder on every call, so each tap gets the range and
     * callback set up in showDatePicker.
     */
    private fun setupPickerDialog() {
        pickerDialog = datePicker?.build()
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        // Stretches the picker container to full width and pins it to the bottom of the screen.
        pickerDialog?.dialogContainerLayout!!.layoutParams = params

        pickerDialog?.dialog?.window?.setGravity(Gravity.BOTTOM);
        pickerDialog?.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerDialog?.show()
    }


    private fun initData() {
        val goodsName: String? = intent.getStringExtra("goodsName")
        val goodsFormat: String? = intent.getStringExtra("goodsFormat")
        val goodsBar: String? = intent.getStringExtra("goodsBar")

        // If the lookup by barcode and name returns null, the block is skipped and all four rows
        // stay visible.
        getDataManager()?.queryBatchGoodsDetail(goodsBar, goodsName)?.run {
            // A flag equal to "0" hides its row. The batch flag maps to row one, the validity code
            // to row two, the production date to row three and the expiry date to row four.
            if (TextUtils.equals("0", is_batch_num)) {
                findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_one).visibility =
                    View.GONE
            }
            if (TextUtils.equals("0", is_expirate_date)) {
                findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_four).visibility =
                    View.GONE
            }
            if (TextUtils.equals("0", is_product_date)) {
                findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_three).visibility =
                    View.GONE
            }
            if (TextUtils.equals("0", is_validity_code)) {
                findViewById<ConstraintLayout>(R.id.check_input_goods_date_linear_two).visibility =
                    View.GONE
            }
        }

        findViewById<TextView>(R.id.check_input_goods_name).setText(goodsName)
        findViewById<TextView>(R.id.check_input_goods_format).setText(goodsFormat)
    }

    private fun getDataManager(): OfflineCheckDb? {
        return OfflineCheckDb.getInstance()
    }

    /**
     * Returns the signed number of days from the production date to the expiry date, both read
     * from the views in yyyyMMdd form. The result is negative when the production date comes
     * later.
     */
    @SuppressLint("SimpleDateFormat")
    @Throws(java.lang.RuntimeException::class)
    fun getDateInterval(): Int {
        val strDomStart = "" + findViewById<TextView>(R.id.input_date_dom)?.text
        val strDomEnd = "" + findViewById<TextView>(R.id.input_date_last_date)?.text
        // Returns 0 when either field is empty. Callers treat 0 as valid, so partial input is
        // never rejected.
        if (TextUtils.isEmpty(strDomStart) || TextUtils.isEmpty(strDomEnd)) {
            return 0
        }
        var result = 0
        val format = SimpleDateFormat("yyyyMMdd")
        val d1 = Calendar.getInstance()
        val d2 = Calendar.getInstance()
        try {
            val date1 = format.parse(strDomStart)
            val date2 = format.parse(strDomEnd)
            d1.time = date1
            d2.time = date2
            // whole days from start to end, also across a year boundary
            result = Math.round((d2.timeInMillis - d1.timeInMillis) / (24 * 60 * 60 * 1000.0)).toInt()
        } catch (e: ParseException) {
            // Text that does not parse as yyyyMMdd ends in an unchecked RuntimeException rather
            // than a return value.
            throw RuntimeException(e)
        }
        return result
    }

    override fun createPresenter(): OffLineCheckPresenter {
        return OffLineCheckPresenter()
    }

    override fun onResume() {
        super.onResume()
        // Passes the referrer extra, or null when no intent is present, to the Monitor call on
        // every resume.
        val referUrl = if (intent != null) intent.getStringExtra("key_refer_url") else null
        Monitor.onMonitorEnter(
            this,
            "com.telvivio.model_offline_check.activity.startcheck.OffLineInputGoodsDateActivity",
            "com.telvivio.model_offline_check.activity.startcheck.OffLineInputGoodsDateActivity", "onResume",
            false, arrayOf<Any>(), null, Void.TYPE, 0, null, null, "", null, null, null, referUrl
        )
    }
}
