/*
 * Retrofit GET that takes the full URL per call and every query parameter from the map, returning
 * a wrapped user-info entity.
 */
package app.sample.api;

import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.sample.model.SampleUserInfoEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface SampleUserApi {

    @GET
    Observable<BaseAppEntity<SampleUserInfoEntity>> getUserInfo(@Url String url, @QueryMap Map<String, String> params);
}
