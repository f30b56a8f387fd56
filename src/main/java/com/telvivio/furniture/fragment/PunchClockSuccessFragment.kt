package com.telvivio.furniture.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.telvivio.furniture.R
import com.telvivio.furniture.activity.FurniturePunchClockActivity
import route.Route

/**
 * The punch's result inside the punch screen: where ("address") and when ("time") the door was
 * punched. Unless "no_update" is set (the punch is being audited), the driver may punch again,
 * which brings the punch page back.
 */
@Route(path = "punchclocksuccess")
class PunchClockSuccessFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_punch_clock_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_punch_address).text = arguments?.getString("address")
        view.findViewById<TextView>(R.id.tv_punch_time).text = arguments?.getString("time")
        val again = view.findViewById<TextView>(R.id.tv_punch_again)
        again.visibility = if (arguments?.getBoolean("no_update") == true) View.GONE else View.VISIBLE
        again.setOnClickListener { (activity as FurniturePunchClockActivity).showPunchFragment() }
    }
}
