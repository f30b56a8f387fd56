/*
 * Fetches mini-program data with a GET to a URL given per call, adding the platform number, type
 * and withpublic values as query parameters. Retrofit leaves out any parameter that is null.
 */
package shareapi;

import com.quarinex.kwmoduleshare.model.SPHMiniModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ShareMiniApi {
    /**
     * 拉取小程序信息
     * @return 小程序信息服务返回的model对象
     */
    @GET
    public abstract Observable<SPHMiniModel> fetchMiniProgram(@Url String url , @Query("_platform_num")String platId, @Query("type") String type, @Query("withpublic") String withpublic);

}
