package solvatro;

import com.quarinex.common.event.IMUnreadEvent;
import com.quarinex.component.function.net.KidException;

import app.event.EventBusHelper;

import app.model2.CountResponse;

import chat.api2.ChatApiClient;

import appconfig.AppConfig;

import net.ApiClient;

public class UnreadCountLoader {

    public static void loadUnreadCount(){
        new ChatApiClient().getConfigWithInterceptor(new ApiClient.HttpCallback<CountResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CountResponse response) {
                // A null response, a failed result or missing data posts nothing. Failures in
                // onFail are dropped too.
                if (response==null || !response.isSuccess() || response.getData()==null) {
                    return;
                }
                // The count is passed to EventBusHelper.register as an IMUnreadEvent with 0 as its
                // first argument.
                EventBusHelper.register(new IMUnreadEvent(0, response.getData().getCount()));
            }

            @Override
            public void onFail(KidException e) {
            }
        }, AppConfig.getValue("BASE_APPCODE"), false);
    }
}
