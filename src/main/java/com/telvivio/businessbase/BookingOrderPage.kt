package com.telvivio.businessbase

/**
 * A page of bookings and how many bookings the tab holds in all.
 */
class BookingOrderPage {
    var count: Int = 0
    var list: List<BookingOrder>? = null
}
