/*
 * Retrofit interface with three POST calls, each taking the full target url per call and a raw
 * request body, and emitting the parsed ApiResult as an Observable.
 */
package net.syrovel;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 日志上传需要用的三个方法
 */

public interface ReportApi {
    @POST
    Observable<ApiResult> sendLog(@Url String url, @Body RequestBody params);

    @POST
    Observable<ApiResult> sendEvent(@Url String url, @Body RequestBody params);

    @POST
    Observable<ApiResult> sendTrace(@Url String url, @Body RequestBody params);
}
