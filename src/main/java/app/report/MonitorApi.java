package app.report;

import com.quarinex.kidim.monitor.bean.MonitorRespModel;

import i30.d0_2;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MonitorApi {

    @POST
    Observable<MonitorRespModel> report(@Url String url, @Body d0_2 jsonRequestBody);

}
