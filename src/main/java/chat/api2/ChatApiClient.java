/*
 * Builds and sends HTTP requests for chat sessions, customer-service agents, the message box,
 * fans, groups and orders, handing each reply to the caller's callback through the inherited post
 * and get. Most methods gather fields into a map, serialize it or a model object with fastjson
 * into one JSON string, and send it as the single form value under a request-VO key. Many read the
 * current user id, app code or agent user code from the ChatSdk singleton at call time. Several
 * first run checkUserIdMissing and stop before any request when it fails. The class keeps no
 * mutable state.
 */
package chat.api2;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import app.app.info.ConfigAccessor;
import app.chat.ChatSdk;
import app.config.ApiUrls;
import app.consult.ConsultContext;
import app.consult.MessageInfo;
import app.consult.QuestionDetail;
import app.im.client.InstrumentHost;
import app.model2.BannerResponse;
import app.model2.SearchQuery;
import app.model2.CustomerState;
import app.chat.model.EvaluateInfo;
import app.model2.HistoryQuery;
import app.model2.InMsgRequest;
import app.chat.model.LocationQuery;
import app.chat.model.MessageQuery;
import app.chat.model.SceneInfo;
import app.chat.model.SkuInfo;
import app.model2.SwitchInfo;
import app.model2.UidHolder;
import app.model2.UserKey;
import app.push.model.PushMessage;

import chat.model.MemberQuery;
import chat.model.UserSinceQuery;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.bi.ai.module.KWAIActionDetailResponse;
import com.quarinex.kidim.bi.consultantfans.model.KWIMCheckNewFansResponse;
import com.quarinex.kidim.bi.consultantfans.model.KWIMConsultantFansResponse;
import com.quarinex.kidim.bi.redbag.module.response.KWIMSendOrderNoticeInnerResponse;
import com.quarinex.kidim.bi.redbag.module.response.KWIMSnatchOrderMsgResponse;
import com.quarinex.kidim.bi.redbag.module.response.KWIMSnatchOrderResponse;
import com.quarinex.kidim.model.ChatComOutMsgResponse;
import com.quarinex.kidim.model.ChatSendMsgResponse;
import com.quarinex.kidim.model.ChatSessionListResponse;
import com.quarinex.kidim.model.ChatUsersResponse;
import com.quarinex.kidim.model.KWIMCheckUserGrayTypeResponse;
import com.quarinex.kidim.model.KWIMJoinGroupMsgFlowResponse;
import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.kidim.model.base.ChatCommonResponse;
import com.quarinex.kidim.model.base.KWIMChatTResponse;
import com.quarinex.kidim.model.base.NoticeSessionResponse;
import com.quarinex.kidim.msg.model.ChatMsg;

import bean.ListResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import request.ChatUserRequest;

import order.context.OrderParams;
import order.context.OrderRequest;
import order.context.OrderUserInfo;

import org.json.JSONObject;

import scene.SceneTypeFilter;

import voucher.ShareRequest;
import voucher.ShareResult;

import net.ApiClient;
import net.ResponseCallback;

public class ChatApiClient extends InterceptFilter {

    public static final int FLAG_NONE = 0;
    public static final int BUFFER_SIZE = 1024;

    // Fails the callback with no error and returns true when the value is empty.
    private boolean checkEmptyAndFail(String value, ApiClient.HttpCallback callback) {
        // TextUtils.isEmpty counts both null and a zero-length string as empty, so a missing value
        // and "" take the same failing path.
        boolean ok = TextUtils.isEmpty(value);
        // With a null callback nothing is reported, and the caller learns of the empty value only
        // from the returned boolean.
        if (ok && callback != null) {
            // The failure carries a null argument rather than an exception, unlike
            // checkUserIdMissing, so failure handlers reached through loginSite must accept null.
            callback.onFail(null);
        }
        return ok;
    }

    // Fails the callback and returns true when no user id is set in the chat params.
    private boolean checkUserIdMissing(ApiClient.HttpCallback callback) {
        // The id is read from the chat params on every call and not cached, so a user who signs in
        // after this client is built is seen by the next request.
        boolean missing = TextUtils.isEmpty(ChatSdk.getInstance().getChatParams().getUserId());
        if (missing && callback != null) {
            // The exception is created with no message; its type alone tells the caller that the
            // user id was missing.
            callback.onFail(new KidException());
        }
        // Every guarded caller returns at once on true, so no request goes out and the callback
        // has already been failed.
        return missing;
    }

