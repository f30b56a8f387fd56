/*
 * Client for the mass-send endpoints. Each method serializes its request object to JSON, puts it
 * under a single form field, and posts it through the inherited post to one ApiUrls.KtalkUrls
 * constant. The result goes to the caller's callback.
 */
package app.oblevik;

import app.config.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.bi.renlaza.model.KWMassChatMsgResponse;
import com.quarinex.kidim.bi.renlaza.model.KWMassContactIdListResponse;
import com.quarinex.kidim.bi.renlaza.model.KWMassSendNumResponse;

import request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import renlaza.MassHistoryRequest;
import renlaza.MassQueryParams;
import renlaza.MassSendRequest;
import renlaza.SceneKey;

import net.ApiClient;
import net.ResponseCallback;

public class MassSendApi extends BaseRequest {

    public void sendGroupSend(MassSendRequest vo, ApiClient.HttpCallback cb) {
        Map<String, String> params = new HashMap<>();
        // The whole request object travels as one JSON string in the form field, not as separate
        // parameters.
        params.put("groupSendRequestVo", JSON.toJSONString(vo));
        post(ApiUrls.KtalkUrls.GROUP_SEND_MSG_URL, params, cb);
    }

    public void getContactIdList(MassHistoryRequest params, ResponseCallback<KWMassContactIdListResponse> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("groupSendRequestVo", JSON.toJSONString(params));
        post(ApiUrls.KtalkUrls.CONTACT_ID_LIST_URL, map, callback);
    }

    public void sendChatMsg(MassQueryParams params, ResponseCallback<KWMassChatMsgResponse> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("groupSendRequestVo", JSON.toJSONString(params));
        post(ApiUrls.KtalkUrls.GROUP_SEND_LIST_URL, param, callback);
    }

    public void getSendNum(SceneKey params, ResponseCallback<KWMassSendNumResponse> callback) {
        Map<String, String> param = new HashMap<>();
        // Unlike the other three calls, this one sends its JSON under the "groupSendNumRequestVo"
        // key.
        param.put("groupSendNumRequestVo", JSON.toJSONString(params));
        post(ApiUrls.KtalkUrls.GROUP_SEND_NUM_URL, param, callback);
    }

}
