/*
 * Builds requests for the KtalkUrls, MsgboxUrls, RobotUrls and KcspUrls endpoint groups. Each
 * method packs its arguments into a string map and passes it, with the caller's callback, to the
 * inherited get or post. Most bodies follow one pattern: the fields go into a request object or a
 * nested ArrayMap, fastjson serializes it, and the JSON text becomes the value of a single named
 * form field. User id and app code are read when the call is made, from the ChatManager singleton
 * or from AppConfigHelper. The parent GuardedRequestClient overrides the five-argument get and
 * post so that they drop requests while CommonUtils.isUnsupported() is true.
 */
package chat.api;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.model.ChatComOutMsgResponse;
import com.quarinex.kidim.model.ChatSendMsgResponse;
import com.quarinex.kidim.model.ChatSessionListResponse;
import com.quarinex.kidim.model.ChatUsersResponse;
import com.quarinex.kidim.model.KWIMCheckUserGrayTypeResponse;
import com.quarinex.kidim.model.KWIMJoinGroupMsgFlowResponse;
import com.quarinex.kidim.model.base.ChatCommonResponse;
import com.quarinex.kidim.model.base.KWIMChatTResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.component.function.net.KidException;

import app.chat.helper2.AppConfigHelper;
import app.chat.model.ChatQueryParams;
import app.chat.model.CustomerStateInfo;
import app.chat.model.EvaluateInfo;
import app.chat.model.HomeData;
import app.chat.model.LocationQuery;
import app.chat.model.MessageInfo;
import app.chat.model.MessageListParams;
import app.chat.model.MessageQuery;
import app.chat.model.SceneInfo;
import app.chat.model.SessionInfo;
import app.chat.model.SkuInfo;
import app.chat.model.SwitchRequest;
import app.chat.model.UidsRequest;
import app.im.client.InstrumentHost;
import app.chat5.ChatManager;
import api.endpoints.ApiUrls;
import chat.message.MessageHolder;
import chat.message.QuestionDetail;
import chat.session.ChatSessionParams;
import cylalia.CylaLiaBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import net.ApiClient;
import net.ResponseCallback;

public class ChatApi extends GuardedRequestClient {

    public static final int BUFFER_SIZE = 1024;
    public static final int STATE_NORMAL = 0;

