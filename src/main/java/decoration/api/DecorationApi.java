/*
 * Retrofit service for decoration data. Each call is a GET to a full URL supplied at call time
 * through @Url and is returned as an RxJava Observable. The results use different wrappers:
 * DecorationDataEntity, ApiResponse and BaseDataEntity4.
 */
package decoration.api;

import com.quarinex.common.model.BaseDataEntity4;
import com.quarinex.decoration.poster.model.MerChantInfoResponse;
import com.quarinex.decoration.poster.model.ParamsResponse;
import com.quarinex.decoration.poster.model.TemplateCategoryResponse;
import com.quarinex.decoration.theme.model.DecorationDataEntity;

import app.http.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DecorationApi {

    @GET
    Observable<DecorationDataEntity<ParamsResponse>> loadDecorationParams(@Url String url);

    @GET
    Observable<ApiResponse> loadShareConfig(@Url String url, @Query("_platform_num") String platform_num
            , @Query("scene") String scene, @Query("bsharekey") String bshareKey
            , @Query("bus_type") String bus_type, @Query("code_type") String code_type);

    @GET
    Observable<ApiResponse> loadPageConfig(@Url String url);




        /**
         * 模板分类
         */
        @GET
        Observable<DecorationDataEntity<TemplateCategoryResponse>> loadTemplateCategories(@Url String url);

        /**
         * Only this call, besides the share config, adds the _platform_num query parameter to the
         * URL.
         */
        @GET
        Observable<BaseDataEntity4<MerChantInfoResponse>> loadMerchantInfo(@Url String url,@Query("_platform_num") String platform_num);

}
