/*
 * Shows workbench tool entries as a five-column menu grid and opens an entry's link through Router
 * when it is tapped. setData turns the content of type-10 items into LSB2BToolsBaseModel objects,
 * and the "自定义" entry gets a local add icon instead of its image. The click listener builds a
 * behavior tracking model for every other entry and sends appTabCodes with each navigation.
 */
package com.quarinex.workbench.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.quarinex.component.function.behaviortrack.BehaviorTrackModel
import com.quarinex.router.Router
import com.quarinex.tool.model.LSB2BToolsBaseModel
import com.quarinex.tool.view.LSB2BToolsCustomMenuLayout
import com.quarinex.workbench.R
import com.quarinex.workbench.adapter.WorkBenchAdapter
import common.DisplayUtils
import workbench.item.WorkbenchContentListItem
import workbench.item.WorkbenchItem

class WorkBenchToolsViewHolder(itemView: View, var appTabCodes: String?) :
    WorkBenchAdapter.RKCardViewHolder(itemView) {
    private val menuLayout: LSB2BToolsCustomMenuLayout = itemView.findViewById(R.id.tools_channel_layout)
    private val context: Context = itemView.context

    init {
        val params = menuLayout.layoutParams as ViewGroup.MarginLayoutParams
        // 6.7dp, converted to pixels, is applied to both sides.
        val margin = DisplayUtils.dp2px(context, 6.7f)
        params.leftMargin = margin
        params.rightMargin = margin
        menuLayout.layoutParams = params
        menuLayout.setEditState(false)
        menuLayout.setColumnCount(5)
        menuLayout.setOnMenuItemClickListener(object : LSB2BToolsCustomMenuLayout.OnMenuItemClickListener {
            override fun onMenuItemClick(itemView: View?, obj: LSB2BToolsBaseModel?) {
                // “自定义”菜单不生成行为埋点
                var trackModel: BehaviorTrackModel? = null
                // If obj is null, its text does not match, so a track model with empty strings is
                // still built.
                val isEditText = TextUtils.equals(obj?.text, "自定义")
                if (!isEditText) {
                    trackModel = BehaviorTrackModel("打开", obj?.limitId
                            ?: "", obj?.text ?: "")
                }

                // A missing link becomes an empty path.
                Router.getInstance().build(obj?.link ?: "")
                        .withParcelable("behavior_track_model", trackModel)
                        .withString("key_appTabCodes", appTabCodes)
                        .navigation(context)
            }

            override fun isMenuItemEnabled(obj: LSB2BToolsBaseModel?): Boolean {
                return true
            }
        })
    }

    override fun setData(item: WorkbenchItem?) {
        // Null items and any type other than 10 leave the layout showing its previous data.
        if (item?.type == 10) {
            // A type-10 item must be a WorkbenchContentListItem, or this cast throws.
            val toolsModel = item as WorkbenchContentListItem
            val data = mutableListOf<LSB2BToolsBaseModel>()
            // Null content gives an empty list, which clears the menu.
            toolsModel.content?.forEach { entityBean ->
                val bean = LSB2BToolsBaseModel()
                if (TextUtils.equals(entityBean.text, "自定义")) {
                    bean.setLocalImageRes(R.drawable.tool_icon_add_menu)
                } else {
                    bean.image = entityBean.image
                }
                bean.text = entityBean.text
                bean.link = entityBean.link
                bean.limitId = entityBean.limitId
                data.add(bean)
            }
            menuLayout.setMenuData(data, DisplayUtils.dp2px(context, 40F))
        }
    }
}
