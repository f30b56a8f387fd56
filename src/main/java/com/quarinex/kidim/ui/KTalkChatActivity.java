/*
 * Runs a customer-service chat screen that switches between a robot and a human agent, built on
 * top of SingleChatActivity. parseIntent turns launch extras into a SceneInfo and a query-string
 * tail (extraParams). restoreState loads the menu and calls fetchChatToken, which obtains the
 * session's businessKey and contact before history, draft and user info are synced. Incoming
 * system messages drive serviceState through setServiceState, which in turn shows or hides the
 * bottom menu. Menu taps, message taps and event-bus events lead to the human-service, evaluation,
 * order and link requests through chatHttpService, guarded by the two isRequesting flags.
 */
package com.quarinex.kidim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.url.AiMsgFactory;
import chat.adapter2.ChatContract;
import app.chat.ChatSdk;
import app.chatui.KtalkActions;
import app.app.info.ConfigAccessor;
import app.consult.MessageInfo;
import app.consult.QuestionDetail;
import app.event.EventBusHelper;
import app.chat.util.UserCardHelper;
import app.chat.model.SceneInfo;
import app.chat.model.SkuInfo;
import app.chat.msg.ChatMsgFactory;
import app.mvp.BasePresenter;
import app.mvp.BaseResponseCallback;
import app.chat.store.ChatUser;
import app.device.ChatUtils;
import app.device.ToastUtils;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.module.KWAIActionDetailResponse;
import com.quarinex.kidim.bi.kfc.fragment.KWIMOrderListDialogFragment;
import com.quarinex.kidim.bi.kfc.modle.KWIMOrderIdModelResponse;
import com.quarinex.kidim.model.ChatSessionTokenResponse;
import com.quarinex.kidim.model.base.ChatCommonResponse;
import com.quarinex.kidim.model.base.KWIMChatTResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatRobotMsgBody;
import com.quarinex.kidim.msg.model.ChatSysActionMsgBody;
import com.quarinex.kidim.msg.model.ChatSysMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHintEventMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHintMsgBody;
import com.quarinex.kidim.msg.model.KWChatEvaluteMsgBody;
import com.quarinex.kidim.ui.dialog.ChatCommentServiceDialog;
import com.quarinex.kidim.ui.event.KWIMToManEvent;
import com.quarinex.kidim.ui.view.ChatCSMenuView;
import com.quarinex.monitor.Monitor;

import bean.OrderDetail;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

import net.ResponseCallback;

import logtag.KwLog;

/**
 * kTalk智能客服聊天室
 */
public class KTalkChatActivity extends SingleChatActivity implements ChatCSMenuView.ItemClickListener {
    /**
     * Bottom action menu looked up in initView; restoreState and setServiceState dereference it
     * without a null check, so they rely on initView having run first.
     */
    public ChatCSMenuView menuView;

    // 联系人信息
    public ChatSessionTokenResponse.ContactInfo contactInfo;

    /**
     * Built in parseIntent, sent to getToken in fetchChatToken, and read again by flushPendingMsgs
     * and sendProductCard for the order id and sku id.
     */
    public SceneInfo chatScene;

    // 会话状态
    public static final int STATE_NONE = 0;
    /**
     * Set when a message with content type 400 arrives or a system message carries cmd
     * ROBOT_SERVICE; the menu is shown in robot mode.
     */
    public static final int STATE_ROBOT = 1;
    /**
     * Set by the WILL_SERVICE, IN_SERVICE, SWITCH_SERVICE and IN_QUEUE commands, by a successful
     * human-service request, and by evaluation response code 100914; the menu is shown in
     * non-robot mode.
     */
    public static final int STATE_SERVICE = 2;

    /**
     * Set by the OFF_LINE command; like STATE_NONE it hides the menu entirely.
     */
    public static final int STATE_OFFLINE = 3;
    /**
     * Holds one of the four STATE_ constants and is read through get() by isServiceActive and
     * isRobotActive.
     */
    public AtomicInteger serviceState = new AtomicInteger(STATE_NONE);

