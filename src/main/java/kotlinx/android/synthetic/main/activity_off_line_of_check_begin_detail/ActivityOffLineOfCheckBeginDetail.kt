// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout
// activity_off_line_of_check_begin_detail (the ids its activity uses).
package kotlinx.android.synthetic.main.activity_off_line_of_check_begin_detail

import android.app.Activity
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.shell.R

/**
 * Each of these getters runs findViewById again on every read and keeps nothing, so code that
 * reads a view per item or in a loop repeats the search of the view tree; the ids come from the
 * shell module's R.
 */
val Activity.title_bar: TitleBarLayout get() = findViewById(R.id.title_bar)
val Activity.start_check_recycler: RecyclerView get() = findViewById(R.id.start_check_recycler)
val Activity.plan_cons_layout_top: ConstraintLayout get() = findViewById(R.id.plan_cons_layout_top)
/**
 * Like the getters around it, this one needs setContentView to have put this layout on the
 * activity first; before that, the lookup finds no view with the id.
 */
val Activity.tv_choose_inventory_shelf: TextView get() = findViewById(R.id.tv_choose_inventory_shelf)
val Activity.tv_plan_number: TextView get() = findViewById(R.id.tv_plan_number)
val Activity.tv_offline_save_date: TextView get() = findViewById(R.id.tv_offline_save_date)
val Activity.tv_offline_new_add_date: TextView get() = findViewById(R.id.tv_offline_new_add_date)
val Activity.begin_goods_num: TextView get() = findViewById(R.id.begin_goods_num)
val Activity.begin_check_num: TextView get() = findViewById(R.id.begin_check_num)
