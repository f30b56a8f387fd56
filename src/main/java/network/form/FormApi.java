/*
 * Retrofit service returning raw ResponseBody observables for a URL given by the caller. It offers
 * a form-encoded POST that sends the map as fields and a GET that sends it as query parameters.
 */
package network.form;

import okhttp3.ResponseBody;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface FormApi {

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> params);

    /**
     * get  不能有@FormUrlEncoded
     */
    @GET
    Observable<ResponseBody> getWithQuery(@Url String url, @QueryMap Map<String, String> params);


}
