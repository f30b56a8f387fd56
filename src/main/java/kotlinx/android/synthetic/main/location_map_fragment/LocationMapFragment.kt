// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout
// location_map_fragment (the ids its activity uses).
package kotlinx.android.synthetic.main.location_map_fragment

import android.app.Activity
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.shell.R

val Activity.title_Bar: TitleBarLayout get() = findViewById(R.id.title_Bar)
