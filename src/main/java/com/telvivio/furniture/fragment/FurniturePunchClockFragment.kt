package com.telvivio.furniture.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telvivio.furniture.R
import com.telvivio.furniture.activity.FurniturePunchClockActivity
import com.telvivio.furniture.model.FurniturePunchClockModel
import com.telvivio.furniture.presenter.FPunchClockPresenter
import com.telvivio.furniture.presenter.FPunchClockView
import utils.DateUtils

/**
 * The punch page of a delivery: the address at the customer's door (a map SDK would locate it;
 * here the driver confirms it) and the punch button. A punch the server accepts turns the page
 * into the success page.
 */
class FurniturePunchClockFragment : Fragment() {

    private val presenter = FPunchClockPresenter()
    private var punchView: FPunchClockView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_furniture_punch_clock, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host = activity as FurniturePunchClockActivity
        // The presenter holds its view weakly: this field keeps it alive while the page is.
        punchView = object : FPunchClockView by host {
            override fun onPunchDataLoaded(list: List<FurniturePunchClockModel>?) {}

            override fun onPunchClocked(model: FurniturePunchClockModel) {
                host.showPunchSuccess(model.address ?: "", DateUtils.formatDateTime(model.clockTime?.toLong() ?: 0L))
            }
        }
        presenter.attachView(punchView)
        val address = view.findViewById<EditText>(R.id.et_punch_address)
        view.findViewById<TextView>(R.id.tv_punch_clock).setOnClickListener {
            val text = address.text.toString().trim()
            if (TextUtils.isEmpty(text)) {
                host.showToast("请确认打卡地址")
                return@setOnClickListener
            }
            val params = HashMap<String, String>()
            params["deliveryTaskId"] = host.deliveryTaskId ?: ""
            params["wholesalerId"] = host.wholesalerId ?: ""
            params["customerTel"] = host.customerTel ?: ""
            params["contractIds"] = host.contractIdList?.joinToString("|") ?: ""
            params["driverWorkerId"] = host.driverWorkerId ?: ""
            params["driverWorkerName"] = host.driverWorkerName ?: ""
            params["address"] = text
            presenter.punchClock(params)
        }
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }
}
