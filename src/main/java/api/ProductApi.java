package api;

import com.quarinex.common.model.BApiDataEntity;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.decoration.editer.model.PTProductResponse;
import com.quarinex.decoration.editer.model.ProductBrandResponse;
import com.quarinex.decoration.editer.model.ProductCategoryInfo;
import com.quarinex.decoration.editer.model.ProductListResponse;
import com.quarinex.decoration.editer.model.ProductPoolListModel;
import com.quarinex.decoration.editer.model.SaleStateItem;
import com.quarinex.decoration.editer.model.SearchProductPoolRequest;
import com.quarinex.decoration.editer.model.UnsalePoolGoodsResponse;
import com.quarinex.decoration.marketing.model.AuthStoreResponse;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The decoration screens' goods services: the shop's goods, product pools and their sale state,
 * and the platform's skus, brands and categories. URLs come from app.url.ApiUrls.
 */
public interface ProductApi {

    @GET
    Observable<BaseAppEntity<ProductListResponse>> getGoodsList(@Url String url, @Query("pageNo") String pageNo,
                                                                @Query("pageSize") int pageSize, @Query("keyWord") String keyWord);

    @POST
    Observable<BApiDataEntity<ProductPoolListModel>> getProductPoolList(@Url String url, @Body SearchProductPoolRequest request);

    @GET
    Observable<BaseAppEntity<UnsalePoolGoodsResponse>> getUnsalePoolGoods(@Url String url, @Query("platformNum") String platformNum,
                                                                          @Query("poolId") String poolId, @Query("storeIds") String storeIds);

    @POST
    Observable<BaseAppEntity> toggleSaleStatus(@Url String url, @Body List<SaleStateItem> items);

    @GET
    Observable<ArrayList<ProductCategoryInfo>> getB2bCategoryList(@Url String url, @Query("parentId") String parentId);

    @GET
    Observable<BApiDataEntity<PTProductResponse>> getFxzSkuPage(@Url String url, @Query("pageNo") String pageNo,
                                                                @Query("pageSize") String pageSize, @Query("categoryId") String categoryId,
                                                                @Query("brandId") String brandId, @Query("keyword") String keyword);

    @GET
    Observable<BApiDataEntity<ProductBrandResponse>> getB2bBrandList(@Url String url, @Query("pageNo") String pageNo,
                                                                     @Query("pageSize") String pageSize);

    @GET
    Observable<BaseAppEntity<AuthStoreResponse>> getB2cCategoryTree(@Url String url);
}
