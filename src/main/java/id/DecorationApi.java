package id;

import com.quarinex.component.function.net.KWKeepRespModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The page editor's raw page load: the CMS JSON at a page address, kept as it came.
 */
public interface DecorationApi {

    @GET
    Observable<KWKeepRespModel> loadPage(@Url String url, @Query("_platform_num") String platformNum);
}
