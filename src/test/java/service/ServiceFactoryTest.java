/*
 * Starts the local Backend and stores one sysParams row in it. It checks that AppConfig's
 * BASE_HOST names that backend, and that a Retrofit interface built by ServiceFactory gets the row
 * back whether the call names BASE_HOST or an outside https host.
 */
package service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import appconfig.AppConfig;
import backend.Backend;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceFactoryTest {

    interface ParamsApi {
        @GET
        Observable<String> query(@Url String url, @Query("paramKey") String keys);
    }

    private int port;

    @Before
    public void startBackend() {
        // Backend.start returns the port it listens on, and BASE_HOST is expected to carry that
        // port.
        port = Backend.start();
        Backend.table("sysParams").add(new JSONObject().fluentPut("paramKey", "testShelfDays").fluentPut("paramValue", "30"));
    }

    @Test
    public void theHostSettingsPointAtTheBackend() {
        assertEquals("127.0.0.1:" + port, AppConfig.getString("BASE_HOST"));
    }

    @Test
    public void aCallReachesTheBackendAndGetsWhatItStored() {
        String url = "http://" + AppConfig.getString("BASE_HOST") + "/retailApp-web/sysParam/queryParamsByKey.do";
        String answer = ServiceFactory.create(ParamsApi.class).query(url, "testShelfDays").blockingFirst();
        assertEquals("30", JSON.parseObject(answer).getJSONObject("content").getJSONObject("result").getString("testShelfDays"));
    }

    @Test
    public void aCallToAHostTheCodeNamesGoesToTheBackendToo() {
        // This host is not the backend's, so getting the stored value back shows the call was
        // routed to the backend anyway.
        String answer = ServiceFactory.create(ParamsApi.class)
                .query("https://retail.shop.example/retailApp-web/sysParam/queryParamsByKey.do", "testShelfDays").blockingFirst();
        assertEquals("30", JSON.parseObject(answer).getJSONObject("content").getJSONObject("result").getString("testShelfDays"));
    }
}
