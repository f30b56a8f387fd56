/*
 * Requests one page of the user's business orders: the paging and sort arguments plus the chat
 * user's id and skey go into a QueryParams, which is serialized to JSON and posted with the
 * caller's callback.
 */
package order.api;

import com.alibaba.fastjson.JSON;
import com.quarinex.bbkf.model.base.KWIMChatTResponse;

import app.deal.Deal;
import api.endpoints.ApiUrls;
import app.chat5.ChatManager;
import request.BaseRequest;
import model.QueryParams;
import net.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询用户商机列表接口
 */
public class BusinessOrderApi extends BaseRequest {
    public void loadBusinessOrders(int pageSize, int pageNo, int sortType, ApiClient.HttpCallback<KWIMChatTResponse<List<Deal>>> callback) {
        QueryParams params = new QueryParams();
        params.setPageSize(pageSize);
        params.setPageNo(pageNo);
        params.setSortType(sortType);
        params.setUid(ChatManager.getInstance().getUserId());
        params.setSkey(ChatManager.getInstance().getSkey());
        Map<String, String> requestParams = new HashMap<>();
        // The server receives the whole query as one JSON string under a single form key.
        requestParams.put("businessOrderRequestVo", JSON.toJSONString(params));
        post(ApiUrls.KtalkUrls.selectBusinessOrderListUrl, requestParams, callback);
    }
}
