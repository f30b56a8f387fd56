/*
 * Retrofit endpoint that POSTs a prebuilt JSON body to a URL given per call and emits the parsed
 * MonitorRespModel.
 */
package app.report;

import com.quarinex.kidim.monitor.bean.MonitorRespModel;

import okhttp3.RequestBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MonitorApi {

    @POST
    Observable<MonitorRespModel> report(@Url String url, @Body RequestBody jsonRequestBody);

}