    /**
     * Walks the instrument configuration chain down to the app code; any Throwable along the way,
     * such as an unset instance or a missing config, is swallowed and yields null.
     */
    private String readAppCode() {
        try {
            return InstrumentHost.sInstance.getInstrument().config().getKidAppInfo().getAppCode();
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * Returns true when param is null or empty, after reporting failure with a null exception, so
     * callers must stop on true; a null callback just skips the report.
     */
    private boolean rejectEmptyParam(String param, ApiClient.HttpCallback callback) {
        if (TextUtils.isEmpty(param)) {
            if (callback != null) {
                callback.onFail(null);
            }
            return true;
        }
        return false;
    }

    /**
     * Treats an empty user id in ChatManager's chat params as signed out: the callback gets a new
     * KidException, and true tells the caller to return before any request is built.
     */
    private boolean rejectNoLogin(ApiClient.HttpCallback callback) {
        if (TextUtils.isEmpty(ChatManager.getInstance().getChatParams().getUserId())) {
            if (callback != null) {
                callback.onFail(new KidException());
            }
            return true;
        }
        return false;
    }

    /**
     * Plain GET of a caller-supplied URL with no query parameters; getByPath, requestUrl and
     * getChatDetail do the same and differ only in name and callback type.
     */
    public void fetchEndpoint(String url, ApiClient.HttpCallback callback) {
        get(url, null, callback);
    }

    /**
     * The three inner fields are serialized together, so the server receives one form field,
     * groupChatCircleRequestVo, whose value is a JSON object holding appCode, fromUserId and
     * sceneType.
     */
    public void queryGroupChatCircle(ApiClient.HttpCallback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        ArrayMap<String, String> subMap = new ArrayMap<>();
        subMap.put("appCode", AppConfigHelper.getAppCode());
        subMap.put("fromUserId", ChatManager.getInstance().getUserId());
        subMap.put("sceneType", "17");
        map.put("groupChatCircleRequestVo", JSON.toJSONString(subMap));

        post(ApiUrls.MsgboxUrls.aiActionDetailUrl, map, callback);
    }

    /**
     * Unlike the JSON-wrapping methods, this one sends the three values as separate flat form
     * fields to setReadMsgByTypeUrl.
     */
    public void queryCustomerMsgTypes(String customerId, String appCode, String msgTypes, ApiClient.HttpCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("appCode", appCode);
        map.put("msgTypes", msgTypes);
        post(ApiUrls.MsgboxUrls.setReadMsgByTypeUrl, map, callback);
    }

    /**
     * sendComOutMsg and pushComOutMsg both fill comOutMsgRequestVo, but they take different
     * request types and post to comOutMsgByEagleUrl and comOutMsgUrl respectively.
     */
    public void sendComOutMsg(MessageQuery requestVo, ApiClient.HttpCallback<ChatComOutMsgResponse> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("comOutMsgRequestVo", JSON.toJSONString(requestVo));
        post(ApiUrls.KtalkUrls.comOutMsgByEagleUrl, map, callback);
    }

    public void getByPath(String url, ApiClient.HttpCallback callback) {
        get(url, null, callback);
    }

    /**
     * 公司列表接口
     */
    public void getCompanyList(ApiClient.HttpCallback callback) {
        // Only this method and queryCompanyById check sign-in first; when that check fails, the
        // callback fires synchronously and no request is sent.
        if (rejectNoLogin(callback)) {
            return;
        }

        ArrayMap<String, String> map = new ArrayMap<>();
        ArrayMap<String, String> subMap = new ArrayMap<>();
        subMap.put("status", "1");
        map.put("companyInfo", JSON.toJSONString(subMap));
        get(ApiUrls.KcspUrls.queryCompanyListUrl, map, callback);
    }

    /**
     * 某个公司信息查询
     */
    public void queryCompanyById(String companyId, ApiClient.HttpCallback callback) {
        if (rejectNoLogin(callback)) {
            return;
        }

        ArrayMap<String, String> map = new ArrayMap<>();
        ArrayMap<String, String> subMap = new ArrayMap<>();
        subMap.put("companyId", companyId);
        map.put("info", JSON.toJSONString(subMap));
        post(ApiUrls.KcspUrls.queryCpListUrl, map, callback);
    }

    public void getCustomerInfo(String customerId, String appCode, ResponseCallback requestCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("appCode", appCode);
        get(ApiUrls.MsgboxUrls.queryHomePageMsgsUrl, map, requestCallback);
    }

    public void getCustomerMsgPage(String customerId, String appCode, String msgType, String start, String rows, ApiClient.HttpCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("appCode", appCode);
        map.put("msgType", msgType);
        map.put("start", start);
        map.put("rows", rows);
        get(ApiUrls.MsgboxUrls.queryMsgsByTypeUrl, map, callback);
    }

    public void getCustomerChatConfig(ApiClient.HttpCallback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("customerId", ChatManager.getInstance().getChatParams().getUserId());
        map.put("appCode", AppConfigHelper.getAppCode());
        map.put("version", "1");
        // A non-empty URL configured in AppConfigHelper takes precedence over the built-in
        // msgIconListUrl; a null or empty one falls back to the default.
        String url = !TextUtils.isEmpty(AppConfigHelper.getQueryMsgIconList()) ? AppConfigHelper.getQueryMsgIconList() : ApiUrls.MsgboxUrls.msgIconListUrl;
        post(url, map, callback);
    }

    public void getChatDetail(String url, ApiClient.HttpCallback<HomeData> callback) {
        get(url, null, callback);
    }

    /**
     * Maps ChatMsg fields onto the request body: thread becomes businessKey, fromUserID becomes
     * fromUserId, whoSay becomes fromUserName and contentType becomes msgType, and the whole
     * MessageInfo is then serialized into inMsgRequestVo.
     */
    public void sendChatMessage(ChatMsg chatMsg, String appCode, ApiClient.HttpCallback<ChatSendMsgResponse> callback) {
        Map<String, String> map = new HashMap<>();
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setAppCode(appCode);
        messageInfo.setBusinessKey(chatMsg.thread);
        messageInfo.setFromUserId(chatMsg.fromUserID);
        messageInfo.setFromUserName(chatMsg.whoSay);
        messageInfo.setMsgContent(chatMsg.getMsgContent());
        messageInfo.setMsgType(chatMsg.contentType);

        map.put("inMsgRequestVo", JSON.toJSONString(messageInfo));
        post(ApiUrls.KtalkUrls.inMsgUrl, map, callback);
    }

    public void submitChatEvaluate(String businessKey, String evaluateContent, int star, int isActive, ResponseCallback<ChatCommonResponse> callback) {
        EvaluateInfo info = new EvaluateInfo();
        info.setBusinessKey(businessKey);
        info.setEvaluateContent(evaluateContent);
        info.setStar(star);
        info.setIsActive(isActive);

        Map<String, String> map = new HashMap<>();
        map.put("chatInfo", JSON.toJSONString(info));
        post(ApiUrls.RobotUrls.evaluateUrl, map, callback);
    }

    public void updateCustomerState(String businessKey, int customerState, ResponseCallback<ChatCommonResponse> callback) {
        CustomerStateInfo postInfo = new CustomerStateInfo();
        postInfo.setBusinessKey(businessKey);
        postInfo.setCustomerState(customerState);

        Map<String, String> map = new HashMap<>();
        map.put("chatInfo", JSON.toJSONString(postInfo));

        post(ApiUrls.RobotUrls.userStateUrl, map, callback);
    }

    public void updateChatInfo(SwitchRequest request, ApiClient.HttpCallback callback) {
        Map<String, String> keyMap = new ArrayMap<>();
        keyMap.put("chatInfo", JSON.toJSONString(request));
        post(ApiUrls.KcspUrls.switchChatUrl, keyMap, callback);
    }

    /**
     * uids is one string passed through unchanged; ChatUserPresenter sends a single uid this way
     * and picks the matching user out of the reply.
     */
    public void queryUsersByUids(String uids, ApiClient.HttpCallback<ChatUsersResponse> callback) {
        Map<String, String> subMap = new HashMap<>();

        UidsRequest requestVo = new UidsRequest();
        requestVo.setUids(uids);
        subMap.put("batchQueryUserInfoRequestVo", JSON.toJSONString(requestVo));
        post(ApiUrls.KtalkUrls.batchQueryUserInfoUrl, subMap, callback);
    }

    /**
     * Shares the batchQueryUserInfoRequestVo field name with queryUsersByUids, but wraps the list
     * as an object under userIdList and posts to a different URL.
     */
    public void queryUsersByIds(List<ChatSessionParams> params, ApiClient.HttpCallback callback) {
        Map<String, List<ChatSessionParams>> requestVo = new HashMap<>();
        requestVo.put("userIdList", params);

        Map<String, String> subMap = new HashMap<>();
        subMap.put("batchQueryUserInfoRequestVo", JSON.toJSONString(requestVo));
        post(ApiUrls.KtalkUrls.batchQueryUserInfoByAppCodeUrl, subMap, callback);
    }

    public void pushComOutMsg(ChatQueryParams requestVo, ApiClient.HttpCallback<ChatComOutMsgResponse> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("comOutMsgRequestVo", JSON.toJSONString(requestVo));
        post(ApiUrls.KtalkUrls.comOutMsgUrl, map, callback);
    }

    /**
     * The user id is read from ChatManager when the call is made; this method has no sign-in
     * check, so it builds the request whatever that id holds.
     */
    public void deleteTalkRecord(String businessKey, ApiClient.HttpCallback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        ArrayMap<String, String> subMap = new ArrayMap<>();
        subMap.put("businessKey", businessKey);
        subMap.put("userId", ChatManager.getInstance().getChatParams().getUserId());
        map.put("talkRecordDelRequestVo", JSON.toJSONString(subMap));
        post(ApiUrls.KtalkUrls.delTalkRecordUrl, map, callback);
    }

    /**
     * Posts customerId, appCode and msgType as flat form fields to MsgboxUrls.deleteMsgByTypeUrl.
     */
    public void queryMsgTypeConfig(String msgType, ApiClient.HttpCallback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("customerId", ChatManager.getInstance().getChatParams().getUserId());
        map.put("appCode", AppConfigHelper.getAppCode());
        map.put("msgType", msgType);

        post(ApiUrls.MsgboxUrls.deleteMsgByTypeUrl, map, callback);
    }

    public void getChatByBusinessKey(String businessKey, ResponseCallback<ChatCommonResponse> callback) {

        // Built with org.json rather than fastjson; the checked JSONException is caught and
        // logged, and the object is posted either way. A null businessKey makes put leave the key
        // out, so an empty object is sent.
        JSONObject object = new JSONObject();
        try {
            object.put("businessKey", businessKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> map = new HashMap<>();
        map.put("chatInfo", object.toString());
        post(ApiUrls.RobotUrls.endRobotChatUrl, map, callback);
    }

    public void queryHomeSessionList(MessageListParams requestVo, ApiClient.HttpCallback<ChatSessionListResponse> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("homeListRequestVo", JSON.toJSONString(requestVo));
        post(ApiUrls.KtalkUrls.outHomeListUrl, map, callback);
    }

    public void requestToken(SceneInfo requestVo, ApiClient.HttpCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("tokenRequestVo", JSON.toJSONString(requestVo));
        post(ApiUrls.KtalkUrls.tokenUrl, map, callback);
    }

    /**
     * Posts uid to a fixed absolute address rather than to an ApiUrls constant.
     */
    public void getMemberMobile(String uid, ApiClient.HttpCallback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("uid", uid);
        post("https://member.example/memberDataExt/getMemberMobile.do", map, callback);
    }

    public void fetchDefault(ApiClient.HttpCallback callback) {
        post(ApiUrls.KtalkUrls.serverTimeUrl, null, callback);
    }

    public void queryGoodsInfo(String uid, String skey, String skuid, ApiClient.HttpCallback<KWIMChatTResponse<SkuInfo>> callback) {
        SessionInfo sessionInfo = new SessionInfo();
        sessionInfo.setSkey(skey);
        sessionInfo.setUid(uid);
        sessionInfo.setSkuid(skuid);

        Map<String, String> map = new HashMap<>();
        map.put("goodsInfoRequestVo", JSON.toJSONString(sessionInfo));
        post(ApiUrls.KtalkUrls.fetchInfoBySkuIdUrl, map, callback);
    }

    /**
     * The app code comes from ChatManager.getAppCode() here, not AppConfigHelper, and talkType
     * from CylaLiaBuilder.defaultSceneTypes(); all three are serialized into
     * getUnreadAmountRequestVo.
     */
    public void getUnreadAmount(ApiClient.HttpCallback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();
        ArrayMap<String, String> subMap = new ArrayMap<>();
        subMap.put("userId", ChatManager.getInstance().getChatParams().getUserId());
        subMap.put("appCode", ChatManager.getInstance().getAppCode());
        subMap.put("talkType", CylaLiaBuilder.defaultSceneTypes());

        map.put("getUnreadAmountRequestVo", JSON.toJSONString(subMap));
        post(ApiUrls.KtalkUrls.unreadAmountUrl, map, callback);
    }

    /**
     * This method and queryCustomerVersion take the callback first, the reverse of the other
     * methods; they differ only in URL and in queryCustomerVersion adding version "1".
     */
    public void queryCustomerConfig(ApiClient.HttpCallback requestCallback, String appCode) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("customerId", ChatManager.getInstance().getChatParams().getUserId());
        map.put("appCode", appCode);
        post(ApiUrls.MsgboxUrls.unreadMsgAmountUrl, map, requestCallback);
    }

    public void queryCustomerVersion(ApiClient.HttpCallback requestCallback,String appCode) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("customerId", ChatManager.getInstance().getChatParams().getUserId());
        map.put("appCode", appCode);
        map.put("version", "1");
        post(ApiUrls.MsgboxUrls.unreadMsgCountUrl, map, requestCallback);
    }

    /**
     * businessKey goes out as a plain form field, unlike the robot calls above that wrap it in
     * chatInfo JSON.
     */
    public void markChatRead(String businessKey, ResponseCallback<ChatCommonResponse> requestCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("businessKey", businessKey);
        post(ApiUrls.RobotUrls.robotQuestionUrl, map, requestCallback);
    }

    /**
     * Here map holds the inner fields and subMap holds the single outer field appGrayRequestVo,
     * the opposite of how the two names are used elsewhere in this class.
     */
    public void checkUserGrayType(ApiClient.HttpCallback<KWIMCheckUserGrayTypeResponse> requestCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("fromUserId", ChatManager.getInstance().getUserId());
        map.put("appCode", ChatManager.getInstance().getAppCode());

        Map<String, String> subMap = new HashMap<>();
        subMap.put("appGrayRequestVo", JSON.toJSONString(map));
        post(ApiUrls.MsgboxUrls.checkUserToGrayUrl, subMap, requestCallback);
    }

    public void requestUrl(String url, ApiClient.HttpCallback callback) {
        get(url, null, callback);
    }

    public void joinGroupMsgFlow(LocationQuery requestVo, ApiClient.HttpCallback<KWIMJoinGroupMsgFlowResponse> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("joinMsgFlowRequestVo", JSON.toJSONString(requestVo));
        post(ApiUrls.KtalkUrls.joinMsgFlowUrl, map, callback);
    }

    public void queryMemberByUid(String uid, ApiClient.HttpCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        post(ApiUrls.KtalkUrls.schedualEnlInfoUrl, map, callback);
    }

    /**
     * Sends the id under userId, while queryMemberByUid sends it under uid;
     * ChatUserPresenter.updateChatStatus treats a result of 2 in this reply as the session being
     * on.
     */
    public void queryUserProfile(String uid, ApiClient.HttpCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", uid);
        post(ApiUrls.KtalkUrls.judgeEmpRefUrl, map, callback);
    }

    public void queryGroupsByOwner(String fromUserId, String identity, String groupDimension, ApiClient.HttpCallback callback) {
        ArrayMap<String, String> map = new ArrayMap<>();

        ArrayMap<String, String> subMap = new ArrayMap<>();
        subMap.put("fromUserId", fromUserId);
        subMap.put("identity", identity);
        subMap.put("groupDimension", groupDimension);

        map.put("groupsByOwnerRequestVo", JSON.toJSONString(subMap));
        post(ApiUrls.KtalkUrls.groupsByOwnerUrl, map, callback);
    }

    /**
     * Six flat form fields; start and rows are strings, so callers must format paging numbers
     * themselves.
     */
    public void queryMessageHistory(String customerId, String appCode, String msgTypes, String start, String rows, String msgIcon, ApiClient.HttpCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("appCode", appCode);
        map.put("msgTypes", msgTypes);
        map.put("start", start);
        map.put("msgIcon", msgIcon);
        map.put("rows", rows);
        post(ApiUrls.MsgboxUrls.msgsByMsgIconUrl, map, callback);
    }

    public void submitEvaluateRequest(QuestionDetail detail, ResponseCallback<KWIMChatTResponse<MessageHolder>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("evaluateRequestVo", JSON.toJSONString(detail));
        post(ApiUrls.KtalkUrls.evaluateQuestionAddUrl, map, callback);
    }
}
