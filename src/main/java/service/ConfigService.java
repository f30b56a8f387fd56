/*
 * Retrofit GET calls for the configuration read at launch, each fetching the whole address passed
 * in. getModuleName yields the reply as a plain String rather than a model.
 */
package service;

import com.quarinex.common.model.BusniessModel;
import com.quarinex.component.function.net.KWKeepRespModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The configuration documents the launch reads.
 */
public interface ConfigService {

    @GET
    Observable<KWKeepRespModel> getLaunchConfig(@Url String url);

    @GET
    Observable<KWKeepRespModel> getLoginConfig(@Url String url);

    @GET
    Observable<String> getModuleName(@Url String url);

    @GET
    Observable<BusniessModel> getBusinessTag(@Url String url);
}
