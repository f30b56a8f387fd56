// Stand-in for the kotlin-android-extensions synthetic views of layout pos_vs_cashier_activity (the
// removed compiler plugin): the ids PosVSCashierReturnActivity uses, looked up on the activity.
package kotlinx.android.synthetic.main.pos_vs_cashier_activity

import android.app.Activity
import android.widget.TextView
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.pos.R

val Activity.tbl_title: TitleBarLayout get() = findViewById<TitleBarLayout>(R.id.tbl_title)!!
val Activity.need_pay1: TextView get() = findViewById<TextView>(R.id.need_pay1)!!
val Activity.tv_need_pay_title: TextView get() = findViewById<TextView>(R.id.tv_need_pay_title)!!
val Activity.tv_pay: TextView get() = findViewById<TextView>(R.id.tv_pay)!!
