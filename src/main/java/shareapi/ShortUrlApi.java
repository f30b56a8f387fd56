/*
 * Posts form fields to a fixed short-link service and emits the ShortUrlModel it returns.
 */
package shareapi;

import io.reactivex.Observable;

import java.util.Map;

import shorturl.ShortUrlModel;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShortUrlApi {
    @FormUrlEncoded
    @POST("https://short.babyshop.example/api/v1/convert")
    Observable<ShortUrlModel> convertShortUrl(@FieldMap Map<String, String> params);
}
