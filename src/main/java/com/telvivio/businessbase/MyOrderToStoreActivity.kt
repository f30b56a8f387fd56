/*
 * Shows two tabs over a ViewPager2 holding two BaseAppointToShopFragment pages, and keeps tab and
 * page selection in step in both directions. onCreate runs initView first, which sets up the title
 * bar and looks up tabLayout and mViewPager; initTabs and initViewPager rely on both fields
 * already being set. Whenever a tab becomes selected, updateTabs restyles every tab and reports
 * the chosen title through trackOnTab. onResume reports entry to the screen to Monitor, along with
 * the refer URL taken from the intent.
 */
package com.telvivio.businessbase

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.quarinex.common.base.BSBaseActivity
import com.quarinex.monitor.Monitor
import com.daldenia.sdeer.mine.adapter.ViewPagerFragmentStateAdapter
import com.telvivio.businessbase.appointtoshop.BaseAppointToShopFragment
import kotlinx.android.synthetic.main.activity_my_order_to_shop.*
import route.Route
import titlebar.TitleBarHelper
import statusbar.StatusBarHelper

@Route(path = "ordertomyshop")
class MyOrderToStoreActivity : BSBaseActivity<LTOrderToStoreView, LTOrderToStorePresenter>(),
    LTOrderToStoreView {
    private lateinit var mViewPager: ViewPager2
    private var tabLayout: TabLayout? = null

    /**
     * Each title becomes one custom tab in initTabs, in this order, so position 0 lines up with
     * the first fragment added in initViewPager and position 1 with the second.
     */
    private val titles = arrayOf("未服务", "已服务")
    override fun createPresenter(): LTOrderToStorePresenter {
        return LTOrderToStorePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_order_to_shop
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initTabs()
        initViewPager()
    }

    private fun initTitleBar() {
        StatusBarHelper.setStatusBarBackground(this, tbl_title, R.drawable.bzui_titlebar_background, 0, true)
        TitleBarHelper.setTitleBar(tbl_title, this, "我的预约到店", null, true)
    }
    override fun removeWrittenOffOrder(i: Int) {

    }

    override fun onOrderCountChanged(i: Int) {

    }

    override fun showOrderUsers(orderUserList: MutableList<out SdeerOrderUser>) {

    }

    private fun initTabs() {
        for (i in titles.indices) {
            // Each tab uses its own inflated item_tab_order_to_shop view, so updateTabs can later
            // find that tab's tab_title and tab_bottom children by id.
            val tabView =
                LayoutInflater.from(this).inflate(R.layout.item_tab_order_to_shop, null)
            val item = tabView.findViewById<TextView>(R.id.tab_title)
            item.text = titles[i]
            val newTab = tabLayout?.newTab()
            newTab?.customView = tabView
            tabLayout?.addTab(newTab!!)
        }
        // The selection listener is attached only after the tabs are added, so this direct call
        // applies the first tab's bold title, colour and bottom line; the !! requires initView to
        // have found tabLayout already.
        updateTabs(tabLayout?.getTabAt(0)!!)
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tapping the selected tab again also runs updateTabs, so a repeated tap sends one
            // more tracking event for the same title.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                mViewPager.currentItem = tab?.position ?: 0
                updateTabs(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Changing the page here fires onPageSelected, which finds this tab already
                // selected and does not select it again, so the two listeners do not call each
                // other in a loop.
                mViewPager.currentItem = tab?.position ?: 0
                updateTabs(tab)
            }

        })
    }

    private fun updateTabs(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        // With a null tabLayout the count is 0. With two tabs the loop visits 0, 1 and 2;
        // getTabAt(2) is null, so the safe calls leave both views null and that pass changes
        // nothing.
        val count = tabLayout?.tabCount ?: 0
        for (i in 0..count) {
            val tabTitle =
                tabLayout?.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tab_title)
            val bottomLine = tabLayout?.getTabAt(i)?.customView?.findViewById<View>(R.id.tab_bottom)
            // Only the tab at the selected position is tracked, so each call sends at most one
            // event.
            if (i == tab.position) {
                tabTitle?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                tabTitle?.setTextColor(Color.parseColor("#584DFF"))
                bottomLine?.visibility = View.VISIBLE
                var trackValue = getString(R.string.track_value)
                // The track_value resource is used as a format string, filled with the key Tabname
                // and the tab's text, or an empty string when the title view or its text is
                // missing.
                trackValue = String.format(trackValue, "Tabname", tabTitle?.text?.toString() ?: "")
                trackOnTab(trackValue)
            } else {
                tabTitle?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                tabTitle?.setTextColor(Color.parseColor("#6A6B76"))
                // INVISIBLE keeps the line's space in the layout, unlike GONE, so a tab's height
                // does not change when the selection moves away from it.
                bottomLine?.visibility = View.INVISIBLE
            }
        }
    }

    private fun initViewPager() {
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // A swipe changes the page without any tab event, so the matching tab is selected
                // here. The isSelected check skips select on a tab that a tap already selected,
                // which would otherwise fire onTabReselected and a second tracking event.
                val selectedTab = tabLayout?.getTabAt(position)
                if (selectedTab != null && !selectedTab.isSelected) {
                    selectedTab.select()
                }
                // Moves the tab strip's indicator and scroll to the page with no partial offset.
                tabLayout?.setScrollPosition(position, 0f, true)
            }
        })
        // With only two pages, a limit of 3 keeps both fragments alive whichever page is shown.
        mViewPager.offscreenPageLimit = 3
        val list = ArrayList<BaseAppointToShopFragment>()
        list.add(BaseAppointToShopFragment.createFragment(1))
        list.add(BaseAppointToShopFragment.createFragment(3))
        val adapter =
            ViewPagerFragmentStateAdapter(this, list)
        mViewPager.adapter = adapter
    }

    private fun initView() {
        initTitleBar()
        tabLayout = findViewById(R.id.tab_layout)
        mViewPager = findViewById(R.id.viewpager)
    }
    override fun setData(list: MutableList<out BookingOrder>?) {

    }
    override fun onResume() {
        super.onResume()
        // getStringExtra returns null when the extra is absent, and that null is passed on to
        // Monitor unchanged.
        val referUrl = intent?.getStringExtra("key_refer_url")
        Monitor.onMonitorEnter(this, "com.telvivio.businessbase.MyOrderToStoreActivity",
            "com.telvivio.businessbase.MyOrderToStoreActivity", "onResume", false, arrayOfNulls<Any>(0), null,
            Void.TYPE, 0, null, null, "05", null, null, null, referUrl)
    }

    // Reports the selected tab to the analytics monitor
    private fun trackOnTab(tabName: String?) {
        val referUrl = intent?.getStringExtra("key_refer_url")
        // tabName goes both into the argument array and as tabName.toString(); for a null tabName,
        // Kotlin's toString gives the text "null".
        Monitor.onMonitorMethod(this, "com.telvivio.businessbase.MyOrderToStoreActivity",
            "com.telvivio.businessbase.MyOrderToStoreActivity", "trackOnTab", false, arrayOf<Any?>(tabName),
            arrayOf<Class<*>>(String::class.java), Void.TYPE, 0, null, 20307.toString(), "05", null,
            tabName.toString(), null, referUrl)
    }
}
