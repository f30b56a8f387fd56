/*
 * Retrofit service for the toolbox: each call takes its full address through @Url and sends the
 * tab codes as appTabCodes, and each reply arrives as an RxJava Observable of a BaseDataEntity3.
 */
package com.quarinex.tool.api;

import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.tool.model.LSB2BToolsModel;
import com.quarinex.tool.model.LSToolsResponse;

import java.util.Map;

import config.url.ApiConfig;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The toolbox calls (app.api3.ApiUrls: homepageUrl, allMenuListUrl, addMenuUrl) and the count of
 * untreated tasks a tool shows.
 */
public interface ToolApi {

    /**
     * A fixed address for the untreated-task count, built by appending a path to the configured
     * root URL.
     */
    String UNTREATED_TASK_NUM_URL = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/home/getUntreatedTaskNum.do";

    @GET
    Observable<BaseDataEntity3<LSB2BToolsModel>> getHomepage(@Url String url, @Query("appTabCodes") String appTabCodes);

    @GET
    Observable<BaseDataEntity3<LSToolsResponse>> getAllMenuList(@Url String url, @Query("appTabCodes") String appTabCodes);

    /**
     * Sends the tab codes and the menu ids as a form-encoded POST body; the data in the reply is
     * left untyped.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity3<Object>> addMenu(@Url String url, @Field("appTabCodes") String appTabCodes, @Field("menuIds") String menuIds);

    @GET
    Observable<BaseDataEntity3<Map<String, String>>> getUntreatedTaskNum(@Url String url, @Query("appTabCodes") String appTabCodes);
}
