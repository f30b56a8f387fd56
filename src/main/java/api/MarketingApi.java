package api;

import com.quarinex.common.model.BApiDataEntity2;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseDataEntity4;
import com.quarinex.decoration.editer.model.QueryGoodsResponse;
import com.quarinex.decoration.marketing.model.AddNewTag;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.ImportGoodsRequest;
import com.quarinex.decoration.marketing.model.ImportGoodsResponse;
import com.quarinex.decoration.marketing.model.SpecsProductResponse;
import com.quarinex.decoration.marketing.model.SalableMarketingListItem;
import com.quarinex.decoration.marketing.model.ServiceTypeItem;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.marketing.model.CouponListInfo;
import com.quarinex.decoration.marketing.model.TagItem;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The shop marketing service: tags, coupons, promotions and the goods they are made for. Every
 * call takes its full URL from ApiParams or ApiPath.
 */
public interface MarketingApi {

    @POST
    Observable<BaseDataEntity3> addNewTag(@Url String url, @Body AddNewTag tag);

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity3> deleteTag(@Url String url, @Field("tag_name") String tagName);

    @GET
    Observable<BaseDataEntity3<List<TagItem>>> getTagList(@Url String url);

    @GET
    Observable<BApiDataEntity2<CouponListInfo>> getCoupons(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Observable<BaseDataEntity4<QueryGoodsResponse>> queryGoods(@Url String url, @Query("platformNum") String platformNum, @Query("skuIds") String skuIds);

    @GET
    Observable<BaseAppEntity<GoodsCategoryTreeModel>> getCategoryTree(@Url String url);

    @POST
    Observable<BaseDataEntity4<ImportGoodsResponse>> importGoods(@Url String url, @Body ImportGoodsRequest request);

    @GET
    Observable<BaseDataEntity4<SpecsProductResponse>> getSpecsProducts(@Url String url, @Query("spuId") String spuId);

    @GET
    Observable<BaseAppEntity<GoodsDetails>> getGoodsDetails(@Url String url, @Query("pubNavId") String pubNavId);

    @GET
    Observable<BaseDataEntity3<List<ServiceTypeItem>>> getServiceTypes(@Url String url);

    @GET
    Observable<BaseDataEntity3<List<ProductInfo>>> searchProducts(@Url String url, @Query("keyword") String keyword, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET
    Observable<BaseDataEntity3<List<SalableMarketingListItem>>> getSalableList(@Url String url, @Query("serviceType") String serviceType, @Query("keyword") String keyword, @Query("page") int page, @Query("pageSize") int pageSize);
}
