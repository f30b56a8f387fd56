/*
 * Lets the user pick one shelf from the offline database, first narrowed by a category code passed
 * in the intent and then by a search text. onCreate loads the shelves into shelfList, which stays
 * the base set for the page. Every search, whether from the Enter key, the search button or a scan
 * result, filters that base set and hands the matches to the adapter. Tapping a row returns that
 * shelf as "shelfData" with result code 1 and closes the page. The EventBusHelper call in onCreate
 * is paired with removeStickyEvent in onDestroy, where the database instance is also released.
 */
package com.telvivio.model_offline_check.activity.startcheck

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarinex.common.base.BSBaseActivity
import com.quarinex.common.base.BSBasePresenterImpl
import com.quarinex.common.base.BSBaseView
import com.quarinex.common.function.event.LSScanToH5Event
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.monitor.Monitor
import com.quarinex.router.Router
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.adapter.SelectInventoryShelfAdapter
import com.telvivio.model_offline_check.daomodel.ShelfModel

import offlinedb.OfflineCheckDb

import route.Route

import app.event.EventBusHelper

import titlebar.TitleBarHelper

import statusbar.StatusBarHelper

/**
 * 选择货架页面
 */
@Route(path = "chooseinventoryshelf")
class ChooseInventoryShelfActivity : BSBaseActivity<BSBaseView, BSBasePresenterImpl<BSBaseView>>() {
    /**
     * Never changed by searches, so clearing the search box shows the full category list again.
     */
    private var shelfList = arrayListOf<ShelfModel>() //list中筛选后的结果


    /**
     * Rebuilt from shelfList on each non-empty search; it is never filtered further.
     */
    private var filteredShelfList = arrayListOf<ShelfModel>()//为了实现快速筛选
    private var adapter: SelectInventoryShelfAdapter? = null
    override fun createPresenter(): BSBasePresenterImpl<BSBaseView> {
        return BSBasePresenterImpl()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_inventory_shelf
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with removeStickyEvent in onDestroy.
        EventBusHelper.postSticky(this)
        StatusBarHelper.applyStatusBar(this, findViewById<TitleBarLayout>(R.id.title_bar), R.drawable.bzui_titlebar_background, 255, true)
        TitleBarHelper.initTitleBar(findViewById<TitleBarLayout>(R.id.title_bar), this, "货架选择")
        adapter = SelectInventoryShelfAdapter(this)
        findViewById<RecyclerView>(R.id.select_inventory_recycler).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.select_inventory_recycler).adapter = adapter
        initListeners()
        val dbm = OfflineCheckDb.getInstance()
        val allShelf = dbm.queryShelves(false)
        var categoryCode = intent.getStringExtra("categoryCode")
        // With no shelves the page shows a toast and finishes; finish() does not stop onCreate, so
        // the focus request below still runs.
        if (allShelf.size < 1) {
            showToast("未查询到可用货架")
            finish()
        } else {
            shelfList = arrayListOf<ShelfModel>()
            //根据分类筛选可用货架
            if (!TextUtils.isEmpty(categoryCode)) {
                for (shelf in allShelf) {
                    if (TextUtils.equals(
                            shelf.category_code, categoryCode)) {
                        shelfList.add(shelf)
                    }
                }
            } else {
                for (shelf in allShelf) {
                    shelfList.add(shelf)
                }
            }
            adapter?.setModelList(shelfList)
        }
        findViewById<EditText>(R.id.search_edit).requestFocus()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.removeStickyEvent(this)
        // Released here so the database instance is not held after the page closes.
        OfflineCheckDb.getInstance().release()
    }

    override fun onResume() {
        super.onResume()
        val referUrl = intent?.getStringExtra("key_refer_url")
        Monitor.onMonitorEnter(this,
            "com.telvivio.model_offline_check.activity.startcheck.ChooseInventoryShelfActivity",
            "com.telvivio.model_offline_check.activity.startcheck.ChooseInventoryShelfActivity", "onResume", false,
            arrayOfNulls<Any>(0), null, Void.TYPE, 0, null, null, "", null, null, null, referUrl)
    }

    private fun initListeners() {
        findViewById<EditText>(R.id.search_edit).setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    // Only key-up runs the filter, but the branch returns true for both down and
                    // up, so the EditText never handles Enter itself.
                    when (event.action) {
                        KeyEvent.ACTION_UP -> {
                            filterShelves()
                        }
                        else -> {
                        }
                    }
                    true
                }
                else -> false
            }
        }
        findViewById<TextView>(R.id.tv_search).setOnClickListener {
            filterShelves()
        }
        adapter?.setSelectBack(object : SelectInventoryShelfAdapter.ShelfSelectListener {
            override fun onSelect(item: ShelfModel) {
                // Writes into the intent that started this page, so the result also carries that
                // intent's original extras, such as categoryCode.
                intent.putExtra("shelfData", item)
                setResult(1, intent)
                finish()
            }

        })
        findViewById<ImageView>(R.id.img_shelf_scan).setOnClickListener {
            // The "shelfCode" callback name is the value onEventMainThread checks to tell its own
            // scans from others.
            Router.getInstance().build("lsscan").withString("type", "3")
                .withString("callbackName", "shelfCode").navigation(mContext)
        }
    }

    private fun filterShelves() {
        val searchContent = findViewById<EditText>(R.id.search_edit).text.toString()
        if (TextUtils.isEmpty(searchContent)) {
            adapter?.setModelList(shelfList)
        } else {
            filteredShelfList = arrayListOf()
            for (model in shelfList) {
                // Case-sensitive substring match on code or description. For example, "A1" matches
                // code "A12" and also any description containing "A1".
                if (model.shelf_code.indexOf(searchContent) != -1 || model.shelf_desc
                        .indexOf(searchContent) != -1) {
                    filteredShelfList.add(model)
                }
            }
            adapter?.setModelList(filteredShelfList)
        }
    }

    fun onEventMainThread(event: LSScanToH5Event?) {
        if (event == null) {
            throw NullPointerException()
        }
        // Events sent with other callback names are ignored.
        if (TextUtils.equals("shelfCode", event.h5CallBack)) {
            // A null result is dropped silently, while an empty one shows a failure toast.
            if (event.scanResult == null) {
                return
            }
            if (TextUtils.isEmpty(event.scanResult)) {
                showToast("扫码结果失败")
                return
            }
            // The scan result fills the search box, so a scan filters exactly like typed text.
            findViewById<EditText>(R.id.search_edit).setText(event.scanResult)
            filterShelves()
        }
    }

}
