/*
 * Declares the Retrofit calls for printing: a lock request, two form queries for print orders and
 * end calls, and a JSON callback upload. Each call takes its full address as its first argument,
 * and each returns an RxJava Observable that sends the request when subscribed.
 */
package app.print;

import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.common.model.BaseDataEntity4;
import com.quarinex.lsgc.order.LSOrderListModel;
import com.quarinex.lsgc.order.LSOrderPrintEndcallModel;

import network.JsonRequestBody;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PrintApi {
    /**
     * Retrofit leaves a query parameter out of the request when its value is null.
     */
    @GET
    Observable<BaseDataEntity3> acquireLock(@Url String url, @Query("lockName") String lockName, @Query("expire") String expire, @Query("lockTimeout") String lockTimeout);

    /**
     * FieldMap needs FormUrlEncoded; a null key or value in the map makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity4<LSOrderListModel>> queryPrintOrders(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity4<LSOrderPrintEndcallModel>> queryPrintEndcall(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The headers mark the body as JSON.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<BaseDataEntity3<String>> uploadPrintCallback(@Url String url, @Body JsonRequestBody jsonObject);

}
