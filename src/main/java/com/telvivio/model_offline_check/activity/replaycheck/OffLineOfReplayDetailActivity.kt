/*
 * Shows the replay tasks stored in the offline database as a plain text list, with no presenter
 * work. onCreate sets up the title bar and the list once. onResume reloads every stored task into
 * the adapter each time the screen comes forward. A tap routes the chosen task, as a parcelable
 * extra, to the re-count screen.
 */
package com.telvivio.model_offline_check.activity.replaycheck

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.common.base.BSBaseActivity
import com.quarinex.common.base.BSBasePresenterImpl
import com.quarinex.common.base.BSBaseView
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.router.Router
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.adapter.OffLineTextListAdapter
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel
import offlinedb.EntityManager
import route.Route
import statusbar.StatusBarHelper
import titlebar.TitleBarHelper

/**
 * The replay's goods: the downloaded replay tasks, each with its count and state. A tap opens the
 * task's re-count ("offlinereplayeditgoods"), which stores it; coming back shows the list again.
 */
@Route(path = "offlinereplaydetail")
class OffLineOfReplayDetailActivity : BSBaseActivity<BSBaseView, BSBasePresenterImpl<BSBaseView>>(), BSBaseView {

    /**
     * An anonymous subclass kept in a private property, so its extra setTasks stays callable from
     * this class. It is built with the activity as its context before onCreate runs.
     */
    private val taskAdapter = object : OffLineTextListAdapter<RePlayTaskModel>(this) {
        // Each task gets two lines: the goods name and code, then the count and state text.
        // Missing values are left empty.
        override fun textOf(item: RePlayTaskModel): String =
            (item.goodsName ?: "") + " " + (item.goodsCode ?: "") + "\n盘点量 " + (item.amount ?: "") + "  " + (item.stateDescribe ?: "")

        override fun onItemClick(item: RePlayTaskModel) {
            // The whole task is passed as the "itemModel" parcelable extra.
            Router.getInstance().build("offlinereplayeditgoods").withParcelable("itemModel", item).navigation(mContext)
        }

        fun setTasks(tasks: List<RePlayTaskModel>) {
            // The list is copied, so later changes to the loaded list do not alter the rows shown.
            items = ArrayList(tasks)
            notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_off_line_of_replay_detail
    }

    override fun createPresenter(): BSBasePresenterImpl<BSBaseView> {
        // The screen reads only the local database, so a bare base presenter is enough.
        return BSBasePresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBar(this, findViewById<TitleBarLayout>(R.id.title_bar), R.drawable.bzui_titlebar_background, 255, true)
        TitleBarHelper.setupTitleBar(findViewById<TitleBarLayout>(R.id.title_bar), this, "复盘商品")
        val recycler = findViewById<RecyclerView>(R.id.replay_goods_recycler)
        recycler.layoutManager = LinearLayoutManager(this)
        // The adapter starts empty; rows arrive in onResume, which runs after onCreate.
        recycler.adapter = taskAdapter
    }

    override fun onResume() {
        super.onResume()
        // The re-count stores its task on leaving, so each return reads the tasks again.
        EntityManager.getInstance().taskModelDao.detachAll()
        // Every stored task is shown, and with none stored the list stays empty.
        taskAdapter.setTasks(EntityManager.getInstance().taskModelDao.loadAll())
    }
}