    private String getAppCode2() {
        try {
            // Any Throwable along this chain, such as a null link raising NullPointerException, is
            // caught and turned into a null app code instead of reaching the caller.
            return InstrumentHost.sInstance.getInstrument().config().getKidAppInfo().getAppCode();
        } catch (Throwable e) {
            return null;
        }
    }

    public void getChatById(String cs, ApiClient.HttpCallback callback) {
        // Guarded requests fail fast when no user is set, before any map is built.
        if (checkUserIdMissing(callback)) {
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        // The chat id goes out as a plain form field, not wrapped in a JSON request object.
        params.put("chatId", cs);
        post(ApiUrls.KfUrls.INITIATIVE_SESSION_MOBILE_URL, params, callback);
    }

    public void addUserChance(String param, String tag, ApiClient.HttpCallback callback) {
        // Both values travel as plain parameters of a get to a fixed absolute address rather than
        // to an ApiUrls constant.
        Map<String, String> params = new HashMap<>();
        params.put("cid", param);
        params.put("tag", tag);
        get("https://coc.babyshop.example/user/add/chance", params, callback);
    }

    public void queryByType(String param, ApiClient.HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> obj = new HashMap<>();
        // The type and the current user id are wrapped into one JSON string, so type "1" with uid
        // "42" sends requestVo as a JSON object holding type "1" and uid "42"; HashMap fixes no
        // key order.
        obj.put("type", param);
        obj.put("uid", ChatSdk.getInstance().getUserId());
        params.put("requestVo", JSON.toJSONString(obj));
        post(ApiUrls.MsgBoxUrls.GROUP_ADD_SCORE_URL, params, callback);
    }

    public void checkNewFans(UserSinceQuery object, ApiClient.HttpCallback<KWIMCheckNewFansResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // The query object is serialized whole, so its getters decide which fields the server
        // receives.
        params.put("requestVo", JSON.toJSONString(object));
        post(ApiUrls.KtalkUrls.CHECK_NEW_FANS_URL, params, callback);
    }

    public void getUserGrayType(ApiClient.HttpCallback<KWIMCheckUserGrayTypeResponse> callback) {
        // Nothing comes from the caller; both ids are read from the ChatSdk singleton when the
        // call is made.
        Map<String, String> payload = new HashMap<>();
        payload.put("fromUserId", ChatSdk.getInstance().getUserId());
        payload.put("appCode", ChatSdk.getInstance().getAppCode());
        Map<String, String> params = new HashMap<>();
        params.put("appGrayRequestVo", JSON.toJSONString(payload));
        post(ApiUrls.MsgBoxUrls.CHECK_USER_TO_GRAY_URL, params, callback);
    }

    /**
     * Takes a ResponseCallback whose type argument names the expected payload, a list of notice
     * bodies, instead of the HttpCallback most methods use.
     */
    public void getMsgHint(ConsultContext consultContext, ResponseCallback<KWIMChatTResponse<List<PushMessage.NoticeBody>>> callback) {
        Map<String, String> param = new HashMap<>();
        param.put("msgHintRequestVo", JSON.toJSONString(consultContext));
        post(ApiUrls.KtalkUrls.COMMON_MSG_HINT_URL, param, callback);
    }

    public void getAiSlipDetail(String aiSlipType, ApiClient.HttpCallback<KWAIActionDetailResponse> callback) {
        Map<String, String> map = new HashMap<>();
        // The app code and user id come from ChatSdk, and only the slip type comes from the
        // caller.
        Map<String, String> data = new HashMap<>();
        data.put("appCode", ChatSdk.getInstance().getAppCode());
        data.put("fromUserId", ChatSdk.getInstance().getUserId());
        data.put("aiSlipType", aiSlipType);
        map.put("slipActionRequestVo", JSON.toJSONString(data));
        post(ApiUrls.MsgBoxUrls.AI_SLIP_ACTION_URL, map, callback);
    }

    public void fetchByUrl(String url, ApiClient.HttpCallback callback) {
        get(url, null, callback);
    }

    public void getConsultantFans(MemberQuery memberQuery, ApiClient.HttpCallback<KWIMConsultantFansResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // As in checkNewFans, the member query object is serialized whole under one request key.
        params.put("requestVo", JSON.toJSONString(memberQuery));
        post(ApiUrls.KtalkUrls.FANS_INFO_URL, params, callback);
    }

    public void getJoinGroupMsgFlow(LocationQuery locationQuery, ApiClient.HttpCallback<KWIMJoinGroupMsgFlowResponse> callback) {
        Map<String, String> payload = new HashMap<>();
        payload.put("joinMsgFlowRequestVo", JSON.toJSONString(locationQuery));
        post(ApiUrls.KtalkUrls.JOIN_MSG_FLOW_URL, payload, callback);
    }

    public void queryUser(String type, ApiClient.HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The argument named type is sent as the uid field unchanged.
        params.put("uid", type);
        post(ApiUrls.KtalkUrls.SCHEDUAL_ENL_INFO_URL, params, callback);
    }

    public void queryUserById(String uid, ApiClient.HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", uid);
        post(ApiUrls.KtalkUrls.JUDGE_EMP_REF_URL, params, callback);
    }

    public void queryUserInfo(ApiClient.HttpCallback callback) {
        Map<String, String> payload = new HashMap<>();
        Map<String, String> req = new HashMap<>();
        // Only the current user id is sent, wrapped as requestVo; getCustomerInfo sends the same
        // body to a different URL constant.
        req.put("uid", ChatSdk.getInstance().getUserId());
        payload.put("requestVo", JSON.toJSONString(req));
        post(ApiUrls.MsgBoxUrls.GROUP_QUERY_LUCKY_URL, payload, callback);
    }

    public void getGroupsByOwner(String userId, String type, String from, ApiClient.HttpCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The variable is typed SimpleArrayMap, but the object is an androidx ArrayMap, which
        // implements java.util.Map, so fastjson writes it as a JSON object.
        SimpleArrayMap<String, String> obj = new ArrayMap<>();
        // The three arguments are renamed on the wire: userId to fromUserId, type to identity and
        // from to groupDimension.
        obj.put("fromUserId", userId);
        obj.put("identity", type);
        obj.put("groupDimension", from);
        params.put("groupsByOwnerRequestVo", JSON.toJSONString(obj));
        post(ApiUrls.KtalkUrls.GROUPS_BY_OWNER_URL, params, callback);
    }

    public void getCustomerInfo(ApiClient.HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> obj = new HashMap<>();
        obj.put("uid", ChatSdk.getInstance().getUserId());
        params.put("requestVo", JSON.toJSONString(obj));
        post(ApiUrls.MsgBoxUrls.GROUP_QUERY_SCORE_URL, params, callback);
    }

    public void getMsgsByMsgIcon(String customerId, String appCode, String existApps, String msgId, String pageIndex, String realUrl, ApiClient.HttpCallback callback) {
        Map<String, String> param = new HashMap<>();
        // Parameters are renamed on the wire: existApps becomes msgTypes, msgId becomes start,
        // pageIndex becomes rows and realUrl becomes msgIcon, all sent as the strings given.
        param.put("customerId", customerId);
        param.put("appCode", appCode);
        param.put("msgTypes", existApps);
        param.put("start", msgId);
        param.put("msgIcon", realUrl);
        param.put("rows", pageIndex);
        post(ApiUrls.MsgBoxUrls.MSGS_BY_MSG_ICON_URL, param, callback);
    }

    public void queryOrderDetail(String customs, ApiClient.HttpCallback callback) {
        Map<String, String> payload = new HashMap<>();
        Map<String, String> requestVo = new HashMap<>();
        requestVo.put("uid", ChatSdk.getInstance().getUserId());
        // Besides the user id, the session key from ChatSdk goes with the order code, which the
        // caller passes as customs and is sent as dealcode.
        requestVo.put("skey", ChatSdk.getInstance().getSkey());
        requestVo.put("dealcode", customs);
        payload.put("queryOrderDetailRequestVo", JSON.toJSONString(requestVo));
        post(ApiUrls.KtalkUrls.QUERY_ORDER_DETAIL_URL, payload, callback);
    }

    public void suggestWords(String type, String text, ResponseCallback<KWIMChatTResponse<ListResult>> callback) {
        Map<String, String> params = new HashMap<>();
        // type is sent as shopId and text as query, posted to a fixed absolute address.
        params.put("shopId", type);
        params.put("query", text);
        post("https://strategyrouting.kidsmall.example/strategyRouting-web/suggest/suggestWords.do", params, callback);
    }

    public void evaluate(QuestionDetail detail, ResponseCallback<KWIMChatTResponse<MessageInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("evaluateRequestVo", JSON.toJSONString(detail));
        post(ApiUrls.KtalkUrls.EVALUATE_QUESTION_ADD_URL, params, callback);
    }

    public void sendBatchGroupVoucher(ShareRequest data, ApiClient.HttpCallback<ShareResult> callback) {
        // A null request returns without a request and without calling the callback, unlike the
        // user-id guard, so the caller gets no reply in that case.
        if (data == null) {
            return;
        }
        post("https://rkhy.kidsmall.example/rkhy/voucherIter/sendButchGroupVoucher.do", data.toParams(), callback);
    }

    public void sendOrderNotice(OrderRequest orderRequest, ApiClient.HttpCallback<KWIMSendOrderNoticeInnerResponse> callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The order request is serialized whole under orderNoticeRequestVo.
        params.put("orderNoticeRequestVo", JSON.toJSONString(orderRequest));
        post(ApiUrls.KtalkUrls.SEND_ORDER_NOTICE_URL, params, callback);
    }

    public void snatchOrder(OrderUserInfo orderUserInfo, ApiClient.HttpCallback<KWIMSnatchOrderResponse> callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // snatchOrder and snatchOrderMsg both use the orderRequestVo key but post different
        // objects to different URL constants with different response types.
        params.put("orderRequestVo", JSON.toJSONString(orderUserInfo));
        post(ApiUrls.KtalkUrls.SNATCH_ORDER_URL, params, callback);
    }

    public void snatchOrderMsg(OrderParams param, ApiClient.HttpCallback<KWIMSnatchOrderMsgResponse> callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("orderRequestVo", JSON.toJSONString(param));
        post(ApiUrls.KtalkUrls.SNATCH_ORDER_MSG_URL, map, callback);
    }

    public void fetchByUrlAlt(String url, ApiClient.HttpCallback callback) {
        get(url, null, callback);
    }

    public void getUnreadAmount(ApiClient.HttpCallback callback) {
        // Only the user id is checked; the agent user code and company code are then read from the
        // chat params without a check.
        if (checkUserIdMissing(callback)) {
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        SimpleArrayMap<String, String> obj = new ArrayMap<>();
        obj.put("loginName", ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserCode());
        // The app code here comes from ConfigAccessor rather than ChatSdk, which other methods
        // use.
        obj.put("appCode", ConfigAccessor.getAppCode());
        // talkType and sceneType are fixed string literals and are sent as JSON strings, not
        // numbers.
        obj.put("talkType", "10");
        obj.put("sceneType", "10");
        obj.put("companyId", ChatSdk.getInstance().getChatParams().getKfParamCallBack().getCompanyCode());
        params.put("unReadAmount", JSON.toJSONString(obj));
        post(ApiUrls.KfUrls.KF_UNREAD_AMOUNT_URL, params, callback);
    }

    public void getGroupChatCircle(ApiClient.HttpCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        SimpleArrayMap<String, String> obj = new ArrayMap<>();
        obj.put("appCode", ConfigAccessor.getAppCode());
        obj.put("fromUserId", ChatSdk.getInstance().getUserId());
        // The scene type is the fixed string "17"; there is no user-id guard, so the current id is
        // sent whatever its value.
        obj.put("sceneType", "17");
        params.put("groupChatCircleRequestVo", JSON.toJSONString(obj));
        post(ApiUrls.MsgBoxUrls.AI_ACTION_DETAIL_URL, params, callback);
    }

    public void batchQueryUserInfo(String param, ApiClient.HttpCallback<ChatUsersResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // The string is set as the holder's uids unchanged, and the holder is serialized under
        // batchQueryUserInfoRequestVo.
        UidHolder uidHolder = new UidHolder();
        uidHolder.setUids(param);
        params.put("batchQueryUserInfoRequestVo", JSON.toJSONString(uidHolder));
        post(ApiUrls.KtalkUrls.BATCH_QUERY_USER_INFO_URL, params, callback);
    }

    public void queryMsgs(String customerId, String appCode, String existApps, ApiClient.HttpCallback callback) {
        Map<String, String> param = new HashMap<>();
        // Flat form fields with existApps sent as msgTypes, posted to the set-read URL constant.
        param.put("customerId", customerId);
        param.put("appCode", appCode);
        param.put("msgTypes", existApps);
        post(ApiUrls.MsgBoxUrls.SET_READ_MSG_BY_TYPE_URL, param, callback);
    }

    public void batchQueryUsers(List<ChatUserRequest> req, ApiClient.HttpCallback callback) {
        // An Object-valued map lets fastjson write the list as a JSON array, each ChatUserRequest
        // as a nested object; an empty list gives an empty array.
        Map<String, Object> obj = new HashMap<>();
        obj.put("userIdList", req);
        Map<String, String> params = new HashMap<>();
        params.put("batchQueryUserInfoRequestVo", JSON.toJSONString(obj));
        post(ApiUrls.KtalkUrls.BATCH_QUERY_USER_INFO_BY_APP_CODE_URL, params, callback);
    }

    public void sendComOutMsg(SearchQuery comOutMsgRequest, ApiClient.HttpCallback<ChatComOutMsgResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // sendComOutMsg and sendComOutMessage share the comOutMsgRequestVo key but serialize
        // different query types to different URL constants.
        params.put("comOutMsgRequestVo", JSON.toJSONString(comOutMsgRequest));
        post(ApiUrls.KtalkUrls.COM_OUT_MSG_BY_EAGLE_URL, params, callback);
    }

    public void updateState(int state, ApiClient.HttpCallback callback) {
        // An Object-valued map keeps newState an int, so state 2 is written as the JSON number 2
        // while loginName stays a string.
        SimpleArrayMap<String, Object> obj = new ArrayMap<>();
        obj.put("loginName", ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserCode());
        obj.put("newState", state);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("stateInfo", JSON.toJSONString(obj));
        post(ApiUrls.KfUrls.STATE_CHANGE_URL, params, callback);
    }

    public void fetchByUrlTyped(String url, ApiClient.HttpCallback callback) {
        get(url, null, callback);
    }

    public void sendComOutMessage(MessageQuery query, ApiClient.HttpCallback<ChatComOutMsgResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("comOutMsgRequestVo", JSON.toJSONString(query));
        post(ApiUrls.KtalkUrls.COM_OUT_MSG_URL, params, callback);
    }

    public void getCompanyInfo(ApiClient.HttpCallback callback) {
        if (checkUserIdMissing(callback)) {
            return;
        }
        SimpleArrayMap<String, String> obj = new ArrayMap<>();
        // The status filter is the fixed string "1", and this request goes through get rather than
        // post.
        obj.put("status", "1");
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("companyInfo", JSON.toJSONString(obj));
        get(ApiUrls.KfUrls.QUERY_COMPANY_LIST_URL, params, callback);
    }

    public void deleteTalkRecord(String type, ApiClient.HttpCallback callback) {
        SimpleArrayMap<String, Object> obj = new ArrayMap<>();
        // The argument named type is sent as businessKey; no user-id guard runs, and the user id
        // is read straight from the chat params.
        obj.put("businessKey", type);
        obj.put("userId", ChatSdk.getInstance().getChatParams().getUserId());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("talkRecordDelRequestVo", JSON.toJSONString(obj));
        post(ApiUrls.KtalkUrls.DEL_TALK_RECORD_URL, params, callback);
    }

    public void getCompanyDetail(String companyId, ApiClient.HttpCallback callback) {
        if (checkUserIdMissing(callback)) {
            return;
        }
        SimpleArrayMap<String, String> obj = new ArrayMap<>();
        obj.put("companyId", companyId);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("info", JSON.toJSONString(obj));
        post(ApiUrls.KfUrls.QUERY_CP_LIST_URL, params, callback);
    }

    public void getMsgByType(String type, ApiClient.HttpCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // customerId is the chat-params user id and msgType the caller's value, posted to the
        // delete-by-type URL constant.
        params.put("customerId", ChatSdk.getInstance().getChatParams().getUserId());
        params.put("appCode", ConfigAccessor.getAppCode());
        params.put("msgType", type);
        post(ApiUrls.MsgBoxUrls.DELETE_MSG_BY_TYPE_URL, params, callback);
    }

    /**
     * Takes a raw ResponseCallback and uses get on the same URL constant that getNoticeSessions
     * posts to, sending customerId where that method sends uid.
     */
    public void queryCustomerStatus(String customerId, String appCode, ResponseCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("appCode", appCode);
        get(ApiUrls.MsgBoxUrls.QUERY_HOME_PAGE_MSGS_URL, param, callback);
    }

    public void closeChat(String cType, String cState, ApiClient.HttpCallback callback) {
        if (checkUserIdMissing(callback)) {
            return;
        }
        SimpleArrayMap<String, String> obj = new ArrayMap<>();
        obj.put("loginName", ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserCode());
        // cType is sent as chatId and cState as businessKey, with flag fixed at the string "1".
        obj.put("chatId", cType);
        obj.put("businessKey", cState);
        obj.put("flag", "1");
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("chatInfo", JSON.toJSONString(obj));
        post(ApiUrls.KfUrls.END_CHAT_URL, params, callback);
    }

    public void queryMsgPage(String customerId, String appCode, String existApps, String msgId, String pageIndex, ApiClient.HttpCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("appCode", appCode);
        // Unlike queryMsgs, the types go under the singular key msgType, with msgId as start and
        // pageIndex as rows.
        param.put("msgType", existApps);
        param.put("start", msgId);
        param.put("rows", pageIndex);
        get(ApiUrls.MsgBoxUrls.QUERY_MSG_BY_TYPE_URL, param, callback);
    }

    public void getChatInfo(String chatId, ResponseCallback<ChatCommonResponse> callback) {
        JSONObject json = new JSONObject();
        // JSONObject.put declares the checked JSONException, so the try is needed to compile; with
        // a literal key and a string value it does not throw here.
        try {
            // In org.json, putting a null value removes the key, so a null chatId sends an empty
            // object.
            json.put("businessKey", chatId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        // The business key is wrapped as chatInfo and posted to the robot-chat end URL constant.
        map.put("chatInfo", json.toString());
        post(ApiUrls.RobotChatUrls.END_ROBOT_CHAT_URL, map, callback);
    }

    public void queryAppVersion(ApiClient.HttpCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("customerId", ChatSdk.getInstance().getChatParams().getUserId());
        params.put("appCode", ConfigAccessor.getAppCode());
        params.put("version", "1");
        // A non-empty configured list address overrides the constant; when the config value is
        // null or "" the ApiUrls constant is used.
        post(TextUtils.isEmpty(ConfigAccessor.getQueryMsgIconList()) ?
                        ApiUrls.MsgBoxUrls.MSG_ICON_LIST_URL : ConfigAccessor.getQueryMsgIconList(),
                params, callback);
    }

    public void endChat(String cs, ApiClient.HttpCallback callback) {
        // Guarded like getChatById; the agent user code and chat id go as chatInfo to the
        // evaluate-ask URL constant.
        if (checkUserIdMissing(callback)) {
            return;
        }
        SimpleArrayMap<String, String> obj = new ArrayMap<>();
        obj.put("loginName", ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserCode());
        obj.put("chatId", cs);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("chatInfo", JSON.toJSONString(obj));
        post(ApiUrls.KfUrls.EVALUATE_ASK_URL, params, callback);
    }

    public void fetchByUrlRaw(String url, ApiClient.HttpCallback<BannerResponse> callback) {
        get(url, null, callback);
    }

    public void getKfUserInfo(ApiClient.HttpCallback callback) {
        // getKfUserInfo has no user-id guard, while getKfUserDetail sends the same userInfo body
        // to another URL constant only after the guard.
        SimpleArrayMap<String, String> obj = new ArrayMap<>();
        obj.put("loginName", ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserCode());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userInfo", JSON.toJSONString(obj));
        post(ApiUrls.KfUrls.CHATING_AMOUNT_URL, params, callback);
    }

    public void sendMsg(ChatMsg msg, String appCode, ApiClient.HttpCallback<ChatSendMsgResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // The message must be non-null, since its fields are read directly.
        InMsgRequest info = new InMsgRequest();
        info.setAppCode(appCode);
        // Six fields are copied: thread becomes businessKey, fromUserID becomes fromUserId, whoSay
        // becomes fromUserName, and content type becomes msgType; the app code comes from the
        // argument, not ChatSdk.
        info.setBusinessKey(msg.thread);
        info.setFromUserId(msg.fromUserID);
        info.setFromUserName(msg.whoSay);
        info.setMsgContent(msg.getMsgContent());
        info.setMsgType(msg.contentType);
        params.put("inMsgRequestVo", JSON.toJSONString(info));
        post(ApiUrls.KtalkUrls.IN_MSG_URL, params, callback);
    }

    public void getHomeList(HistoryQuery query, ApiClient.HttpCallback<ChatSessionListResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // The history query is serialized whole under homeListRequestVo.
        params.put("homeListRequestVo", JSON.toJSONString(query));
        post(ApiUrls.KtalkUrls.OUT_HOME_LIST_URL, params, callback);
    }

    public void evaluateChat(String id, String desc, int k1, int score, ResponseCallback<ChatCommonResponse> callback) {
        EvaluateInfo data = new EvaluateInfo();
        // id is sent as businessKey, desc as evaluateContent, k1 as star and score as isActive,
        // wrapped as chatInfo.
        data.setBusinessKey(id);
        data.setEvaluateContent(desc);
        data.setStar(k1);
        data.setIsActive(score);
        Map<String, String> para = new HashMap<>();
        para.put("chatInfo", JSON.toJSONString(data));
        post(ApiUrls.RobotChatUrls.EVALUATE_URL, para, callback);
    }

    public void getToken(SceneInfo sceneInfo, ApiClient.HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The scene info is serialized whole under tokenRequestVo.
        params.put("tokenRequestVo", JSON.toJSONString(sceneInfo));
        post(ApiUrls.KtalkUrls.TOKEN_URL, params, callback);
    }

    public void updateCustomerState(String funcName, int activeState, ResponseCallback<ChatCommonResponse> callback) {
        CustomerState data = new CustomerState();
        // funcName is sent as businessKey and activeState as customerState, wrapped as chatInfo.
        data.setBusinessKey(funcName);
        data.setCustomerState(activeState);
        Map<String, String> para = new HashMap<>();
        para.put("chatInfo", JSON.toJSONString(data));
        post(ApiUrls.RobotChatUrls.USER_STATE_URL, para, callback);
    }

    public void getMemberMobile(String uid, ApiClient.HttpCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The uid goes as a plain form field to a fixed absolute address.
        params.put("uid", uid);
        post("https://rkhy.kidsmall.example/rkhy/memberDataExt/getMemberMobile.do", params, callback);
    }

    public void sendChatInfo(SwitchInfo switchInfo, ApiClient.HttpCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The switch info is serialized whole as chatInfo.
        params.put("chatInfo", JSON.toJSONString(switchInfo));
        post(ApiUrls.KfUrls.SWITCH_CHAT_URL, params, callback);
    }

    public void queryAll(ApiClient.HttpCallback callback) {
        // The only post here that passes no parameter map at all.
        post(ApiUrls.KtalkUrls.SERVER_TIME_URL, null, callback);
    }

    public void queryMsgCount(String customerId, String appCode, String appOpenId) {
        // Takes no callback and passes null to get, so the outcome of this request never reaches
        // the caller; appOpenId is sent as msgType.
        Map<String, String> param = new HashMap<>();
        param.put("customerId", customerId);
        param.put("appCode", appCode);
        param.put("msgType", appOpenId);
        get(ApiUrls.MsgBoxUrls.UPDATE_MSG_READ_URL, param, null);
    }

    public void getKfUserDetail(ApiClient.HttpCallback callback) {
        // Guarded before the agent user code is read.
        if (checkUserIdMissing(callback)) {
            return;
        }
        SimpleArrayMap<String, String> obj = new ArrayMap<>();
        obj.put("loginName", ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserCode());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userInfo", JSON.toJSONString(obj));
        post(ApiUrls.KfUrls.AUTO_CHAT_LIST_URL, params, callback);
    }

    public void getKfUserWithCompany(ApiClient.HttpCallback callback) {
        // Guarded; sends both the agent user code and company code as userInfo.
        if (checkUserIdMissing(callback)) {
            return;
        }
        SimpleArrayMap<String, String> obj = new ArrayMap<>();
        obj.put("loginName", ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserCode());
        obj.put("companyCode", ChatSdk.getInstance().getChatParams().getKfParamCallBack().getCompanyCode());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userInfo", JSON.toJSONString(obj));
        post(ApiUrls.KfUrls.FINISHED_CHAT_URL, params, callback);
    }

    public void getGoodsInfo(String id, String jid, String sid, ApiClient.HttpCallback<KWIMChatTResponse<SkuInfo>> callback) {
        UserKey userKey = new UserKey();
        userKey.setSkey(jid);
        userKey.setUid(id);
        userKey.setSkuid(sid);
        Map<String, String> para = new HashMap<>();
        para.put("goodsInfoRequestVo", JSON.toJSONString(userKey));
        post(ApiUrls.KtalkUrls.FETCH_INFO_BY_SKU_URL, para, callback);
    }

    public void getChatUserInfo(String chatId, ApiClient.HttpCallback callback) {
        // Guarded; the agent user code and the given chat id go as userInfo.
        if (checkUserIdMissing(callback)) {
            return;
        }
        SimpleArrayMap<String, String> obj = new ArrayMap<>();
        obj.put("loginName", ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserCode());
        obj.put("chatId", chatId);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("userInfo", JSON.toJSONString(obj));
        post(ApiUrls.KfUrls.CUSTOMER_URL, params, callback);
    }

    public void loginSite(boolean type, String position,
                          String cardSignature, ApiClient.HttpCallback callback) {
        // Only the token is checked, and an empty one fails the callback with a null argument; the
        // site user id may be empty.
        if (checkEmptyAndFail(cardSignature, callback)) {
            return;
        }
        Map<String, String> obj = new HashMap<>();
        obj.put("siteUserId", position);
        obj.put("siteToken", cardSignature);
        Map<String, String> params = new HashMap<>();
        params.put("userInfo", JSON.toJSONString(obj));
        // The boolean picks the target: true posts to the agent user-info URL constant, false to
        // the query user-info one, with the same body.
        if (type) {
            post(ApiUrls.KfUrls.KF_USER_INFO_URL, params, callback);
        } else {
            post(ApiUrls.KfUrls.QUERY_USER_INFO_URL, params, callback);
        }
    }

    public void getUnreadAmountByUser(ApiClient.HttpCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // An Object-valued map keeps the scene types in whatever JSON form fastjson gives the
        // value that SceneTypeFilter returns.
        SimpleArrayMap<String, Object> obj = new ArrayMap<>();
        obj.put("userId", ChatSdk.getInstance().getChatParams().getUserId());
        obj.put("appCode", ChatSdk.getInstance().getAppCode());
        obj.put("talkType", SceneTypeFilter.defaultSceneTypes());
        params.put("getUnreadAmountRequestVo", JSON.toJSONString(obj));
        post(ApiUrls.KtalkUrls.UNREAD_AMOUNT_URL, params, callback);
    }

    /**
     * Takes the callback first and the app code second, unlike most methods, and sends the
     * chat-params user id as customerId.
     */
    public void getCustomerStatus(ApiClient.HttpCallback callback, String appCode) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("customerId", ChatSdk.getInstance().getChatParams().getUserId());
        params.put("appCode", appCode);
        post(ApiUrls.MsgBoxUrls.UNREAD_MSG_AMOUNT_URL, params, callback);
    }

    public void getConfig(ApiClient.HttpCallback callback, String iconUrl) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // customerId comes from getCustomerId, not getUserId, and the argument named iconUrl is
        // sent as appCode.
        params.put("customerId", ChatSdk.getInstance().getChatParams().getCustomerId());
        params.put("appCode", iconUrl);
        params.put("version", "1");
        get(ApiUrls.MsgBoxUrls.UNREAD_MSG_COUNT_URL, params, callback);
    }

    public void getConfigWithInterceptor(ApiClient.HttpCallback callback, String appCode, boolean isSend) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("customerId", ChatSdk.getInstance().getChatParams().getCustomerId());
        params.put("appCode", appCode);
        params.put("version", "1");
        // The flag is sent as the string "true" or "false".
        params.put("isInterceptor", String.valueOf(isSend));
        get(ApiUrls.MsgBoxUrls.UNREAD_MSG_COUNT_URL, params, callback);
    }

    public void reportChatEnd(String args, ResponseCallback<ChatCommonResponse> callback) {
        Map<String, String> map = new HashMap<>();
        // The business key is sent as a plain form field, with no JSON wrapping.
        map.put("businessKey", args);
        post(ApiUrls.RobotChatUrls.ROBOT_QUESTION_URL, map, callback);
    }

    /**
     * The notice sessions of the message box, one per msgType, for the user and app code given.
     */
    public void getNoticeSessions(String uid, String appCode, ApiClient.HttpCallback<NoticeSessionResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // uid and appCode go as flat form fields in a post.
        params.put("uid", uid);
        params.put("appCode", appCode);
        post(ApiUrls.MsgBoxUrls.QUERY_HOME_PAGE_MSGS_URL, params, callback);
    }

    /**
     * Marks every notice of one msgType read. A null callback sends the request without telling
     * anyone how it went.
     */
    public void markNoticeRead(String uid, String appCode, String msgType, ApiClient.HttpCallback<ChatBaseResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // Same URL constant as queryMsgs, but keyed uid where queryMsgs sends customerId.
        params.put("uid", uid);
        params.put("appCode", appCode);
        params.put("msgType", msgType);
        post(ApiUrls.MsgBoxUrls.SET_READ_MSG_BY_TYPE_URL, params, callback);
    }

    /**
     * Deletes the current user's notices of one msgType.
     */
    public void deleteNoticeSession(String msgType, ApiClient.HttpCallback<ChatBaseResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // uid and appCode come from ChatSdk, while getMsgByType hits the same URL constant with
        // customerId from the chat params.
        params.put("uid", ChatSdk.getInstance().getUserId());
        params.put("appCode", ChatSdk.getInstance().getAppCode());
        params.put("msgType", msgType);
        post(ApiUrls.MsgBoxUrls.DELETE_MSG_BY_TYPE_URL, params, callback);
    }
}
