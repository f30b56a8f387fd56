/*
 * Declares one Retrofit call that posts a product id and platform number as form fields to the
 * address passed in. It returns an Observable that sends the request on subscription.
 */
package report;

import com.quarinex.common.model.BaseDataEntity3;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Reports a visit of a product's material page.
 */
public interface ReportApi {

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity3> visit(@Url String url, @Field("productId") String productId,
                                      @Field("platformNum") String platformNum);
}
