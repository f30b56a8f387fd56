/*
 * Declares the Retrofit calls behind the theme screens; each returns an RxJava Observable of a
 * BaseAppEntity wrapper. Every call takes its full address as a @Url argument, and the String
 * constants hold those addresses, all built on ROOT. The other arguments go as query parameters,
 * and updateTheme and savePage also send a request body.
 */
package com.quarinex.decoration.theme.api;

import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.ShopPageViewEntityList;
import com.quarinex.decoration.theme.model.DecorationCurrentTemplate;
import com.quarinex.decoration.theme.model.DecorationTemplatesInfo;
import com.quarinex.decoration.theme.model.DecorationUpdateThemeInfo;

import java.util.ArrayList;
import java.util.Map;

import config.url.ApiConfig;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The theme screens' services: the templates, the shop's current template and its theme, the
 * template pages' store copies and saving a page.
 */
public interface DecorationThemeApi {

    /**
     * Every address is built on ROOT, so changing ApiConfig's root url moves all of them together.
     */
    String ROOT = ApiConfig.ApiUrlConstants.rootUrl + "store/api/decoration/";
    String TEMPLATES = ROOT + "templates";
    String CURRENT = ROOT + "current";
    String QUERY_TEMPLATE = ROOT + "template/query";
    String APPLY_TEMPLATE = ROOT + "template/apply";
    String UPDATE_THEME = ROOT + "theme/update";
    String SHOP_PAGES = ROOT + "shoppages";
    String SAVE_PAGE = ROOT + "page/save";
    String POOL_MAP = ROOT + "productpool/map";

    /**
     * Lists the templates available to the platform.
     */
    @GET
    Observable<BaseAppEntity<ArrayList<DecorationTemplatesInfo>>> getTemplates(@Url String url, @Query("platformNum") String platformNum);

    /**
     * Returns the current template's id with the site and page that hold its theme settings.
     */
    @GET
    Observable<BaseAppEntity<DecorationCurrentTemplate>> getCurrentTemplate(@Url String url, @Query("platformNum") String platformNum);

    /**
     * Fetches a single template, with its pages, by id.
     */
    @GET
    Observable<BaseAppEntity<DecorationTemplatesInfo>> queryTemplate(@Url String url, @Query("templateId") String templateId,
                                                                      @Query("platformNum") String platformNum);

    /**
     * Makes the template the shop's current one (again, for the current template); answers its id.
     */
    @POST
    Observable<BaseAppEntity<String>> applyTemplate(@Url String url, @Query("templateId") String templateId,
                                                    @Query("storeId") String storeId, @Query("platformNum") String platformNum);

    /**
     * The body's multi list names each setting by path; templateId, siteId and pageId choose where
     * the update is stored.
     */
    @POST
    Observable<BaseAppEntity> updateTheme(@Url String url, @Query("templateId") String templateId, @Query("siteId") String siteId,
                                          @Query("pageId") String pageId, @Body DecorationUpdateThemeInfo info);

    /**
     * Lists the store's page copies for a template.
     */
    @GET
    Observable<BaseAppEntity<ShopPageViewEntityList>> getShopPages(@Url String url, @Query("storeId") String storeId,
                                                                  @Query("templateId") String templateId);

    /**
     * The page JSON is sent as a raw RequestBody, with subpath alongside the store, site and page
     * ids.
     */
    @POST
    Observable<BaseAppEntity> savePage(@Url String url, @Query("storeId") String storeId, @Query("siteId") String siteId,
                                       @Query("pageId") String pageId, @Query("subpath") String subpath, @Body RequestBody page);

    /**
     * The shop's product pool id for each pool id a template page names.
     */
    @GET
    Observable<BaseAppEntity<Map<String, String>>> getProductPoolMap(@Url String url, @Query("platformNum") String platformNum);
}
