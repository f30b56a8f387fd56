package chat.api2;

import http.BaseRequest;

import network.ApiClient;

public class SimpleGetRequest extends BaseRequest {
    public void request(String url, ApiClient.HttpCallback callback){
        get(url,   null, callback);
    }
}
