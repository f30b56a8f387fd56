/*
 * Runs the on-site check-in screen for a delivery task. It validates intent extras, asks the
 * presenter whether the task is already checked in, then shows either a map check-in fragment or a
 * success fragment in fl_map_view. The fragments are found by the tags MAP and PUNCH_SUCCESS,
 * which showPunchSuccess and showPunchFragment use to swap one for the other. The presenter's
 * reply arrives in onPunchDataLoaded, which picks the first fragment to show.
 */
package com.telvivio.furniture.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.quarinex.common.base.BSBaseActivity
import com.quarinex.router.Router
import com.telvivio.furniture.R
import com.telvivio.furniture.fragment.FurniturePunchClockFragment
import com.telvivio.furniture.model.FurniturePunchClockModel
import com.telvivio.furniture.presenter.FPunchClockPresenter
import com.telvivio.furniture.presenter.FPunchClockView
import route.Route
import utils.DateUtils
import titlebar.TitleBarHelper
import statusbar.StatusBarHelper
import kotlinx.android.synthetic.main.location_map_fragment.*

@Route(path = "punchclock")
class FurniturePunchClockActivity : BSBaseActivity<FPunchClockView, FPunchClockPresenter>(), FPunchClockView {

    // Filled from intent extras in initData; the two driver worker fields are read but neither
    // checked nor sent by this class.
    var deliveryTaskId: String? = null
    var wholesalerId: String? = null
    var customerTel: String? = null
    var driverWorkerId: String? = null
    var driverWorkerName: String? = null

    var contractIdList: List<String>? = null

    // Request code matched in onActivityResult to forward album results to the map fragment.
    val ALBUM_PICTURE = 20

    override fun getLayoutId(): Int {
        return R.layout.location_map_fragment;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, title_Bar, android.R.color.white, 255, true)
        TitleBarHelper.setupTitleBar(title_Bar, this, "上门打卡", null, true)
        initData()
    }

    private fun initData() {
        // Each missing or empty required extra shows a toast and finishes the activity. The checks
        // stop at the first failure, in the order task, wholesaler, customer phone, contract ids.
        deliveryTaskId = intent?.extras?.getString("deliveryTaskId")
        wholesalerId = intent?.extras?.getString("wholesalerId")
        customerTel = intent?.extras?.getString("customerTel")
        driverWorkerId = intent?.extras?.getString("driverWorkerId")
        driverWorkerName = intent?.extras?.getString("driverWorkerName")
        val contractIds = intent?.extras?.getString("contractIdList")

        if (TextUtils.isEmpty(deliveryTaskId)) {
            showToast("物流任务id不能为空")
            finish()
            return
        }
        if (TextUtils.isEmpty(wholesalerId)) {
            showToast("经销商id不能为空")
            finish()
            return
        }
        if (TextUtils.isEmpty(customerTel)) {
            showToast("customerTel客户手机号id不能为空")
            finish()
            return
        }
        if (TextUtils.isEmpty(contractIds)) {
            showToast("订单id集合不能为空")
            finish()
            return
        } else {
            // Contract ids arrive as one string joined by |. For example, A|B gives [A, B], and
            // only A is sent with the query.
            contractIdList = contractIds?.split("|")
            if (contractIdList.isNullOrEmpty()) {
                showToast("订单id集合不能为空")
                finish()
                return
            }
        }

        // This progress indicator is hidden again in onPunchDataLoaded.
        showLoadingProgress()
        presenter?.queryPunchClock(deliveryTaskId ?: "", wholesalerId ?: "", contractIdList?.getOrNull(0) ?: "")
    }

    override fun createPresenter(): FPunchClockPresenter {
        return FPunchClockPresenter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results without data are ignored for every request code.
        if (data == null) {
            return
        }
        if (requestCode == ALBUM_PICTURE) {
            val map = supportFragmentManager.findFragmentByTag("MAP")
            (map as? FurniturePunchClockFragment)?.onActivityResult(requestCode, resultCode, data)
        }

    }

    fun showPunchSuccess(address: String, time: String) {
        // Removes the map fragment, if present, before adding the success fragment with the given
        // address and time, so the map is not left underneath.
        val mapFragment = supportFragmentManager?.findFragmentByTag("MAP")
        if (mapFragment != null) {
            supportFragmentManager
                .beginTransaction()
                .remove(mapFragment)
                .commitAllowingStateLoss()
        }

        // The router result is added only if it is a Fragment; otherwise the container stays empty
        // after the map's removal.
        val fragment =
            Router.getInstance().build("punchclocksuccess")
                .withString("address", address)
                .withString("time", time)
                .navigation(this)

        if (fragment is Fragment) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fl_map_view, fragment, "PUNCH_SUCCESS")
                .commitAllowingStateLoss()
        }
    }


    fun showPunchFragment() {
        // Reverses showPunchSuccess: drops the success fragment and adds a new map fragment under
        // the MAP tag.
        val successFragment = supportFragmentManager?.findFragmentByTag("PUNCH_SUCCESS")
        if (successFragment != null) {
            supportFragmentManager
                .beginTransaction()
                .remove(successFragment)
                .commitAllowingStateLoss()
        }
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fl_map_view, FurniturePunchClockFragment(), "MAP")
            .commitAllowingStateLoss()
    }

    override fun onPunchDataLoaded(list: List<FurniturePunchClockModel>?) {
        hideLoadingProgress()
        // Only the first record decides what is shown; a clockResult of 1 means the task is
        // already checked in.
        val clockResult = list?.firstOrNull()?.clockResult
        if (list != null && clockResult == "1") {
            //已打卡
            val fragment =
                Router.getInstance().build("punchclocksuccess")
                    .withString("address", list[0].address)
                    .withString("time", DateUtils.formatDateTime(list[0].clockTime?.toLong() ?: 0L))
                    .withBoolean("no_update", TextUtils.equals(list[0].auditingStatus, "12"))
                    .navigation(this)
            if (fragment is Fragment) {
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fl_map_view, fragment, "PUNCH_SUCCESS")
                    .commitAllowingStateLoss()
            }
        } else {
            // An empty or null list, or any other clockResult, shows the map fragment for checking
            // in.
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fl_map_view, FurniturePunchClockFragment(), "MAP")
                .commitAllowingStateLoss()
        }


    }
}
