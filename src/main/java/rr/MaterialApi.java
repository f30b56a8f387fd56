/*
 * Declares the material library's Retrofit calls, each taking its full address through @Url. The
 * other arguments are added as query parameters on GET, as form fields on url-encoded POST, or as
 * one multipart part for the picture upload. Answers come wrapped in BaseDataEntity3, as
 * Observables that send when subscribed.
 */
package rr;

import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.material.model.MaterialBean;
import com.quarinex.material.model.MaterialHomeModel;
import com.quarinex.material.model.MaterialPage;
import com.quarinex.material.model.MaterialTab;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import okhttp3.MultipartBody;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The material library's calls (addresses in mr.MaterialConstants).
 */
public interface MaterialApi {

    @GET
    Observable<BaseDataEntity3<MaterialHomeModel>> getHome(@Url String url);

    /**
     * Categories of a type under the parent pid, both sent as query parameters.
     */
    @GET
    Observable<BaseDataEntity3<ArrayList<MaterialTab>>> getCategories(@Url String url, @Query("type") String type,
                                                                   @Query("pid") String pid);

    /**
     * One page of a category's materials. pageNo and pageSize are sent as given, and this
     * interface does no paging arithmetic.
     */
    @GET
    Observable<BaseDataEntity3<List<MaterialBean>>> getMaterials(@Url String url, @Query("categoryId") String categoryId,
                                                              @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * One material, looked up by its id.
     */
    @GET
    Observable<BaseDataEntity3<MaterialBean>> getMaterialDetail(@Url String url, @Query("materialId") String materialId);

    /**
     * Materials attached to a product sku, paged like getMaterials but wrapped in a MaterialPage.
     */
    @GET
    Observable<BaseDataEntity3<MaterialPage>> getProductMaterials(@Url String url, @Query("skuId") String skuId,
                                                               @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The product a store sells under this sku, as the share page shows it.
     */
    @GET
    Observable<BaseDataEntity3<com.quarinex.material.model.Product>> getProductDetail(@Url String url, @Query("storeCode") String storeCode,
                                                                                   @Query("skuId") String skuId, @Query("goodsCode") String goodsCode);

    /**
     * Reports a product view with the same two form fields as ReportApi.visit.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity3> reportProductView(@Url String url, @Field("productId") String productId,
                                                  @Field("platformNum") String platformNum);

    /**
     * Uploads one file part that the caller builds, including its form and file names; the answer
     * carries a string.
     */
    @Multipart
    @POST
    Observable<BaseDataEntity3<String>> uploadPic(@Url String url, @Part MultipartBody.Part file);

    /**
     * Creates a product material (no materialId) or replaces one; images is a JSON array of
     * {image, width, height}.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity3<MaterialBean>> saveProductMaterial(@Url String url, @Field("materialId") String materialId,
                                                               @Field("skuId") String skuId, @Field("title") String title,
                                                               @Field("desc") String desc, @Field("images") String images);
}
