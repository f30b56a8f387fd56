// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout
// activity_my_order_to_shop (the ids its activity uses).
package kotlinx.android.synthetic.main.activity_my_order_to_shop

import android.app.Activity
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.shell.R

val Activity.tbl_title: TitleBarLayout get() = findViewById(R.id.tbl_title)
