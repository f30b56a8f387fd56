/*
 * Retrofit declarations for the delivery punch services. Each call takes its relative address
 * through @Url. The query goes as GET query parameters, and the punch goes as a form-encoded POST
 * body. @JvmSuppressWildcards keeps the Map<String, String> parameters from being seen as wildcard
 * types, which Retrofit rejects.
 */
package com.telvivio.furniture.presenter

import com.quarinex.common.model.BaseDataEntity3
import com.telvivio.furniture.model.FurniturePunchClockModel
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The delivery punch services: the punches of a delivery, and a new punch.
 */
@JvmSuppressWildcards
interface FurnitureApi {

    @GET
    fun queryPunchClock(@Url url: String, @QueryMap query: Map<String, String>): Observable<BaseDataEntity3<List<FurniturePunchClockModel>>>

    @FormUrlEncoded
    @POST
    fun punchClock(@Url url: String, @FieldMap query: Map<String, String>): Observable<BaseDataEntity3<FurniturePunchClockModel>>

    companion object {
        // These are relative paths, resolved against the Retrofit base URL.
        const val URL_PUNCH_LIST = "furniture/punch/list"
        const val URL_PUNCH = "furniture/punch"
    }
}
