/*
 * Retrofit GET to a caller-supplied full URL, sending each map entry as a query parameter,
 * emitting AuthAppModel.
 */
package auth.api;

import com.quarinex.common.authapp.AuthAppModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 身份认证
 */
public interface AuthAppApi {

    @GET
    Observable<AuthAppModel> queryAuthApp(@Url String url, @QueryMap Map<String, String> map);

}
