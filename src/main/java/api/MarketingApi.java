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
import com.quarinex.decoration.editer.model.ProductDetailResponse;
import com.quarinex.common.model.BaseDataEntity6;
import com.quarinex.decoration.marketing.model.AuthStoreResponse;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.BargainRequest;
import com.quarinex.decoration.marketing.model.BargainResponse;
import com.quarinex.decoration.marketing.model.GroupBuyingRequest;
import com.quarinex.decoration.marketing.model.VoteRequest;
import com.quarinex.decoration.marketing.model.GroupBuyingResponse;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import com.quarinex.decoration.marketing.model.CouponListInfo;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;
import okhttp3.RequestBody;
import com.quarinex.decoration.marketing.model.TagItem;
import com.quarinex.decoration.marketing.model.MarkerActivityResponse;
import com.quarinex.decoration.marketing.model.MarketResponse;
import com.quarinex.decoration.marketing.model.TemaiEditRequest;
import com.quarinex.decoration.marketing.model.AdvanceSaleEditRequest;
import com.quarinex.decoration.marketing.model.AdvanceSaleRequest;
import com.quarinex.decoration.marketing.model.AdvanceSaleResponse;
import com.quarinex.decoration.marketing.model.TemaiRequest;
import com.quarinex.decoration.marketing.model.TemaiResponse;
import com.quarinex.decoration.editer.model.ProductDetailListResponse;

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

    @FormUrlEncoded
    @POST
    Observable<BaseAppEntity<AuthStoreResponse>> getAuthStoreList(@Url String url, @FieldMap Map<String, String> params);

    @GET
    Observable<BaseDataEntity3<ConfigInfoResponse>> getConfigInfo(@Url String url);

    @GET
    Observable<BaseDataEntity6<SalableMarketingDetail>> getServiceDetail(@Url String url, @Query("stkId") String stkId, @Query("storeCode") String storeCode, @Query("skuId") String skuId, @Query("type") String type);

    @GET
    Observable<BaseDataEntity4<ProductDetailResponse>> getProductDetail(@Url String url, @Query("skuId") String skuId, @Query("pubNavId") String pubNavId);

    @Multipart
    @POST
    Observable<BaseDataEntity3<String>> uploadPic(@Url String url, @Part MultipartBody.Part file);

    @GET
    Observable<BaseDataEntity3<GroupBuyingResponse>> getGroupBuying(@Url String url, @Query("activity_id") String activityId);

    @POST
    Observable<BaseDataEntity3<String>> saveGroupBuying(@Url String url, @Body GroupBuyingRequest request);

    @GET
    Observable<BaseDataEntity3<BargainResponse>> getBargain(@Url String url, @Query("activity_id") String activityId);

    @POST
    Observable<BaseDataEntity3<String>> saveBargain(@Url String url, @Body BargainRequest request);

    @GET
    Observable<BaseDataEntity3<VoteRequest>> getVoteDraft(@Url String url, @Query("uuid") String uuid);

    @GET
    Observable<BaseDataEntity3<VoteRequest>> getVote(@Url String url, @Query("activity_id") String activityId);

    @POST
    Observable<BaseDataEntity3<String>> saveVoteDraft(@Url String url, @Body VoteRequest request);

    @POST
    Observable<BaseDataEntity3<String>> publishVote(@Url String url, @Body VoteRequest request);

    @GET
    Observable<BaseDataEntity3<CouponDetailsInfo>> getCouponDetails(@Url String url, @Query("c_bmd5") String couponId);

    @POST
    Observable<BaseDataEntity3<String>> saveCoupon(@Url String url, @Body RequestBody couponJson);

    @GET
    Observable<BaseDataEntity3<MarketResponse<MarkerActivityResponse<TemaiResponse>>>> getTemaiActivity(@Url String url, @Query("activity_id") String activityId);

    @GET
    Observable<BaseDataEntity3<TemaiResponse>> getTemaiDetail(@Url String url, @Query("activity_id") String activityId);

    @POST
    Observable<BaseDataEntity3<Object>> submitTemai(@Url String url, @Body TemaiRequest request);

    @POST
    Observable<BaseDataEntity3<Object>> editTemai(@Url String url, @Body TemaiEditRequest request);

    @GET
    Observable<BaseDataEntity6<SalableMarketingDetail>> getSalableMarketingDetail(@Url String url, @Query("stkId") String stkId, @Query("storeCode") String storeCode, @Query("skuId") String skuId, @Query("type") String type);

    @GET
    Observable<BaseAppEntity<GoodsCategoryTreeModel>> getGoodsCategoryTree(@Url String url);

    @GET
    Observable<BaseDataEntity4<ProductDetailListResponse>> getProductDetailList(@Url String url, @Query("barcode") String barcode);

    @FormUrlEncoded
    @POST
    Observable<BaseAppEntity<AuthStoreResponse>> getAuthStores(@Url String url, @FieldMap Map<String, String> params);

    @GET
    Observable<BaseDataEntity3<MarketResponse<MarkerActivityResponse<AdvanceSaleResponse>>>> getActivityDetail(@Url String url, @Query("activity_id") String activityId);

    @GET
    Observable<BaseDataEntity3<AdvanceSaleResponse>> getAdvanceSaleDetail(@Url String url, @Query("product_id") String productId);

    @POST
    Observable<BaseDataEntity3> saveAdvanceSale(@Url String url, @Body AdvanceSaleRequest request);

    @POST
    Observable<BaseDataEntity3> editAdvanceSale(@Url String url, @Body AdvanceSaleEditRequest request);

    @GET
    Observable<BaseDataEntity4<ProductDetailListResponse>> getProductList(@Url String url, @Query("barcode") String barcode);

    @GET
    Observable<BaseAppEntity<GoodsDetails>> getGoodsDetail(@Url String url, @Query("pubNavId") String pubNavId);
}
