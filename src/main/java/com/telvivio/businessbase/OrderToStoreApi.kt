package com.telvivio.businessbase

import com.quarinex.common.model.BaseDataEntity3
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The store booking services: a tab's bookings a page at a time, and writing a booking off when
 * the customer has come.
 */
@JvmSuppressWildcards
interface OrderToStoreApi {

    @GET
    fun getOrderList(@Url url: String, @QueryMap query: Map<String, String>): Observable<BaseDataEntity3<BookingOrderPage>>

    @FormUrlEncoded
    @POST
    fun writeOffOrder(@Url url: String, @FieldMap query: Map<String, String>): Observable<BaseDataEntity3<BookingOrder>>

    companion object {
        const val URL_ORDER_LIST = "storeorder/list"
        const val URL_WRITE_OFF = "storeorder/writeoff"
    }
}
