/*
 * Shows a centered hint over the list while the list reports itself empty. The hint view is
 * created and added once, on the first empty report, and after that it is only shown or hidden.
 */
package empty

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quarinex.common.view.bbsview.BBSRecyclerView

/**
 * Shows "暂无数据" over a list while it has no rows.
 */
class EmptyViewHelper(private val listView: BBSRecyclerView) : BBSRecyclerView.EmptyHandler {

    private var hint: TextView? = null

    override fun showEmpty(empty: Boolean) {
        if (hint == null && empty) {
            hint = TextView(listView.context).apply {
                text = "暂无数据"
                gravity = Gravity.CENTER
            }
            listView.addView(hint, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        // Before the first empty report hint is null, so a non-empty report does nothing.
        hint?.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
