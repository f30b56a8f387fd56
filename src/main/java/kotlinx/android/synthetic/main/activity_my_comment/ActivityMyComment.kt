// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout
// activity_my_comment (the ids its activity uses).
package kotlinx.android.synthetic.main.activity_my_comment

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quarinex.common.view.bbsview.BBSRecyclerView
import com.quarinex.shell.R

/**
 * Each property runs findViewById again on every read, with no caching, and takes its view type
 * from the declared property type. The result goes into a non-null type, so reading an id that the
 * current layout lacks fails with a NullPointerException.
 */
val Activity.cl_time: ConstraintLayout get() = findViewById(R.id.cl_time)
val Activity.iv_time_up: ImageView get() = findViewById(R.id.iv_time_up)
val Activity.iv_time_down: ImageView get() = findViewById(R.id.iv_time_down)
val Activity.ll_replay: LinearLayout get() = findViewById(R.id.ll_replay)
val Activity.tv_no_reply: TextView get() = findViewById(R.id.tv_no_reply)
val Activity.ll_negative_comment: LinearLayout get() = findViewById(R.id.ll_negative_comment)
val Activity.tv_negative_comment: TextView get() = findViewById(R.id.tv_negative_comment)
val Activity.bbs_recyclerView: BBSRecyclerView get() = findViewById(R.id.bbs_recyclerView)
