// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout
// fragment_order_to_shop (the ids its fragment uses).
package kotlinx.android.synthetic.main.fragment_order_to_shop

import androidx.fragment.app.Fragment
import com.quarinex.common.view.bbsview.BBSRecyclerView
import com.quarinex.shell.R

val Fragment.bbs_recyclerView: BBSRecyclerView get() = view!!.findViewById(R.id.bbs_recyclerView)
