package com.telvivio.businessbase

import com.telvivio.businessbase.appointtoshop.BaseAppointToShopAdapter
import com.telvivio.businessbase.appointtoshop.BaseAppointToShopFragment

/**
 * A tab of bookings; the not-yet-served rows can be written off.
 */
class AppointToStoreFragment : BaseAppointToShopFragment() {

    override fun getAdapter(): BaseAppointToShopAdapter {
        return object : BaseAppointToShopAdapter(activity!!) {
            override fun onWriteOff(order: BookingOrder) {
                presenter?.writeOffOrder(order.id)
            }
        }
    }
}
