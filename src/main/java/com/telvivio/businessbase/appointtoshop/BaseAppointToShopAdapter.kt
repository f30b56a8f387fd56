/*
 * Binds each booking of the load-more list into a row. What a write-off does is left to subclasses
 * through onWriteOff, which AppointToStoreFragment routes to its presenter with the booking id.
 */
package com.telvivio.businessbase.appointtoshop

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter
import com.telvivio.businessbase.BookingOrder
import com.telvivio.businessbase.R
import utils.DateUtils

/**
 * Booking rows: customer, time, state, and a write-off button on bookings not yet served.
 */
abstract class BaseAppointToShopAdapter(context: Context) : KWRecyclerLoadMoreAdapter<BookingOrder>(context) {

    /**
     * Called with the row's booking when its write-off button is tapped.
     */
    abstract fun onWriteOff(order: BookingOrder)

    class OrderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val user: TextView = view.findViewById(R.id.tv_order_user)
        val time: TextView = view.findViewById(R.id.tv_order_time)
        val state: TextView = view.findViewById(R.id.tv_order_state)
        val writeOff: TextView = view.findViewById(R.id.tv_order_write_off)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderHolder(layoutInflater.inflate(R.layout.item_order_to_shop, parent, false))
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateContentViewHolder only ever makes OrderHolder.
        holder as OrderHolder
        val order = data[position]
        // A missing name or mobile leaves that part empty, so a booking with neither shows a
        // single space.
        holder.user.text = "${order.userName ?: ""} ${order.mobile ?: ""}"
        holder.time.text = DateUtils.formatDateTime(order.reservationTime)
        // Only state 3 counts as served. State 1, and any other value, shows "未服务" together with
        // the write-off button.
        val served = order.reservationState == 3
        holder.state.text = if (served) "已服务" else "未服务"
        holder.writeOff.visibility = if (served) View.GONE else View.VISIBLE
        // Set on every bind, even when the button is hidden, so the listener always holds this
        // row's booking.
        holder.writeOff.setOnClickListener { onWriteOff(order) }
    }
}
