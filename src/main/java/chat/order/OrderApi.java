/*
 * Queries order details by posting one form field, requestVo, to the order product list URL. Its
 * value is a JSON object holding the order id and the current user id, and the result goes to the
 * given callback.
 */
package chat.order;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import app.chat.ChatSdk;
import app.config.ApiUrls;
import net.ApiClient;
import request.BaseRequest;

public class OrderApi extends BaseRequest {
    public void queryOrder(String orderId, ApiClient.HttpCallback httpCallback)
    {
        Map<String, String> params = new HashMap<>();

        Map<String, String> reqVo = new HashMap<>();
        reqVo.put("orderId", orderId);
        reqVo.put("uid", ChatSdk.getInstance().getUserId());

        params.put("requestVo", JSON.toJSONString(reqVo));

        post(ApiUrls.MsgBoxUrls.PRO_LIST_BY_ORDER_ID_URL, params, httpCallback);
    }


}
