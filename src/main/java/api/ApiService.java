/*
 * Declares Retrofit calls that return RxJava Observables, each taking its endpoint as a @Url
 * argument. An absolute URL passed there replaces the Retrofit base URL, and a relative one is
 * resolved against it. GET calls put their named arguments in the query string. saveSecKill and
 * saveSecKillEdit send a request object as the body, encoded by the Retrofit instance's converter,
 * and getAuthStores posts a form. Each endpoint has its own response envelope type:
 * BaseDataEntity3, 4 or 6, BaseAppEntity or BaseContentEntity.
 */
package api;

import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.common.model.BaseDataEntity4;
import com.quarinex.common.model.BaseDataEntity6;
import com.quarinex.decoration.editer.model.ProductDetailListResponse;
import com.quarinex.decoration.editer.model.ProductDetailResponse;
import com.quarinex.decoration.marketing.model.AuthStoreResponse;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.DecorationDeptRoleInfoModel;
import com.quarinex.common.model.BaseContentEntity;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.MarkerActivityResponse;
import com.quarinex.decoration.marketing.model.MarketResponse;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import com.quarinex.decoration.marketing.model.SecKillEditRequest;
import com.quarinex.decoration.marketing.model.SecKillRequest;
import com.quarinex.decoration.marketing.model.SecKillResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The seckill screens' calls to the marketing service; each takes its full URL from paths.ApiPaths.
 */
public interface ApiService {

    /**
     * Retrofit drops a null activityId from the query string.
     */
    @GET
    Observable<BaseDataEntity3<MarketResponse<MarkerActivityResponse<SecKillResponse>>>> getActivityDetail(@Url String url, @Query("activity_id") String activityId);

    /**
     * All four values go in the query string, and any null one is left out.
     */
    @GET
    Observable<BaseDataEntity6<SalableMarketingDetail>> getSalableMarketingDetail(@Url String url, @Query("stkId") String stkId, @Query("storeCode") String storeCode, @Query("skuId") String skuId, @Query("type") String type);

    /**
     * Declared with raw BaseDataEntity3, so no data model type is given for the result.
     */
    @POST
    Observable<BaseDataEntity3> saveSecKill(@Url String url, @Body SecKillRequest request);

    @POST
    Observable<BaseDataEntity3> saveSecKillEdit(@Url String url, @Body SecKillEditRequest request);

    @GET
    Observable<BaseAppEntity<GoodsCategoryTreeModel>> getGoodsCategoryTree(@Url String url);

    @GET
    Observable<BaseDataEntity4<ProductDetailListResponse>> getProductDetailList(@Url String url, @Query("barcode") String barcode);

    @GET
    Observable<BaseDataEntity3<ConfigInfoResponse>> getConfigInfo(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<BaseAppEntity<AuthStoreResponse>> getAuthStores(@Url String url, @FieldMap Map<String, String> params);

    @GET
    Observable<BaseDataEntity3<SecKillResponse>> getSecKillDetail(@Url String url, @Query("product_id") String productId);

    @GET
    Observable<BaseDataEntity4<ProductDetailResponse>> getCategoryProductDetail(@Url String url, @Query("skuId") String skuId, @Query("pubNavId") String pubNavId);

    @GET
    Observable<BaseAppEntity<GoodsDetails>> getGoodsDetails(@Url String url, @Query("pubNavId") String pubNavId);

    /**
     * The signed-in user's departments, roles and head picture.
     */
    @GET
    Observable<BaseContentEntity<DecorationDeptRoleInfoModel>> getDeptRoleInfo(@Url String url, @QueryMap Map<String, String> params);
}
