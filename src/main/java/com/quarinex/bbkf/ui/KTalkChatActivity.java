/*
 * Runs a customer-service chat screen that decides whether the user is talking to a robot, a human
 * agent or an offline service, and drives the shortcut menu from that state. parseIntent turns
 * launch extras into a SceneInfo request and a URL query fragment. requestChatToken sends the
 * SceneInfo, then adopts the returned businessKey and contact, and binds and saves that contact.
 * Incoming messages and menu, panel or message taps update serviceState, ask for human service or
 * queue status, open evaluation dialogs and open web pages. setServiceState and initChatData
 * dereference chatMenuView, so initView has to run before either of them.
 */
package com.quarinex.bbkf.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.model.ChatSessionTokenResponse;
import com.quarinex.bbkf.model.base.ChatCommonResponse;
import com.quarinex.bbkf.model.base.KWIMChatTResponse;
import com.quarinex.bbkf.msg.model.ChatMsg;
import com.quarinex.bbkf.msg.model.ChatMsgBody;
import com.quarinex.bbkf.msg.model.ChatRobotMsgBody;
import com.quarinex.bbkf.msg.model.ChatSysActionMsgBody;
import com.quarinex.bbkf.msg.model.ChatSysMsgBody;
import com.quarinex.bbkf.msg.model.ChatTextHintEventMsgBody;
import com.quarinex.bbkf.msg.model.ChatTextHintMsgBody;
import com.quarinex.bbkf.msg.model.KWChatEvaluteMsgBody;
import com.quarinex.bbkf.ui.dialog.ChatCommentServiceDialog;
import com.quarinex.bbkf.ui.event.KWIMToManEvent;
import com.quarinex.bbkf.ui.view.ChatCSMenuView;
import com.quarinex.component.function.net.KidException;

import app.contact.ContactDao;
import app.contact.ContactUser;
import app.chat.model.SceneInfo;
import app.chat.model.SkuInfo;
import app.chat.action.TalkNavHelper;
import app.util.CommonUtils;
import app.util.ToastUtils;
import app.event.EventBusHelper;
import app.message.ChatMsgBodyFactory;
import app.chat.helper2.AppConfigHelper;
import app.chat5.ChatManager;
import business.ChatBusiness;
import app.mvp.BasePresenter;
import app.mvp.BaseResponseCallback;
import chat.api.ChatApi;
import chat.message.MessageHolder;
import chat.message.QuestionDetail;
import im.socket.log.SocketLogger;
import logging.Logger;
import callback.ResponseCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * KTalk核心业务聊天
 */
public class KTalkChatActivity extends SingleChatActivity implements ChatCSMenuView.OnMenuItemClickListener {

    /**
     * Filled only by a successful token response; while it is null, getSingleChatAvatar returns an
     * empty string.
     */
    public ChatSessionTokenResponse.ChatSessionContactInfo contactInfo;
    /**
     * Built in parseIntent and sent with the token request. Its scene elements' sku id also
     * decides whether sendProductCard queries anything.
     */
    public SceneInfo sessionParams;

    /**
     * serviceState holds one of these four values. setServiceState shows the menu only for ROBOT
     * and HUMAN, and hides it for NONE and OFFLINE.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_ROBOT = 1;
    public static final int STATE_HUMAN = 2;
    public static final int STATE_OFFLINE = 3;
    /**
     * Written only through setServiceState, which keeps the menu's robot flag and visibility in
     * step with the value.
     */
    public AtomicInteger serviceState = new AtomicInteger(STATE_NONE);
    /**
     * Single-flight guards for requestHumanService and requestQueueStatus. While a flag is set,
     * further calls return at once. Every success or failure path clears it again.
     */
    public boolean humanRequesting = false;
    public boolean queueRequesting = false;
    /**
     * Assigned in initView; initChatData and setServiceState use it without a null check.
     */
    public ChatCSMenuView chatMenuView;
    /**
     * Query fragment built in parseIntent. Each piece starts with "&", and the whole string is
     * appended to the leave-rule URL when an OFF_LINE hint is tapped.
     */
    public String extraUrlParams = "";

