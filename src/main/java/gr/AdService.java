/*
 * Retrofit service whose single call fetches the launch ad document from a complete URL passed on
 * each call through @Url.
 */
package gr;

import com.quarinex.main.splash.model.SplashAdModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The launch ad document.
 */
public interface AdService {

    @GET
    Observable<SplashAdModel> fetchAd(@Url String url);
}
