/*
 * Renders a check plan, passed as a serializable extra, into one block of text. Fixed label lines
 * come first for the plan's fields, with the range name chosen from countLimit. One line follows
 * for each covered item's code and name. With no extra, every field shows empty and the range
 * falls to the default label.
 */
package com.telvivio.model_offline_check.activity.startcheck

import android.os.Bundle
import android.widget.TextView
import com.quarinex.common.base.BSBaseActivity
import com.quarinex.common.base.BSBasePresenterImpl
import com.quarinex.common.base.BSBaseView
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.model.DataModel
import route.Route
import statusbar.StatusBarHelper
import titlebar.TitleBarHelper

/**
 * The detail of a check plan (the "detailModel" extra): number, department, range, date, who
 * made it and when, remark, and the categories, brands or goods it covers.
 */
@Route(path = "offlinestartcheckdetail")
class OffLineOfStartCheckDetailActivity : BSBaseActivity<BSBaseView, BSBasePresenterImpl<BSBaseView>>(), BSBaseView {

    override fun getLayoutId(): Int {
        return R.layout.activity_off_line_of_start_check_detail
    }

    override fun createPresenter(): BSBasePresenterImpl<BSBaseView> {
        return BSBasePresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBar(this, findViewById<TitleBarLayout>(R.id.title_bar), R.drawable.bzui_titlebar_background, 255, true)
        TitleBarHelper.setupTitleBar(findViewById<TitleBarLayout>(R.id.title_bar), this, "计划详情")
        // A missing extra leaves plan null, so countLimit reads as 3 and the range falls to the
        // default label. Any index outside 0..2 does the same, while countLimit 1 picks the second
        // label.
        val plan = intent.getSerializableExtra("detailModel") as DataModel?
        // countLimit 0..3 as the check screens name it; anything else is a single-goods check.
        val range = arrayOf("全场盘点", "品类盘点", "品牌盘点").getOrElse(plan?.countLimit ?: 3) { "单品盘点" }
        // The lines keep this order, and a null field shows its label with nothing after it.
        val lines = arrayListOf(
            "计划单号：" + (plan?.planBillNum ?: ""),
            "盘点部门：" + (plan?.deptCode ?: "") + " " + (plan?.deptName ?: ""),
            "盘点范围：" + range,
            "盘点日期：" + (plan?.countDate ?: ""),
            "创建人：" + (plan?.createUserName ?: ""),
            "创建时间：" + (plan?.createTime ?: ""),
            "备注：" + (plan?.remark ?: ""))
        // Covered items follow the fixed lines as code and name. A null detail list adds no lines.
        plan?.detailList?.forEach { lines.add((it.itemCode ?: "") + " " + (it.itemName ?: "")) }
        // All lines go into one TextView, joined by newlines.
        findViewById<TextView>(R.id.tv_plan_detail).text = lines.joinToString("\n")
    }
}
