package service;

import android.text.TextUtils;

import app.chat.ChatSdk;
import app.config.ApiUrls;

import chat.api2.InterceptFilter;

import com.quarinex.kidim.bi.kfc.modle.KWIMOrderModelResponse;
import com.quarinex.kidim.model.base.ChatBaseResponse;

import java.util.HashMap;
import java.util.Map;

import net.ResponseCallback;

/**
 * The order requests of the customer-service order picker: a page of the user's orders (10 a
 * page) and the report of what the user did with the picker (action "0" failed, "1" empty,
 * "2" closed).
 */
public class OrderService extends InterceptFilter {

    public static final int PAGE_SIZE = 10;
    public static final String ORDER_ACTION_URL = ApiUrls.KTALK_BASE_URL + "ktalk-web/gravity/reportOrderListAction.do";

    public void fetchPage(int page, ResponseCallback<KWIMOrderModelResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", ChatSdk.getInstance().getUserId());
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        post(ApiUrls.KtalkUrls.SELECT_BUSINESS_ORDER_LIST_URL, params, callback);
    }

    public void reportAction(String businessKey, String action, String msgId, ResponseCallback<ChatBaseResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", ChatSdk.getInstance().getUserId());
        params.put("businessKey", TextUtils.isEmpty(businessKey) ? "" : businessKey);
        params.put("action", action);
        params.put("msgId", TextUtils.isEmpty(msgId) ? "" : msgId);
        post(ORDER_ACTION_URL, params, callback);
    }
}