    @Override
    public boolean isShowCommodity() {
        return false;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void initExtraViews() {
        TalkNavHelper.applyTalkNavAction(titleBar, this, targetId);
    }

    @Override
    public String getPannelItems() {
        return AppConfigHelper.getKtalkKeyboardItemCmsUrl();
    }


    /**
     * The extra keys must match the ones parseIntent reads, including the lowercase "businesskey".
     * Extras such as orderId or skuId are not set here, so they arrive as null.
     */
    public static void start2(Context context, String businessKey, String targetId, String fromChatSession) {
        Intent intent = new Intent(context, KTalkChatActivity.class);
        intent.putExtra("businesskey", businessKey);
        intent.putExtra("targetId", targetId);
        intent.putExtra("fromChatSession", fromChatSession);
        context.startActivity(intent);
    }

    /**
     * Reports true for every system action body. It also reports true for a text hint whose
     * noticeType is "system_msg" and whose showContent is empty. Every other message gets false.
     */
    @Override
    public boolean isMsgHandled(ChatMsg msg) {
        ChatMsgBody chatMsgBody = msg.getChatMsgBody();
        if (chatMsgBody instanceof ChatSysActionMsgBody) {
            return true;
        }

        if (chatMsgBody instanceof ChatTextHintMsgBody) {
            ChatSysMsgBody hintMsg = (ChatSysMsgBody) chatMsgBody;
            if (TextUtils.equals("system_msg", hintMsg.noticeType)) {
                if (TextUtils.isEmpty(hintMsg.showContent)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void initChatData(Bundle savedInstanceState) {
        // Registers this activity as the menu click listener, so menu taps reach onMenuItemClick.
        // The token request starts before the base class loads chat data.
        chatMenuView.loadMenu(AppConfigHelper.getKtalkMenuConfig(), this);
        requestChatToken();
        super.initChatData(savedInstanceState);
    }

    @Override
    public void onMsgAdded(ChatMsg chatMsg) {
        // The base class sees every message, including null, before the null check here.
        super.onMsgAdded(chatMsg);
        if (chatMsg == null) {
            return;
        }
        ChatMsgBody chatMsgBody = chatMsg.getChatMsgBody();

        // Content type 400 always switches to robot mode. A local hint is posted only when the
        // config allows it and the body is a robot body. Its noticeType is what onMessageTapped
        // later matches to call requestHumanService.
        if (chatMsg.getContentType() == 400) {
            setServiceState(STATE_ROBOT);
            if (AppConfigHelper.isShowManualServiceMsg() && (chatMsgBody instanceof ChatRobotMsgBody)) {
                ChatTextHintEventMsgBody hintMsg = new ChatTextHintEventMsgBody();
                hintMsg.noticeType = "local_msg_manual_service";
                // The %s placeholder sits in showContent, and eventContent holds the text that
                // fills it.
                hintMsg.showContent = "若小精灵未能解决您的问题，可以转 %s";
                hintMsg.eventContent = "人工客服";
                hintMsg.visible = false;
                EventBusHelper.post(hintMsg);
            }
        } else if (chatMsgBody instanceof ChatSysMsgBody) {
            ChatSysMsgBody hintMsg = (ChatSysMsgBody) chatMsgBody;
            if (TextUtils.equals("system_msg", hintMsg.noticeType)) {
                Map<String, String> data = hintMsg.extras;
                if (data == null) {
                    return;
                }
                String cmd = data.get("cmd");
                if (TextUtils.equals("OFF_LINE", cmd)) {
                    setServiceState(STATE_OFFLINE);
                } else if (TextUtils.equals("ROBOT_SERVICE", cmd)) {
                    setServiceState(STATE_ROBOT);
                } else if (TextUtils.equals("WILL_SERVICE", cmd)
                        || TextUtils.equals("IN_SERVICE", cmd)
                        || TextUtils.equals("SWITCH_SERVICE", cmd)
                        || TextUtils.equals("IN_QUEUE", cmd)) {
                    setServiceState(STATE_HUMAN);
                }
            }
        }
    }

    @Override
    public void onMessageSent(ChatMsg chatMsg) {

    }

    @Override
    public boolean flushPendingMsgs() {
        // The product card is sent only when the base flush returns true and commodities are not
        // hidden by config. The method itself always returns true.
        if (super.flushPendingMsgs()) {
            if (!AppConfigHelper.isHideCommodity()) {
                sendProductCard();
            }
        }

        return true;
    }


    @Override
    public void onMessageTapped(ChatMsg chatMsg) {
        if (chatMsg == null) {
            return;
        }
        ChatMsgBody chatMsgBody = chatMsg.getChatMsgBody();
        // Only hint event bodies and evaluation bodies react to taps; all other bodies are
        // ignored.
        if (chatMsgBody instanceof ChatTextHintEventMsgBody) {
            ChatSysMsgBody hintMsg = (ChatSysMsgBody) chatMsgBody;
            if (TextUtils.equals("system_msg", hintMsg.noticeType)) {
                Map<String, String> data = hintMsg.extras;
                if (data == null) {
                    return;
                }
                if (TextUtils.equals("OFF_LINE", data.get("cmd"))) {
                    // "refresh=no" is joined straight onto the leave-rule string, with no
                    // separator added. For example, shopId "s1" and orderId "o2" give leaveRule +
                    // "refresh=no&shopid=s1&orderid=o2".
                    ChatManager.getInstance().initChat(this, null,
                            AppConfigHelper.getLeaveRule() + "refresh=no" + extraUrlParams, null);
                } else if (TextUtils.equals("EVALUATE_ASK", data.get("cmd"))) {
                    showCommentDialog(0);
                }
                // Runs after either command and also for any other cmd value, as long as extras is
                // present.
                onSessionSwitched();
            } else if (TextUtils.equals("local_msg_manual_service", hintMsg.noticeType)) {
                // Hint taps built locally in onMsgAdded lead here and take the same guarded path
                // as the menu's human-service item.
                requestHumanService();
            }
        } else if (chatMsgBody instanceof KWChatEvaluteMsgBody) {
            showCommentDialog(0);
        }
    }

    private void onSessionSwitched() {
    }

    @Override
    public void requestChatToken() {
        // Runs through the presenter's login task. Loading progress is shown before the request
        // and hidden in both callbacks.
        presenter.executeLoginTask(new Runnable() {
            @Override
            public void run() {
                showLoadingProgress();
                chatApi.requestToken(sessionParams, new BaseResponseCallback<ChatSessionTokenResponse>() {
                    @Override
                    public void handleError(KidException e) {
                        hideLoadingProgress();
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showToast(KTalkChatActivity.this, e.getMessage());
                        }
                        // Closes the screen only when no businessKey is known yet, from the intent
                        // or an earlier token. A session that already has a key stays open after
                        // an error.
                        if (TextUtils.isEmpty(businessKey)) {
                            finish();
                        }
                    }

                    @Override
                    public void handleData(ChatSessionTokenResponse response) {
                        hideLoadingProgress();
                        // Nothing changes unless getSuccess is true and both content and result
                        // are non-null. In every other case only the progress indicator is hidden.
                        if (response.getSuccess()) {
                            ChatSessionTokenResponse.ChatSessionTokenContent content = response.getContent();
                            if (content != null && content.getResult() != null) {
                                ChatSessionTokenResponse.ChatSessionTokenResult result = content.getResult();
                                // The local businessKey shadows the field, so the field is
                                // assigned through KTalkChatActivity.this. The value from the
                                // server replaces whatever the intent supplied.
                                String businessKey = result.getBusinessKey();
                                KTalkChatActivity.this.businessKey = businessKey;
                                ChatManager.getInstance().setChattingThread(businessKey);
                                handler2.sendEmptyMessage(1024);

                                ChatSessionTokenResponse.ChatSessionContactInfo contactInfo = result.getContactInfo();
                                if (contactInfo != null) {
                                    KTalkChatActivity.this.contactInfo = contactInfo;
                                    // targetId is replaced by the contact id, so the contact is
                                    // saved under the new id first.
                                    String oldTargetId = targetId;

                                    targetId = contactInfo.getContactId();
                                    ContactUser contactUser = new ContactUser();
                                    contactUser.setUserId(contactInfo.getContactId());
                                    contactUser.setNickName(contactInfo.getContactName());
                                    contactUser.setContactUserType("1");

                                    contactUser.setHeadUrl(contactInfo.getContactAvatar());
                                    contactDao.saveContact(contactUser);

                                    // Example: the default target "0000000000" and contact id "c9"
                                    // store the same contact under both ids. The id is then set
                                    // back to "c9" so that bindUsers gets the current target.
                                    if (!TextUtils.equals(oldTargetId, targetId)) {
                                        // also store the contact under the previous target id
                                        contactUser.setUserId(oldTargetId);
                                        contactDao.saveContact(contactUser);
                                        contactUser.setUserId(targetId);
                                    }

                                    if (!TextUtils.isEmpty(KTalkChatActivity.this.businessKey)
                                            && !TextUtils.isEmpty(targetId) && targetId.startsWith("00000")) {
                                    }

                                    bindUsers(contactUser);
                                }
                                // Runs after any valid result, even when it carries no
                                // contactInfo.
                                onResumeRefresh();
                                loadDraft();
                            }
                        }
                    }

                    @Override
                    public BasePresenter getPresenter() {
                        return presenter;
                    }
                });
            }
        });
    }

    @Override
    public ChatBusiness.ChatBusinessType getChatBusinessType() {
        return ChatBusiness.ChatBusinessType.KTALK;
    }

    @Override
    public String getSingleChatAvatar() {
        return contactInfo != null ? contactInfo.getContactAvatar() : "";
    }

    private boolean isServiceActive() {
        // True in robot or human mode; NONE and OFFLINE both count as inactive.
        return serviceState.get() == STATE_ROBOT
                || serviceState.get() == STATE_HUMAN;
    }

    private boolean isRobotActive() {
        return serviceState.get() == STATE_ROBOT;
    }


    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        // Must stay in initView, because setServiceState and initChatData rely on this reference
        // being set.
        chatMenuView = (ChatCSMenuView) findViewById(R.id.chat_cs_menu_root);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // The same value that createSceneType returns.
        sceneType = "10";
        businessKey = intent.getStringExtra("businesskey");
        String fromChatSession = intent.getStringExtra("fromChatSession");
        targetId = intent.getStringExtra("targetId");
        String pageSource = intent.getStringExtra("pageSource");

        String orderId = intent.getStringExtra("orderId");
        String skuId = intent.getStringExtra("skuId");
        String categoryId = intent.getStringExtra("categoryId");
        String brandId = intent.getStringExtra("brandId");
        String shopId = intent.getStringExtra("shopId");
        String refundId = intent.getStringExtra("refundId");
        String sceneId = intent.getStringExtra("sceneId");

        // Reset on every parse so that a repeated parse does not pile up fragments. Shop id falls
        // back to targetId before the default target is filled in, so an empty targetId adds no
        // shopid.
        extraUrlParams = "";
        if (!TextUtils.isEmpty(shopId)) {
            extraUrlParams += "&shopid=" + shopId;
        } else if (!TextUtils.isEmpty(targetId)) {
            extraUrlParams += "&shopid=" + targetId;
        }
        if (!TextUtils.isEmpty(orderId)) {
            extraUrlParams += "&orderid=" + orderId;
        }
        if (!TextUtils.isEmpty(refundId)) {
            extraUrlParams += "&refundid=" + refundId;
        }
        // The sku is added only when there is neither an order nor a refund. For example, skuId
        // "k1" with targetId "t5" and no other ids gives "&shopid=t5&orderskuid=k1".
        if (TextUtils.isEmpty(orderId) && TextUtils.isEmpty(refundId)) {
            if (!TextUtils.isEmpty(skuId)) {
                extraUrlParams += "&orderskuid=" + skuId;
            }
        }

        // Defaults are applied only after the URL fragment is built, so they never appear in
        // extraUrlParams.
        if (TextUtils.isEmpty(targetId)) {
            targetId = "0000000000";
        }
        if (TextUtils.isEmpty(pageSource)) {
            pageSource = "020302";
        }

        sessionParams = new SceneInfo();
        sessionParams.setSceneType(sceneType);
        sessionParams.setFromUserId(ChatManager.getInstance().getUserId());
        sessionParams.setFromUserType(0);
        sessionParams.setTargetId(targetId);
        sessionParams.setTargetType(1);
        sessionParams.setAppCode(ChatManager.getInstance().getAppCode());


        // Scene id and elements are attached only when fromChatSession is not "1". Without
        // elements, sendProductCard finds no sku and sends nothing.
        if (!TextUtils.equals("1", fromChatSession)) {
            if (!TextUtils.isEmpty(sceneId)) {
                sessionParams.setSceneId(sceneId);
            } else {
                sessionParams.setSceneId("5e1706cea9a4401dbaa8c03403b587ce");
            }

            SceneInfo.SceneElements sceneElements = new SceneInfo.SceneElements();
            sceneElements.setPageSource(pageSource);
            sceneElements.setOrderId(orderId);
            sceneElements.setSkuId(skuId);
            sceneElements.setCategoryId(categoryId);
            sceneElements.setBrandId(brandId);
            sceneElements.setShopId(shopId);
            sceneElements.setRefundId(refundId);
            sceneElements.setCustomerId(ChatManager.getInstance().getUserId());
            // The elements are attached only when their isEmpty() reports false.
            sceneElements.setBusinessType("");
            sceneElements.setSupplierId("");
            sceneElements.setBusinessIssueCode("");
            sceneElements.setActivityId("");
            if (!sceneElements.isEmpty()) {
                sessionParams.setSceneElements(sceneElements);
            }

        }

        // Always accepts the intent.
        return true;
    }

    @Override
    public void onResumeRefresh() {
        // Binds any cached contacts for the current target before loading the user's own chat
        // users. It does nothing when targetId is empty.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }

        if (contactDao != null) {
            List<ContactUser> users = contactDao.queryByUserIds(ContactUser.class, targetId);
            if (users != null && users.size() > 0) {
                bindUsers(users.toArray(new ContactUser[]{}));
            }
        }
        loadSelfChatUsers();
    }

    private void sendProductCard() {
        presenter.executeLoginTask(new Runnable() {
            @Override
            public void run() {
                String userid = ChatManager.getInstance().getUserId();
                String loginskey = ChatManager.getInstance().getSkey();
                // Reads the sku from the scene elements that parseIntent attached. An empty sku
                // clears the pending login task and makes no network call.
                String skuId = (sessionParams != null && sessionParams.getSceneElements() != null)
                        ? sessionParams.getSceneElements().getSkuId() : "";
                if (TextUtils.isEmpty(skuId)) {
                    presenter.clearLoginTask();
                } else {
                    chatApi.queryGoodsInfo(userid, loginskey, skuId, new BaseResponseCallback<KWIMChatTResponse<SkuInfo>>() {
                        @Override
                        public void handleError(KidException e) {
                            // Lookup failures are only logged; the user sees nothing.
                            Logger.d(SocketLogger.logPrefix, e);
                        }

                        @Override
                        public void handleData(KWIMChatTResponse<SkuInfo> skuRes) {
                            // A card is built only when every level of the response is present and
                            // success is reported. The body is posted through the event bus rather
                            // than sent directly.
                            if (skuRes != null && skuRes.success()
                                    && skuRes.getContent() != null
                                    && skuRes.getContent().getResult() != null) {
                                SkuInfo skuInfo = skuRes.getContent().getResult();
                                if (skuInfo != null) {
                                    ChatMsgBody msgBody = ChatMsgBodyFactory.newCommodityMiddleBody(
                                            skuInfo.getSkuid(),
                                            skuInfo.getOneSkuPic(),
                                            skuInfo.getSkuTitle(),
                                            skuInfo.getSkuReferPrice()
                                    );
                                    EventBusHelper.post(msgBody);
                                }
                            }
                        }

                        @Override
                        public BasePresenter getPresenter() {
                            return presenter;
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onKeyboardChanged(boolean shown) {
        super.onKeyboardChanged(shown);

        // Runs on every keyboard change, after the base class has handled it.
        onMenuShown();
    }

    private void onMenuShown() {
    }

    @Override
    public void onPannelItemClick(String id, String action, Map<String, String> params) {
        // Panel id "20000" opens the evaluation dialog in mode 1 and id "0" ends the transfer. Any
        // other id is ignored.
        if (TextUtils.equals(id, "20000")) {
            showCommentDialog(1);
        } else if (TextUtils.equals(id, "0")) {
            onTransferEnd();
        }

    }

    @Override
    public void postLoadRequest() {

    }

    @Override
    public void onMenuItemClick(Context context, String id, String action) {
        // Ids "0", "1", "2" and "10000" have dedicated handlers. Any other id goes to initChat
        // with its action, and for "10000" the action is handed to the share web page.
        if (TextUtils.equals(id, "0")) {
            onQueueStatusRequested();
        } else if (TextUtils.equals(id, "1")) {
            onHumanServiceRequested();
        } else if (TextUtils.equals(id, "2")) {
            openOrderList(context, id);
        } else if (TextUtils.equals(id, "10000")) {
            openShareWeb(action);
        } else {
            ChatManager.getInstance().initChat(context, id, action, null);
        }
    }

    private void openShareWeb(String action) {
        IMWebShareActivity.startActivity(this, action);
    }

    private void onHumanServiceRequested() {
        requestHumanService();
    }

    private void onQueueStatusRequested() {
        requestQueueStatus();
    }

    private void openOrderList(Context context, String id) {
        // Appends cmd=ktalkorderlist to the configured URL and opens it as a chat target under the
        // menu id.
        String leaveRule = CommonUtils.appendParam(AppConfigHelper.getAppUpgradeUrl3(), "cmd", "ktalkorderlist");
        ChatManager.getInstance().initChat(context, id, leaveRule, null);
    }

    private void reportServiceMode(final int type) {
        // Reports the mode for the current businessKey; both outcomes are ignored.
        chatApi.updateCustomerState(businessKey, type,
                new ResponseCallback<ChatCommonResponse>() {
                    @Override
                    public void onSuccess(ChatCommonResponse commonRes) {

                    }

                    @Override
                    public void onFail(KidException error) {

                    }
                });
    }

    private void reportRobotMode() {
        // Reports mode 1 and then exits through the base class's exitChat.
        reportServiceMode(1);
        super.exitChat();
    }

    private void reportHumanMode() {
        reportServiceMode(2);
        // canRequestService returns false, so reporting mode 2 is always followed by exitChat.
        boolean canRequestService = canRequestService();
        if (!canRequestService) {
            super.exitChat();
        }
    }

    private boolean canRequestService() {
        return false;
    }

    private void requestHumanService() {
        if (!humanRequesting) {
            humanRequesting = true;
            showLoadingProgress();
            // A reply that is not a success is routed into onFail with the server message. That
            // clears the guard and shows a toast, and only real success switches to human mode.
            chatApi.getChatByBusinessKey(businessKey, new ResponseCallback<ChatCommonResponse>() {
                @Override
                public void onSuccess(ChatCommonResponse commonRes) {
                    hideLoadingProgress();
                    if (commonRes.getSuccess()) {
                        humanRequesting = false;
                        setServiceState(STATE_HUMAN);
                    } else {
                        String msg = commonRes.getMsg();
                        onFail(new KidException(msg));
                    }
                }

                @Override
                public void onFail(KidException error) {
                    humanRequesting = false;
                    hideLoadingProgress();
                    if (!TextUtils.isEmpty(error.getMessage())) {
                        ToastUtils.showToast(KTalkChatActivity.this, error.getMessage());
                    }
                }
            });
        }
    }

    private void requestQueueStatus() {
        if (!queueRequesting) {
            queueRequesting = true;
            // Success clears the guard without changing state. Failure code 100914 is treated as
            // human mode, and any other failure is routed into onFail with the server message.
            chatApi.markChatRead(businessKey, new ResponseCallback<ChatCommonResponse>() {
                @Override
                public void onSuccess(ChatCommonResponse commonRes) {
                    if (commonRes.getSuccess()) {
                        queueRequesting = false;
                    } else {
                        if (100914 == commonRes.getCode()) {
                            queueRequesting = false;
                            setServiceState(STATE_HUMAN);
                        } else {
                            String msg = commonRes.getMsg();
                            onFail(new KidException(msg));
                        }
                    }
                }

                @Override
                public void onFail(KidException error) {
                    queueRequesting = false;
                    if (!TextUtils.isEmpty(error.getMessage())) {
                        ToastUtils.showToast(KTalkChatActivity.this, error.getMessage());
                    }
                }
            });
        }
    }

    private void onTransferEnd() {

    }

    @Override
    public String createSceneType() {
        return "10";
    }


    public void onEventMainThread(KWIMToManEvent event) {
        // Takes the same guarded request path as the menu, so an event arriving during a pending
        // request is dropped.
        requestHumanService();
    }

    public void onEventMainThread(QuestionDetail detail) {
        // Evaluation details are submitted rather than sent as a chat message.
        sendMessage(detail);
    }

    private void sendMessage(QuestionDetail data) {
        if (data == null) {
            return;
        }
        showLoadingProgress();
        // A null response, content or result each become an exception with no message, so no toast
        // appears. On success, the result's message is shown if it is non-empty; otherwise the
        // server msg goes to onFail.
        chatApi.submitEvaluateRequest(data, new ResponseCallback<KWIMChatTResponse<MessageHolder>>() {
            @Override
            public void onSuccess(KWIMChatTResponse<MessageHolder> evalRes) {
                hideLoadingProgress();
                if (evalRes == null) {
                    onFail(new KidException());
                } else if (evalRes.getContent() == null) {
                    onFail(new KidException());
                } else if (evalRes.getContent().getResult() == null) {
                    onFail(new KidException());
                } else {
                    if (evalRes.getSuccess()) {
                        MessageHolder message = evalRes.getContent().getResult();
                        String msg = message.getMessage();
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showToast(KTalkChatActivity.this, msg);
                        }
                    } else {
                        String msg = evalRes.getMsg();
                        onFail(new KidException(msg));
                    }
                }
            }

            @Override
            public void onFail(KidException error) {
                hideLoadingProgress();
                if (!TextUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showToast(KTalkChatActivity.this, error.getMessage());
                }
            }
        });
    }

    @Override
    public void loadDefaultChat() {
    }

    private void showCommentDialog(int evluMode) {
        // Message taps open the dialog in mode 0 and the panel item opens it in mode 1; the dialog
        // is bound to the current businessKey.
        new ChatCommentServiceDialog(KTalkChatActivity.this, businessKey, evluMode).show();
    }

    private void setServiceState(int state) {
        // The value is stored before the menu is touched. ROBOT and HUMAN set the robot flag and
        // recompute visibility, and every other value simply hides the menu.
        serviceState.set(state);
        if (state == STATE_ROBOT) {
            chatMenuView.setIsRobot(true);
            refreshMenuVisibility();
        } else if (state == STATE_HUMAN) {
            chatMenuView.setIsRobot(false);
            refreshMenuVisibility();
        } else {
            chatMenuView.setVisibility(View.GONE);
        }
    }

    private void refreshMenuVisibility() {
        // The config switch wins over content. An empty menu is hidden too, so VISIBLE needs both
        // the config to allow it and at least one item.
        if (AppConfigHelper.isHideActionList()) {
            chatMenuView.setVisibility(View.GONE);
        } else if (chatMenuView.getMenuCount() == 0) {
            chatMenuView.setVisibility(View.GONE);
        } else {
            chatMenuView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