    // 标记转人工是否在请求接口
    public boolean isRequestingService = false;

    // 标记评价是否在请求接口
    public boolean isRequestingEvaluation = false;

    /**
     * The three extra keys written here are the ones parseIntent reads back; the scene extras such
     * as orderId or skuId that parseIntent also reads are not set by this helper.
     */
    public static void start(Context context, String businessKey, String targetId, String fromChatSession) {
        Intent intent = new Intent(context, KTalkChatActivity.class);
        intent.putExtra("businesskey", businessKey);
        intent.putExtra("targetId", targetId);
        intent.putExtra("fromChatSession", fromChatSession);
        context.startActivity(intent);
    }

    @Override
    public String getDefaultSceneType() {
        return "10";
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void initTitleBarExtras() {
        // Adds this screen's navigation action to the title bar, keyed by the current targetId.
        KtalkActions.addKtalkNavAction(titleBar, this, targetId);
    }

    @Override
    public String getPanelBusinessType() {
        return ConfigAccessor.getKtalkKeyboardItemUrl();
    }

    @Override
    public boolean shouldSkipMsg(ChatMsg msg) {
        // Returning true drops the message from display: every ChatSysActionMsgBody is dropped,
        // and a text hint is dropped only when its notice type is system_msg and its showContent
        // is empty.
        ChatMsgBody chatMsgBody = msg.getChatMsgBody();
        if (chatMsgBody instanceof ChatSysActionMsgBody) {
            return true;
        }
        if (chatMsgBody instanceof ChatTextHintMsgBody) {
            ChatSysMsgBody chatSysMsgBody = (ChatSysMsgBody)chatMsgBody;
            if (TextUtils.equals("system_msg", chatSysMsgBody.noticeType)) {
                if (TextUtils.isEmpty(chatSysMsgBody.showContent)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Requests the menu and starts the token fetch before handing state back to the
        // superclass, so the session request is in flight while the base class restores.
        menuView.requestMenu(ConfigAccessor.getKtalkMenuUrl(), this);
        fetchChatToken();
        super.restoreState(savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The referral URL comes from the launching intent's key_refer_url extra and is null when
        // there is no intent or no such extra.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.KTalkChatActivity",
                "com.quarinex.kidim.ui.KTalkChatActivity", "onResume", false, new Object[0], null, void.class, 0, null,
                null, "", null, null, null, referUrl);
    }

    @Override
    public void onMsgAdded(ChatMsg msg) {
        super.onMsgAdded(msg);
        // The superclass sees every message, including null, before this method returns early on
        // null.
        if (msg == null) {
            return;
        }
        ChatMsgBody chatMsgBody = msg.getChatMsgBody();

        // Content type 400 marks robot replies; when the config flag is on and the body is a
        // ChatRobotMsgBody, a disabled local hint offering the human agent is built and handed to
        // EventBusHelper.register.
        if (msg.getContentType() == 400) {
            setServiceState(STATE_ROBOT);
            if (ConfigAccessor.isShowManualServiceMsg()) {
                if (chatMsgBody instanceof ChatRobotMsgBody) {
                    ChatTextHintEventMsgBody hint = new ChatTextHintEventMsgBody();
                    hint.noticeType = "local_msg_manual_service";
                    // The %s placeholder pairs with eventContent, which holds the clickable words
                    // of the hint.
                    hint.showContent = "若小精灵未能解决您的问题，可以转 %s";
                    hint.eventContent = "人工客服";
                    hint.enabled = false;
                    EventBusHelper.register(hint);
                }
            }
        } else {
            // For other messages only system_msg notices with an extras map are examined; the cmd
            // value picks the new state, and any unlisted cmd leaves serviceState unchanged.
            if (chatMsgBody instanceof ChatSysMsgBody) {
                ChatSysMsgBody chatSysMsgBody = (ChatSysMsgBody)chatMsgBody;
                if (TextUtils.equals("system_msg", chatSysMsgBody.noticeType)) {
                    Map<String, String> extras = chatSysMsgBody.extras;
                    if (extras == null) {
                        return;
                    }
                    String cmd = extras.get("cmd");
                    if (TextUtils.equals("OFF_LINE", cmd)) {
                        setServiceState(STATE_OFFLINE);
                    } else if (TextUtils.equals("ROBOT_SERVICE", cmd)) {
                        setServiceState(STATE_ROBOT);
                    } else if (TextUtils.equals("WILL_SERVICE", cmd)
                            || TextUtils.equals("IN_SERVICE", cmd)
                            || TextUtils.equals("SWITCH_SERVICE", cmd)
                            || TextUtils.equals("IN_QUEUE", cmd)
                    ) {
                        setServiceState(STATE_SERVICE);
                    }
                }
            }
        }

    }

    @Override
    public boolean flushPendingMsgs() {
        // The card is sent only when the superclass reports a flush and commodities are not
        // hidden; an order id from the scene takes precedence over the sku-based product card. The
        // method returns true whatever the superclass returned.
        if (super.flushPendingMsgs() && !ConfigAccessor.isHideCommodity()) {
            String orderId = "";
            if (chatScene != null && chatScene.getSceneElements() != null) {
                orderId = chatScene.getSceneElements().getOrderId();
            }
            if (!TextUtils.isEmpty(orderId)) {
                sendOrderCard(orderId);
            } else {
                sendProductCard();
            }
        }

        return true;
    }

    @Override
    public void onMessageBodyClick(final ChatMsg msg) {
        if (msg == null) {
            return;
        }
        ChatMsgBody chatMsgBody = msg.getChatMsgBody();
        // Only hint bodies and evaluation bodies react to taps; every other body type is ignored.
        if (chatMsgBody instanceof ChatTextHintEventMsgBody) {
            ChatTextHintEventMsgBody chatSysMsgBody = (ChatTextHintEventMsgBody)chatMsgBody;
            if (TextUtils.equals("system_msg", chatSysMsgBody.noticeType)) {
                Map<String, String> extras = chatSysMsgBody.extras;
                if (extras == null) {
                    return;
                }
                if (TextUtils.equals("OFF_LINE", extras.get("cmd"))) {
                    // The leave rule URL is concatenated directly with refresh=no and extraParams,
                    // so with extraParams "&shopid=123" the URL ends in "refresh=no&shopid=123".
                    ChatSdk.getInstance().showMessage(this, null, ConfigAccessor.getLeaveRule() + "refresh=no" + extraParams, null);
                } else if (TextUtils.equals("EVALUATE_ASK", extras.get("cmd"))) {
                    showCommentDialog(0);
                }
                // Runs after either system_msg command branch, and also when cmd matches neither.
                clearPendingHint();
            } else if (TextUtils.equals("local_msg_manual_service", chatSysMsgBody.noticeType)) {
                requestHumanService();
            }
        } else if (chatMsgBody instanceof KWChatEvaluteMsgBody) {
            showCommentDialog(0);
        }
    }

    @Override
    public ChatContract.ChatBusinessType getChatBusinessType() {
        return ChatContract.ChatBusinessType.KTALK;
    }

    @Override
    public String getSingleChatAvatar() {
        // Returns an empty string until fetchChatToken has stored a contact.
        return contactInfo != null ? contactInfo.getContactAvatar() : "";
    }

    private boolean isSessionReady() {
        return false;
    }

    private void clearPendingHint() {

    }

    private void finishChat() {
        // Status 1 is reported to the server before the superclass closes the chat; the report
        // does not wait for a response.
        reportStatus(1);
        super.exitChat();
    }

    private void onSessionReady() {
        // Reports status 2, then exits through the superclass whenever isSessionReady returns
        // false.
        reportStatus(2);

        if (!isSessionReady()) {
            super.exitChat();
        }
    }

    @Override
    public void onMessageSent(ChatMsg msg) {
    }

    @Override
    public void notifyLoadDone() {
    }

    private void onHumanServiceClick() {
        requestHumanService();
    }

    private void onEvaluateClick() {
        requestEvaluation();
    }

    private void onSwitchService() {

    }

    private void onEvaluateDone() {

    }

    private void openShareWeb(String link) {
        IMWebShareActivity.startActivity(this, link);
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        // The menu root is found after super.initView, which must have inflated the layout.
        menuView = (ChatCSMenuView)findViewById(R.id.chat_cs_menu_root);
        if (getImInputBar() != null) {
            // The input bar receives targetId as its shop id; this runs after parseIntent has
            // filled targetId, defaulting it when the extra was empty.
            getImInputBar().setmShopId(targetId);
        }
    }

    private void updateMenuVisibility() {
        // The menu is hidden when configuration says so or when it has no items, and is shown
        // otherwise.
        if (ConfigAccessor.isHideActionList()) {
            menuView.setVisibility(View.GONE);
        } else if (menuView.getMenuItemCount() == 0) {
            menuView.setVisibility(View.GONE);
        } else {
            menuView.setVisibility(View.VISIBLE);
        }
    }

    private void requestHumanService() {
        //人工客服
        if (isRequestingService) {
            return;
        }
        isRequestingService = true;
        showLoadingProgress();
        chatHttpService.getChatInfo(businessKey, new ResponseCallback<ChatCommonResponse>() {
            @Override
            public void onFail(KidException error) {
                isRequestingService = false;
                hideLoadingProgress();
                if (!TextUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showMessage(KTalkChatActivity.this, error.getMessage());
                }
            }

            @Override
            public void onSuccess(ChatCommonResponse response) {
                hideLoadingProgress();
                // A success flag in the response moves the chat to STATE_SERVICE; otherwise the
                // server message is routed through onFail so the toast and flag reset are shared.
                if (response.getSuccess()) {
                    isRequestingService = false;
                    setServiceState(STATE_SERVICE);
                } else {
                    String errMsg = response.getMsg();
                    onFail(new KidException(errMsg));
                }
            }

        });
    }

    private void requestEvaluation() {
        // Guarded by its own flag in the same way as requestHumanService, but without a loading
        // indicator.
        if (isRequestingEvaluation) {
            return;
        }
        isRequestingEvaluation = true;
        chatHttpService.reportChatEnd(businessKey, new ResponseCallback<ChatCommonResponse>() {
            @Override
            public void onFail(KidException error) {
                isRequestingEvaluation = false;
                if (!TextUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showMessage(KTalkChatActivity.this, error.getMessage());
                }
            }

            @Override
            public void onSuccess(ChatCommonResponse response) {
                if (response.getSuccess()) {
                    isRequestingEvaluation = false;
                } else {
                    // Response code 100914 is not reported as an error: the flag is cleared and
                    // the chat is put in STATE_SERVICE without a toast.
                    if (100914 == response.getCode()) {
                        isRequestingEvaluation = false;
                        setServiceState(STATE_SERVICE);
                    } else {
                        String errMsg = response.getMsg();
                        onFail(new KidException(errMsg));
                    }
                }
            }

        });
    }

    private void reportStatus(final int status) {

        // The result is ignored on both success and failure, so a lost status report has no
        // visible effect.
        chatHttpService.updateCustomerState(businessKey, status, new ResponseCallback<ChatCommonResponse>() {
            @Override
            public void onFail(KidException error) {
            }

            @Override
            public void onSuccess(ChatCommonResponse response) {

            }
        });
    }

    private void openOrderList(Context context, String s) {
        // Adds a cmd parameter with value ktalkorderlist to the configured URL and opens it,
        // passing the menu group id as the second argument.
        String appUpgradeUrl = ChatUtils.appendParam(ConfigAccessor.getAppUpgradeUrl2(), "cmd", "ktalkorderlist");
        ChatSdk.getInstance().showMessage(context, s, appUpgradeUrl, null);
    }

    private void setServiceState(int state) {
        // The value is stored first and the menu is updated afterwards; any state other than robot
        // or service hides the menu regardless of item count.
        serviceState.set(state);
        if (state == STATE_ROBOT) {
            menuView.setIsRobot(true);
            updateMenuVisibility();
        } else if (state == STATE_SERVICE) {
            menuView.setIsRobot(false);
            updateMenuVisibility();
        } else {
            menuView.setVisibility(View.GONE);
        }
    }

    private boolean isServiceActive() {
        return serviceState.get() == STATE_ROBOT || serviceState.get() == STATE_SERVICE;
    }

    private boolean isRobotActive() {
        return serviceState.get() == STATE_ROBOT;
    }

    private void requestAiAction() {
        // Asks for the AI action detail with type "2"; when the response carries a result and a
        // non-empty JSON string, a content type 401 action message is built for this target and
        // session and handed to EventBusHelper.register. Failures are left to the callback's
        // default handling.
        chatHttpService.getAiSlipDetail("2", new ResponseCallback<KWAIActionDetailResponse>() {

            @Override
            public void onSuccess(KWAIActionDetailResponse data) {
                if (data != null && data.getContent() != null && data.getContent().getResult() != null) {
                    String json = data.kwGetAiActionMsgJson();
                    if (!TextUtils.isEmpty(json)) {
                        EventBusHelper.register(AiMsgFactory.createActionMsg(json, 401,
                                targetId, businessKey));
                    }

                }
            }
        });
    }

    private void sendProductCard() {
        // The body runs inside the presenter's login task so that the user id and skey read below
        // belong to a logged-in user.
        presenter.runLoginTask(new Runnable() {
            @Override
            public void run() {
                final String customerId = ChatSdk.getInstance().getUserId();
                final String accessToken = ChatSdk.getInstance().getSkey();

                String skuId = "";
                if (chatScene != null && chatScene.getSceneElements() != null) {
                    skuId = chatScene.getSceneElements().getSkuId();
                }

                // With no sku in the scene there is nothing to show, so the pending login task is
                // cleared and no goods request is made.
                if (TextUtils.isEmpty(skuId)) {
                    presenter.clearLoginTask();
                    return;
                }

                chatHttpService.getGoodsInfo(customerId, accessToken, skuId, new BaseResponseCallback<KWIMChatTResponse<SkuInfo>>() {

                    @Override
                    public void handleError(KidException cause) {
                        Logger.d(KwLog.TAG, cause);
                    }

                    @Override
                    public void handleData(KWIMChatTResponse<SkuInfo> data) {
                        // A null, unsuccessful or empty response is silently skipped; only a full
                        // SkuInfo yields a commodity card with id, picture, title and reference
                        // price.
                        if (data == null || !data.success() || data.getContent() == null || data.getContent().getResult() == null) {
                            return;
                        }
                        SkuInfo result = data.getContent().getResult();
                        if (result != null) {
                            EventBusHelper.register(ChatMsgFactory.newCommodityMiddleMsgBody(result.getSkuid(),
                                    result.getOneSkuPic(), result.getSkuTitle(), result.getSkuReferPrice()));
                        }
                    }

                    @Override
                    public void onSuccess(KWIMChatTResponse<SkuInfo> data) {
                        super.onSuccess(data);
                    }

                    @Override
                    public BasePresenter getPresenter() {
                        return presenter;
                    }
                });
            }
        });
    }

    private void sendOrderCard(final String orderId) {
        presenter.runLoginTask(new Runnable() {
            @Override
            public void run() {
                // Unlike sendProductCard, no user id or skey is read here; only the order id is
                // sent.
                chatHttpService.queryOrderDetail(orderId, new BaseResponseCallback<KWIMOrderIdModelResponse>() {
                    @Override
                    public void handleError(KidException cause) {
                        Logger.d(KwLog.TAG, cause);
                    }

                    @Override
                    public void handleData(KWIMOrderIdModelResponse data) {
                        if (data == null || !data.success() || data.getContent() == null || data.getContent().getResult() == null) {
                            return;
                        }
                        OrderDetail result = data.getContent().getResult();
                        if (result != null) {
                            // The order body is created with "0" and marked disabled before it is
                            // handed to EventBusHelper.register.
                            ChatMsgBody msgBody = ChatMsgFactory.newOrderMiddleLocalMsgBody(result, "0");
                            msgBody.enabled = false;
                            EventBusHelper.register(msgBody);
                        }
                    }

                    @Override
                    public void onSuccess(KWIMOrderIdModelResponse data) {
                        super.onSuccess(data);
                    }

                    @Override
                    public BasePresenter getPresenter() {
                        return presenter;
                    }

                });
            }
        });
    }

    private void showCommentDialog(int choice) {
        new ChatCommentServiceDialog(this, businessKey, choice).show();
    }

    /**
     * Rebuilt from scratch in each parseIntent call and appended to the leave-message URL in
     * onMessageBodyClick.
     */
    public String extraParams = "";

    @Override
    public boolean parseIntent(Intent intent) {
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

        extraParams = "";
        // Uses the explicit shopId extra when present, otherwise the raw targetId. This runs
        // before targetId is defaulted below, so an empty targetId adds no shopid at all.
        if (!TextUtils.isEmpty(shopId)) {
            extraParams += "&shopid=" + shopId;
        } else if (!TextUtils.isEmpty(targetId)) {
            extraParams += "&shopid=" + targetId;
        }
        if (!TextUtils.isEmpty(orderId)) {
            extraParams += "&orderid=" + orderId;
        }
        if (!TextUtils.isEmpty(refundId)) {
            extraParams += "&refundid=" + refundId;
        }
        // The sku is added only when there is neither an order id nor a refund id. Example: shopId
        // empty, targetId "123", orderId "9", skuId "5" gives "&shopid=123&orderid=9" with no
        // orderskuid.
        if (TextUtils.isEmpty(orderId) && TextUtils.isEmpty(refundId) && !TextUtils.isEmpty(skuId)) {
            extraParams += "&orderskuid=" + skuId;
        }

        // Empty target ids and page sources get fixed fallback values, so the scene and the later
        // calls never see them empty.
        if (TextUtils.isEmpty(targetId)) {
            targetId = "0000000000";
        }
        if (TextUtils.isEmpty(pageSource)) {
            pageSource = "020302";
        }

        chatScene = new SceneInfo();
        chatScene.setSceneType(sceneType);
        chatScene.setFromUserId(ChatSdk.getInstance().getUserId());
        chatScene.setFromUserType(0);
        chatScene.setTargetId(targetId);
        chatScene.setTargetType(1);
        chatScene.setAppCode(ChatSdk.getInstance().getAppCode());

        // When fromChatSession is "1" the scene carries no scene id and no scene elements.
        // Otherwise the sceneId extra is used, or a fixed id when that extra is empty.
        if (!TextUtils.equals("1", fromChatSession)) {
            if (!TextUtils.isEmpty(sceneId)) {
                chatScene.setSceneId(sceneId);
            } else {
                chatScene.setSceneId("5e1706cea9a4401dbaa8c03403b587ce");
            }
            SceneInfo.SceneElements sceneElements = new SceneInfo.SceneElements();
            sceneElements.setPageSource(pageSource);
            sceneElements.setOrderId(orderId);
            sceneElements.setSkuId(skuId);
            sceneElements.setCategoryId(categoryId);
            sceneElements.setBrandId(brandId);
            sceneElements.setShopId(shopId);
            sceneElements.setRefundId(refundId);
            sceneElements.setCustomerId(ChatSdk.getInstance().getUserId());

            sceneElements.setBusinessType("");
            sceneElements.setSupplierId("");
            sceneElements.setBusinessIssueCode("");
            sceneElements.setActivityId("");

            // The elements are attached only when isEmpty reports false, so
            // chatScene.getSceneElements() may stay null; the readers in flushPendingMsgs and
            // sendProductCard check for that.
            if (!sceneElements.isEmpty()) {
                chatScene.setSceneElements(sceneElements);
            }
        }

        return true;
    }

    @Override
    public void fetchChatToken() {
        presenter.runLoginTask(new Runnable() {

            @Override
            public void run() {
                // The loading indicator is shown inside the login task, so it only appears once
                // login has run, and both callback paths hide it again.
                showLoadingProgress();
                chatHttpService.getToken(chatScene, new BaseResponseCallback<ChatSessionTokenResponse>() {

                    @Override
                    public void handleError(KidException cause) {
                        hideLoadingProgress();
                        if (!TextUtils.isEmpty(cause.getMessage())) {
                            ToastUtils.showMessage(KTalkChatActivity.this, cause.getMessage());
                        }
                        // Failure closes the screen only when no businessKey exists yet, that is
                        // when none came from the intent; with a key the chat stays open.
                        if (TextUtils.isEmpty(businessKey)) {
                            finish();
                        }
                    }

                    @Override
                    public void handleData(ChatSessionTokenResponse data) {
                        hideLoadingProgress();
                        if (data.getSuccess()) {
                            final ChatSessionTokenResponse.ChatSessionTokenEnvelope envelope = data.getContent();
                            if (envelope != null && envelope.getResult() != null) {
                                ChatSessionTokenResponse.ChatSessionTokenData token = envelope.getResult();
                                // The server-issued key replaces the one from the intent and is
                                // registered as the chatting thread before handler3 gets message
                                // 1024 and the contact is processed.
                                businessKey = token.getBusinessKey();
                                ChatSdk.getInstance().setChattingThread(businessKey);
                                handler3.sendEmptyMessage(1024);
                                ChatSessionTokenResponse.ContactInfo contact = token.getContactInfo();
                                if (contact != null) {
                                    contactInfo = contact;
                                    String oldTargetId = targetId;
                                    // targetId switches to the contact id returned by the server.
                                    targetId = contactInfo.getContactId();
                                    ChatUser userInfo = new ChatUser();

                                    userInfo.setUserId(contactInfo.getContactId());
                                    userInfo.setNickName(contactInfo.getContactName());
                                    userInfo.setContactUserType("1");
                                    userInfo.setHeadUrl(contactInfo.getContactAvatar());
                                    chatManager.saveContact(userInfo);
                                    // When the server id differs from the launch id, the same
                                    // contact data is also saved under the old id, and userInfo is
                                    // then reset to the new id before updateUserInfo uses it.
                                    if (!TextUtils.equals(oldTargetId, targetId)) {
                                        userInfo.setUserId(oldTargetId);
                                        chatManager.saveContact(userInfo);
                                        userInfo.setUserId(targetId);
                                    }
                                    // The AI action request is made only for a non-empty session
                                    // key and a target id starting with 00000; the default target
                                    // id from parseIntent has that prefix too.
                                    if (!TextUtils.isEmpty(businessKey) && !TextUtils.isEmpty(targetId) && targetId.startsWith("00000")) {
                                        requestAiAction();
                                    }
                                    updateUserInfo(userInfo);
                                }
                                // History sync and draft loading run whenever the envelope has a
                                // result, even when no contact came back.
                                syncOnResume();
                                loadDraft();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ChatSessionTokenResponse response) {
                        super.onSuccess(response);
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
    public boolean isLoading() {
        return false;
    }

    public void onEventMainThread(KWAIActionDetailResponse.AiActionItem aiActionItem) {
        if (aiActionItem != null && !TextUtils.isEmpty(aiActionItem.getClicklink())) {
            // Opens the tapped AI action's link; items without a link are ignored.
            UserCardHelper.openUrl(this, aiActionItem.getClicklink());
        }
    }

    @Override
    public void syncOnResume() {
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        if (chatManager != null) {
            // Loads every stored ChatUser for the current targetId and passes them as an array to
            // updateUserInfo; nothing happens without a target id, chat manager or match.
            List<ChatUser> list = chatManager.queryByUserIds(ChatUser.class, targetId);
            if (list != null && list.size() > 0) {
                ChatUser[] newArr = new ChatUser[list.size()];
                updateUserInfo(list.toArray(newArr));
            }
        }
    }

    @Override
    public void onItemClick(String menuGroupId, final String menuName, Map<String, String> params) {
        // The 20000 group opens the comment dialog with choice 1, while group 0 calls
        // onEvaluateDone; other groups do nothing in this overload.
        if (TextUtils.equals(menuGroupId, "20000")) {// 评价菜单菜单组固定Id
            showCommentDialog(1);
        } else if (TextUtils.equals(menuGroupId, "0")) {
            onEvaluateDone();
        }

    }

    @Override
    public void onPanelVisibilityChanged(boolean isPanelShowing) {
        super.onPanelVisibilityChanged(isPanelShowing);
        onSwitchService();
    }

    @Override
    public void onItemClick(Context context, String menuGroupId, String link) {
        // Groups 0, 1, 2 and 10000 map to evaluation, human service, order list and the share
        // page; any other group id is passed together with its link to ChatSdk.showMessage.
        if (TextUtils.equals(menuGroupId, "0")) {
            onEvaluateClick();
        } else if (TextUtils.equals(menuGroupId, "1")) {
            onHumanServiceClick();
        } else if (TextUtils.equals(menuGroupId, "2")) {
            openOrderList(context, menuGroupId);
        } else if (TextUtils.equals(menuGroupId, "10000")) {
            openShareWeb(link);
        } else {
            ChatSdk.getInstance().showMessage(context, menuGroupId, link, null);
        }
    }

    public void onEventMainThread(KWIMToManEvent toManEvent) {
        // Lets other screens ask this one for a human agent through the event bus, using the same
        // in-flight guard as the menu item.
        requestHumanService();
    }

    public void onEventMainThread(QuestionDetail questionDetail) {
        submitChatCommand(questionDetail);
    }

    private void submitChatCommand(final QuestionDetail questionDetail) {
        // A null question is ignored; otherwise the question is sent to the evaluate endpoint
        // behind a loading indicator.
        if (questionDetail == null) {
            return;
        }

        showLoadingProgress();
        chatHttpService.evaluate(questionDetail, new ResponseCallback<KWIMChatTResponse<MessageInfo>>() {
            @Override
            public void onFail(KidException error) {
                hideLoadingProgress();
                if (!TextUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showMessage(KTalkChatActivity.this, error.getMessage());
                }
            }

            @Override
            public void onSuccess(KWIMChatTResponse<MessageInfo> result) {
                hideLoadingProgress();
                // A missing response, content or result is each treated as a failure, and only a
                // response whose success flag is set shows the server message as a toast.
                if (result == null) {
                    onFail(new KidException());
                    return;
                }
                if (result.getContent() == null) {
                    onFail(new KidException());
                    return;
                }
                if (result.getContent().getResult() == null) {
                    onFail(new KidException());
                    return;
                }
                if (result.getSuccess()) {
                    String message = result.getContent().getResult().getMessage();
                    if (!TextUtils.isEmpty(message)) {

                        ToastUtils.showMessage(KTalkChatActivity.this, message);
                    }
                } else {
                    String errMsg = result.getMsg();
                    onFail(new KidException(errMsg));
                }

            }

        });

    }

    @Override
    public void onEventMainThread(final ChatMsg event) {
        super.onEventMainThread(event);
        // After the superclass has handled it, a message with content type 605 opens the order
        // list dialog for the current session and that message's packet id.
        if (event != null && event.getContentType() == 605) {
            KWIMOrderListDialogFragment.showDialog(KTalkChatActivity.this, businessKey, event.getMsgPacketId());
        }
    }

}
