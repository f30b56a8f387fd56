/*
 * Keeps a long-lived, foreground-started IM socket connection open and turns what arrives on it,
 * and chat events handed to the service, into user notifications. onCreate goes foreground,
 * registers model singletons, releases any earlier connection, then initIm builds the connection
 * options and publishes the new instrument through InstrumentHost.sInstance before connecting. The
 * service then subscribes to the instrument's message stream: a map step routes priority notices
 * to handleNotice, and the subscriber updates socket status, dispatches to a registered handler
 * and calls the onSocketMessage hook. Chat messages delivered to onEventMainThread are filtered,
 * enriched with group or user data and posted through postNotification, which picks a background
 * push or a local remind broadcast. The disposable, the write/read timestamps and the isMessageTab
 * flag are shared between these paths.
 */
package com.quarinex.kidim.base.bridge.open;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.BridgeMessage;
import common.ImAuthInfo;
import common.RawMessage;

import com.quarinex.component.function.kwim.KWIMMessageTabChangeEvent;
import com.quarinex.kidim.R;
import com.quarinex.kidim.base.remind.KWIMSocketChangeEvent;
import com.quarinex.kidim.msg.model.ChatMsg;

import app.audio.SpeechUtils;

import app.event.LowPriorityHeartBeat;
import app.event.MessageTabOnEvent;

import app.im.bridge.ImHandlerRegistry;
import app.im.bridge.ElbeViaInstrument;
import app.im.bridge.ResourcesBinder;
import app.im.bridge.SocketMessageConverter;

import callback.ResponseCallback;

import app.chat.ChatSdk;

import app.chat4.ChatIdProvider;

import app.chat.msg.ChatMsgUtils;

import app.im.client.ActivityRegistry;
import app.im.client.ActivityRegistryImpl;
import app.im.client.IMConfig;
import app.im.client.IMResponseHelper;
import app.im.client.InstrumentHost;

import app.app.info.ChatTypeResolver;
import app.app.info.ConfigAccessor;

import app.device.AppNameUtils;
import app.device.LaunchParams;

import diagnostics.NetworkDiagnostics;

import app.event.EventBusHelper;

import app.group.GroupInfo;
import app.group.GroupModel;

import app.config4.SocketHeartBeatHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;

import logging.Logger;

import logging.KwLog;

import app.push.model.CustomNoticeMessage;
import app.push.model.PushMessage;

import app.im.notify.NotifyHelper;

import pushmodel.PushNotification;

import app.api2.ModelRegistry;

import app.report.MonitorReporter;

import request.ChatUserRequest;

import sender.PushSender;

import app.chat.session2.MessageRequestFactory;

import instrument.ConnectionOptions;
import socket.ImConfig;
import instrument.ImInstrument;

import app.app.state.IntentDispatcher;

import app.chat.store.ChatUser;

import app.chat.common.ServerTimeSync;

/**
 * Abstract so that subclasses can react through the empty hooks onRegisterChannelTypes, onAborted
 * and onSocketMessage. The connection itself lives in the static InstrumentHost.sInstance, not in
 * this object.
 */
public abstract class KidImBaseService extends Service {

    /**
     * Set in onCreate from the ActivityRegistryImpl singleton. Until then addNoNeedActivity does
     * nothing and notifyMessage skips the shouldNotify check.
     */
    public ActivityRegistryImpl activityRegistry;

    /**
     * Tri-state: null until the first KWIMMessageTabChangeEvent arrives. resolveNotifyFlag returns
     * null for it, so the decision is deferred to ChatMsgUtils.shouldNotify.
     */
    public Boolean isMessageTab = null;
    /**
     * Epoch-millisecond stamps written only by buildTrace. Zero means that phase has not been seen
     * since the service was created.
     */
    public long writeStartTime = 0;
    public long writeSuccessTime = 0;
    public long writeFailTime = 0;
    public long readTime = 0;
    /**
     * Created lazily on the first canReconnect call and reused for later reconnect checks.
     */
    public NotifyHelper notifyHelper;

    /**
     * Subscription to the instrument's message stream, assigned in onCreate and disposed in
     * releaseSocket.
     */
    public Disposable disposable;

    /**
     * Foreground delivery path. It sends only when the title or the content is non-empty, so title
     * "" with content "hi" is still broadcast. showAlert travels as the msg_sound extra, and any
     * failure is swallowed.
     */
    private void sendRemindBroadcast(String msgTitle, String msgContent, String msgUrl, String msgIcon, boolean showAlert) {
        try {
            if (!TextUtils.isEmpty(msgContent) || !TextUtils.isEmpty(msgTitle)) {
                Intent remindIntent = new Intent();
                remindIntent.putExtra("msg_content", msgContent);
                remindIntent.putExtra("msg_url", msgUrl);
                remindIntent.putExtra("msg_title", msgTitle);
                remindIntent.putExtra("msg_icon", msgIcon);
                remindIntent.putExtra("msg_sound", showAlert);
                remindIntent.setAction(IMConfig.ACTION_MESSAGE_REMIND);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(remindIntent);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 获取记录socket读取=写入时间
     */
    private String buildTrace(String tag) {
        // A null tag records nothing and adds no trace text to the report.
        if (tag == null) {
            return "";
        }
        // Only the first matching marker updates its stamp. A tag containing both the write-start
        // and the read markers updates writeStartTime alone.
        if (tag.contains(NetworkDiagnostics.WRITE_START)) {
            writeStartTime = System.currentTimeMillis();
        } else if (tag.contains(NetworkDiagnostics.WRITE_SUCCESS)) {
            writeSuccessTime = System.currentTimeMillis();
        } else if (tag.contains(NetworkDiagnostics.WRITE_FAIL)) {
            writeFailTime = System.currentTimeMillis();
        } else if (tag.contains(NetworkDiagnostics.READ)) {
            readTime = System.currentTimeMillis();
        }
        // All four stamps are always appended, e.g. writeStartTime 1000 with the rest unset gives
        // " [WR:w开始:1000w成功:0w失败:0r读取:0]".
        StringBuffer trace = new StringBuffer();
        trace.append(" [WR:");
        trace.append("w开始:" + writeStartTime);
        trace.append("w成功:" + writeSuccessTime);
        trace.append("w失败:" + writeFailTime);
        trace.append("r读取:" + readTime);
        trace.append("]");
        return trace.toString();
    }


    /**
     * 推送app
     */
    private void pushBackgroundNotification(
            String pushTitle, String pushContent, String jumpUrl, int notifyId, String largeUrl) {
        // Wraps the title, content, jump URL and large-icon URL in a PushNotification and hands it
        // to PushSender.instance with notifyId. Any exception is swallowed, so nothing is shown on
        // failure.
        try {
            PushNotification pm = new PushNotification();
            pm.setPushContent(pushContent);
            pm.setLargeIconUrl(largeUrl);
            pm.setJumpUrl(jumpUrl);
            pm.setTitle(pushTitle);
            PushSender.instance.send(pm, notifyId);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Builds the connection from the chat parameters held by ChatSdk and connects at once. Any
     * failure is only logged.
     */
    private void initIm(Context context) {
        Logger.info("kkkkkkkkk:initIm001");
        // Server time is synced before any connection setup and before the auth info is built.
        ServerTimeSync.syncServerTime();
        try {
            String userId = ChatSdk.getInstance().getChatParams().getSiteUserId();
            String token = ChatSdk.getInstance().getChatParams().getSiteToken();
            // The same interval drives both heartbeat and timeout, e.g. an interval of 30 gives a
            // timeout of 35.
            int heartbeat = ChatMsgUtils.getHeartbeatInterval();
            Logger.info("kkkkkkkkk:" + heartbeat);
            ConnectionOptions connectionOptions = new ConnectionOptions.ImConnectOptionsBuilder()
                    .setAddress(IMConfig.SOCKET_ADDRESS)
                    .setAuthInfo(new ImAuthInfo(ConfigAccessor.getAppCode(),
                            ChatSdk.getInstance().getChatParams().getDeviceId(),
                            ChatSdk.getInstance().getChatParams().getUserId(),
                            AppNameUtils.getAppName(ChatSdk.getInstance().getContext()),
                            userId,
                            token, ChatSdk.getInstance().getChatParams().getExtraInfo()))
                    .setHeartbeat(heartbeat)
                    .setTimeout(heartbeat + 5)
                    .setFlag(IMConfig.DEFAULT_FLAG)
                    .setListener(new SocketMessageConverter() {
                        // Joins the message text and the throwable's message, whichever are
                        // present. buildTrace(msg) both stamps the matching read/write phase and
                        // appends the stamps to the async report.
                        @Override
                        public void onError(String msg, Throwable throwable) {
                            try {
                                String message = "";
                                if (msg != null) {
                                    message += msg;
                                }
                                if (throwable != null && (throwable.getMessage() != null)) {
                                    message += throwable.getMessage();
                                }
                                MonitorReporter.reportAsync(throwable, buildTrace(msg));
                                KwLog.log(message, throwable);
                            } catch (Throwable t) {
                            }
                        }

                        // Marks the abort as handled in IntentDispatcher. It restarts via
                        // LaunchParams only while the app is in the foreground, then always calls
                        // the onAborted hook.
                        @Override
                        public void abort() {
                            IntentDispatcher.abortHandled = true;
                            if (!ChatSdk.getInstance().getKwimActivityLifecycleCallbacks().isAppOnBackGround()) {
                                LaunchParams.restart();
                            }
                            onAborted();
                        }

                        // Delegates the reconnect decision to NotifyHelper.check, passing whether
                        // the app is in the foreground.
                        @Override
                        public boolean canReconnect() {
                            if (notifyHelper == null) {
                                notifyHelper = new NotifyHelper(getApplicationContext());
                            }
                            return notifyHelper.check(!ChatSdk.getInstance().getKwimActivityLifecycleCallbacks().isAppOnBackGround(), true, KwLog.debug);
                        }

                        // Constant ratio of 1 returned to the socket layer.
                        @Override
                        public int getReconnectRatio() {
                            return 1;
                        }

                        // A null cache is dropped, so subclasses only ever see a non-null map in
                        // onRegisterChannelTypes.
                        @Override
                        public void onTypeCache(Map<String, Class> typeCache) {

                            if (null != typeCache) {
                                onRegisterChannelTypes(typeCache);
                            }
                        }
                    })
                    .build();
            // Wraps the connection options together with the module name that the instrument
            // builder needs.
            final ImConfig config = new ImConfig.ImConfigBuilder()
                    .setConnectionOptions(connectionOptions)
                    .setModuleName(IMConfig.MODULE_NAME)
                    .build();
            // The new host is stored in InstrumentHost.sInstance within the same expression that
            // calls connect(), so the instrument is reachable globally before connect() returns.
            ImInstrument instrument = new ElbeViaInstrument.ElbeViaInstrumentBuilder()
                    .withInstrument(config)
                    .withContext(context)
                    .build();
            (InstrumentHost.sInstance = new InstrumentHost() {
                @Override
                public ImInstrument getInstrument() {
                    return instrument;
                }
            }).getInstrument().connect();
        } catch (Throwable t) {
            KwLog.log("initIm failed", t);
        }
    }

    /**
     * Only BridgeMessage values are handled. The binder comes from ImHandlerRegistry, where
     * onCreate registers the handler under "15", and it receives the service's Resources. Other
     * messages, a missing binder, or a thrown error all end silently.
     */
    private void dispatchToHandler(Object message) {
        try {
            if (message instanceof BridgeMessage) {
                BridgeMessage bridgeMessage = (BridgeMessage) message;
                ResourcesBinder binder = ImHandlerRegistry.getHandler(bridgeMessage);
                if (binder != null) {
                    binder.bind(bridgeMessage, getResources());
                }
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Records an activity class in the shared registry, whose getNoNeedActivitys list
     * notifyMessage passes to ChatMsgUtils.shouldNotify. It does nothing if called before
     * onCreate.
     */
    public void addNoNeedActivity(Class claz) {
        ActivityRegistryImpl registry = activityRegistry;
        if (registry != null) {
            registry.add2(claz);
        }
    }

    /**
     * Receives the non-null type cache from the listener's onTypeCache. The default is empty.
     */
    public void onRegisterChannelTypes(Map<String, Class> typeCache) {
    }

    /**
     * Called last in the listener's abort. The default is empty.
     */
    public void onAborted() {

    }

    /**
     * Returning null means clients cannot bind; the service is only started.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns false by default; subclasses may override it.
     */
    public boolean shouldKeepAlive() {
        return false;
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, which runs onCreate
     * and reconnects. The intent and flags are ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int i, int i1) {
        return Service.START_STICKY;
    }

    /**
     * Disconnects the current instrument and then disposes the subscription. Neither
     * InstrumentHost.sInstance nor disposable is cleared, and any error is only logged.
     */
    private void releaseSocket() {
        try {
            if (InstrumentHost.sInstance != null && InstrumentHost.sInstance.getInstrument() != null) {
                KwLog.log("disconnect", null);
                InstrumentHost.sInstance.getInstrument().disconnect();
            }
            if (disposable != null) {
                KwLog.log("mDisposable dispose", null);
                disposable.dispose();
            }
        } catch (Throwable e) {
            Logger.error("dispose 异常");
        }
    }

    /**
     * The order matters: foreground first, then the singletons that the notification paths read,
     * then socket teardown and rebuild, and finally the subscription to the new instrument.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Enters the foreground before the slower socket setup runs.
        startForegroundWithChannel();
        Logger.info("kkkkkkk KidImBaseService onCreate");
        activityRegistry = ActivityRegistryImpl.getInstance();
        // GroupModel must be registered here, because tryNotifyGroup fetches it from ModelRegistry
        // without a null check.
        ModelRegistry.putSingleton(ActivityRegistry.class, activityRegistry);
        ModelRegistry.putSingleton(GroupModel.class, new app.group.KWGroupModel());
        ModelRegistry.putSingleton(app.group.GroupChatView.class, new app.group.KWGroupChatView());
        // Publishes this service instance as a sticky event through EventBusHelper.
        EventBusHelper.postSticky(this);
        // Any previous host is disconnected and the old subscription disposed before initIm
        // replaces InstrumentHost.sInstance. Otherwise a recreated service would leave the earlier
        // connection open.
        releaseSocket();
        initIm(getApplicationContext());
        // Subscribes only when initIm left an instrument on InstrumentHost.sInstance.
        final InstrumentHost host = InstrumentHost.sInstance;
        if (host != null && host.getInstrument() != null) {
            // group chats (scene 15) are only served by a registered handler
            ImHandlerRegistry.register("15", notify.ChatNoticeHandler.create());
            // The map step runs before the subscriber for every item. A CustomNoticeMessage with
            // show priority "1" is marked hidden and handled as a notice; with any other priority
            // it passes through untouched. Every PushMessage is handled with its own priority. The
            // original object is passed on in each case.
            disposable = InstrumentHost.sInstance.getInstrument().observeMessages()
                    .map(new Function<Object, Object>() {
                        @Override
                        public Object apply(Object msg) throws Exception {
                            if (msg instanceof CustomNoticeMessage) {
                                CustomNoticeMessage customNoticeMessage = (CustomNoticeMessage) msg;
                                if (TextUtils.equals(customNoticeMessage.getContent().getAppShowPriority(), "1")) {
                                    IMResponseHelper.markHideSocket(customNoticeMessage);
                                    handleNotice(customNoticeMessage.getContent().getAppShowPriority(), customNoticeMessage.getContent().getOriginalMsg());
                                    return customNoticeMessage;
                                }
                            } else if (msg instanceof PushMessage) {
                                PushMessage m = (PushMessage) msg;
                                handleNotice(m.getContent().getAppShowPriority(), m.getContent().getOriginalMsg());
                            }
                            return msg;
                        }
                    })
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object message) throws Exception {
                            // Null items are skipped before any logging or processing.
                            if (message == null) {
                                return;
                            }
                            KwLog.log("service read socket msg", null);
                            // Status is updated before dispatch, so handlers and onSocketMessage
                            // already see the new InstrumentHost.sInitialized value.
                            handleSocketStatus(message);
                            dispatchToHandler(message);
                            onSocketMessage(message);
                        }
                    });
        }
    }

    /**
     * Receives every non-null socket message after status handling and handler dispatch. The
     * default is empty.
     */
    public void onSocketMessage(Object message) {

    }

    /**
     * Besides flipping InstrumentHost.sInitialized, each state change passes a
     * KWIMSocketChangeEvent(0, connected) to EventBusHelper.register. Non-RawMessage input is
     * ignored.
     */
    private void handleSocketStatus(Object message) {
        try {
            if (message != null && message instanceof RawMessage) {
                RawMessage rawMessage = ((RawMessage) message);
                // Type 300 marks the socket connected and type 400 disconnected. Any other type
                // leaves InstrumentHost.sInitialized as it is.
                if (300 == rawMessage.getType()) {
                    InstrumentHost.sInitialized = true;
                    KWIMSocketChangeEvent kwimSocketChangeEvent = new KWIMSocketChangeEvent(0, true);
                    EventBusHelper.register(kwimSocketChangeEvent);
                } else if (400 == rawMessage.getType()) {
                    InstrumentHost.sInitialized = false;
                    KWIMSocketChangeEvent kwimSocketChangeEvent = new KWIMSocketChangeEvent(0, false);
                    EventBusHelper.register(kwimSocketChangeEvent);
                }
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * The socket is released before super.onDestroy, so no stream callback reaches a destroyed
     * service through this subscription.
     */
    @Override
    public void onDestroy() {
        releaseSocket();
        super.onDestroy();
        Logger.info("kkkkkkkkk:KidImService onDestroy");
    }

    /**
     * Chat message handler. Channel 1 messages are dropped before anything else, so they are
     * neither spoken nor notified. Others are spoken when their body provides a non-empty chat id,
     * then pass a chain of filters before any notification.
     */
    public void onEventMainThread(ChatMsg message) {
        if (message == null) {
            return;
        }
        if (message.msgChannel == 1) {
            return;
        }
        if (message.getChatMsgBody() instanceof ChatIdProvider) {
            ChatIdProvider orginalMessage = (ChatIdProvider) message.getChatMsgBody();
            if (orginalMessage != null) {
                String voiceText = orginalMessage.getChatId();
                if (!TextUtils.isEmpty(voiceText)) {
                    SpeechUtils.speakTextIfNotSilent(getApplicationContext(), voiceText);
                }
            }
        }
        //2:不通知
        if (TextUtils.equals(message.extraData, "1")) {
            // Speech has already run for this message, so only the notification is skipped.
            return;
        }
        //3:不通知
        if (TextUtils.isEmpty(message.sceneType)) {
            return;
        }
        //4:不通知
        if (message.contentType == 700) {
            return;
        }
        //5:不通知
        if (TextUtils.equals(message.sceneType, "17")) {
            return;
        }
        // Always empty here. Group messages take their icon from the group lookup instead.
        String groupIcon = "";
        //群聊消息异步查询群信息后再通知
        if (tryNotifyGroup(message)) {
            // The group path notifies later from its callback, so the plain notification must not
            // be posted as well.
            return;
        }
        //对普通消息推送
        notifyMessage(message, "", groupIcon);
    }

    /**
     * Returns true for every scene-15 message, even if the later group load fails, so the caller
     * never falls through. The notification is posted only if onSuccess gets a non-null group with
     * no-disturb off.
     */
    private boolean tryNotifyGroup(ChatMsg message) {
        if (!TextUtils.equals(message.getSceneType(), "15")) {
            return false;
        }
        GroupModel groupModel = ModelRegistry.getSingleton(GroupModel.class);
        groupModel.loadGroupByCode(message.getThread(), new ResponseCallback<GroupInfo>() {
            @Override
            public void onSuccess(GroupInfo groupInfo) {
                if (groupInfo != null) {
                    //消息免打扰时不通知
                    if (groupInfo.getMsgNoDisturb() == 1) {
                        return;
                    }
                    String defueltIcon = "drawable://" + R.drawable.im_groupchat_icon;
                    String groupIcon = groupInfo.getGroupAvatar();
                    if (!TextUtils.isEmpty(groupIcon)) {
                        defueltIcon = groupIcon;
                    }
                    notifyMessage(message, groupInfo.getGroupName(), defueltIcon);
                }
            }

        });
        return true;
    }

    /**
     * Icon precedence is the group icon, then the message avatarUrl, then the looked-up user's
     * head URL. For example, an empty group icon and an empty avatar with a head URL present
     * yields the head URL. The sender name is replaced by a non-empty nickname.
     */
    private void notifyMessage(ChatMsg message, String groupName, String groupIcon) {
        try {
            String msgIcon = !TextUtils.isEmpty(groupIcon) ? groupIcon : message.avatarUrl;
            String msgFromName = message.fromUserName;
            //部分会话类型取用户的头像和昵称
            if (message != null && !TextUtils.isEmpty(message.sceneType)) {
                String chatType = ChatTypeResolver.resolveChatType(message.sceneType);
                // Only these three resolved chat types trigger the user lookup. Other scene types
                // keep the message's own name and avatar.
                if (TextUtils.equals(chatType, "11C") ||
                        TextUtils.equals(chatType, "12C") ||
                        TextUtils.equals(chatType, "10C")) {
                    ChatUserRequest param = MessageRequestFactory.createQueryParam(message.targetUserID, message.sceneType, message.getThread(), false);
                    // A blocking load with no callback. The result must be a ChatUser, or the
                    // cast throws into the catch below.
                    ChatUser userInfo = (ChatUser) ChatSdk.getInstance().getUserInfoLoader().getUserByRequest(param, null, false);
                    if (userInfo != null) {
                        msgIcon = !TextUtils.isEmpty(msgIcon) ? msgIcon : userInfo.getHeadUrl();
                        msgFromName = !TextUtils.isEmpty(userInfo.nickName) ? userInfo.nickName : msgFromName;
                    }
                }
            }

            String thread = message.thread;
            String showContent = message.getChatMsgBody().getShowContent();

            // In the background the notification is always posted. In the foreground, true posts
            // and false suppresses. Null defers to shouldNotify, or posts directly when
            // activityRegistry is null.
            if (!ChatSdk.getInstance().getKwimActivityLifecycleCallbacks().isAppOnBackGround()) {
                /**
                 * 在前台时，按当前页面判断是否通知
                 */
                Boolean isShow = resolveNotifyFlag();
                if (isShow == null) {
                    if (activityRegistry != null && !ChatMsgUtils.shouldNotify(getApplicationContext(), message, activityRegistry.getNoNeedActivitys())) {
                        return;
                    }
                } else {
                    if (!isShow) {
                        return;
                    }
                }
            }
            prepareNotification(message, thread, msgFromName, showContent, groupName, msgIcon);
        } catch (Throwable ignored) {

        }
    }

    /**
     * For scene 15 the content is prefixed with the sender and a full-width colon, e.g. sender "A"
     * and content "hi" give "A：hi". The notification id is thread.hashCode(), so messages in one
     * thread share the same id.
     */
    private void prepareNotification(ChatMsg message, String thread, String fromName, String showContent, String groupName, String icon) {
        try {
            String url = ChatMsgUtils.buildConversationUrl(message);
            //群聊消息内容前加发送者名称
            String content = message != null && TextUtils.equals(message.sceneType, "15") ? fromName + "\uff1a" + showContent : showContent;
            String defaultPushTitle = ChatMsgUtils.getKfTitle(ChatSdk.getInstance().getContext(), message);
            // Scene-15 messages use the group name as the push title when it is non-empty.
            // Otherwise the title from getKfTitle is used.
            String pushTitle = message != null && TextUtils.equals(message.sceneType, "15") && !TextUtils.isEmpty(groupName) ? groupName : defaultPushTitle;
            postNotification(icon, ChatMsgUtils.getTitle(ChatSdk.getInstance().getContext(), message, fromName, groupName, icon), pushTitle, content, url, thread.hashCode(), message.visible);
        } catch (Throwable ignored) {

        }
    }

    /**
     * 核实是否应该通知
     */
    private Boolean resolveNotifyFlag() {

        // Returns true (notify) or false (suppress) only when the home activity is on top and the
        // tab flag is known. Every other case returns null and leaves the decision to the caller.
        Class target = ChatSdk.getInstance().getChatParams().getActivityConfig().getHomeActivity();
        if (target == null) {
            //1,交给其他逻辑处理
            return null;
        }
        boolean top = ChatMsgUtils.isTopActivityOf(getApplicationContext(), target);
        if (top) {
            Logger.info("nttttttttttt:顶部是首页");
            if (isMessageTab != null) {
                if (!isMessageTab) {
                    Logger.info("nttttttttttt:不是消息tab页");
                    //3,非消息tab页，需要通知
                    return true;
                } else {
                    Logger.info("nttttttttttt:是消息tab页");
                    //2,是消息tab页
                    return false;
                }
            } else {
                //1,isMessageTab为null
                Logger.info("nttttttttttt:isMessageTab=null");
                return null;
            }
        }
        Logger.info("nttttttttttt:顶部不是首页");
        //1,顶部不是首页
        return null;
    }

    /**
     * Hops onto the main thread via a one-item Observable, so the background check and
     * IMResponseHelper both run there, even when called from the socket map step. The helper
     * decides whether to notify and calls back into postNotification.
     */
    private void handleNotice(String type, final PushMessage.BusinessContent originalPushMsg) {
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                boolean isBack = ChatSdk.getInstance().getKwimActivityLifecycleCallbacks().isAppOnBackGround();
                IMResponseHelper.handleResponse(getApplicationContext(), type, isBack, originalPushMsg, new IMResponseHelper.Callback() {

                    @Override
                    public void onNotify(String icon, String title, String pushTitle, String content, String url, int tid, boolean visibple) {
                        postNotification(icon, title, pushTitle, content, url, tid, visibple);
                    }
                });
            }
        });
    }

    /**
     * Background state picks the channel. The push path uses pushTitle and ignores visible. The
     * foreground broadcast uses title and sends visible as its sound flag.
     */
    public void postNotification(String icon, String title, String pushTitle, String content, String url, int tid, boolean visible) {
        try {
            if (ChatSdk.getInstance().getKwimActivityLifecycleCallbacks().isAppOnBackGround()) {
                pushBackgroundNotification(pushTitle, content, url, tid, icon);
            } else {
                sendRemindBroadcast(title, content, url, icon, visible);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Stores the tab state and switches the socket heartbeat. Only an explicit true selects the
     * message-tab interval; false or null selects the low-priority one.
     */
    public void onEventMainThread(KWIMMessageTabChangeEvent event) {

        if (event == null) {
            return;
        }
        this.isMessageTab = event.isMessageTab();
        if (isMessageTab != null && isMessageTab) {
            SocketHeartBeatHelper.applyHeartBeatInterval(new MessageTabOnEvent() {
            });
        } else {
            SocketHeartBeatHelper.applyHeartBeatInterval(new LowPriorityHeartBeat() {
            });
        }
    }

    /**
     * Content delivered this way is always handled with show priority "1".
     */
    public void onEventMainThread(PushMessage.BusinessContent originalPushMsg) {
        if (originalPushMsg == null) {
            return;
        }
        handleNotice("1", originalPushMsg);
    }

    /**
     * From Android O a channel is required, so one is created and its id string reuses the
     * notification id 1235. Earlier versions build a plain notification without a channel.
     */
    private void startForegroundWithChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0手机以上
            String CHANNEL_ONE_ID = "1235";
            String CHANNEL_ONE_NAME = "欢迎使用";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Without a NotificationManager the method returns before startForeground, so the
            // service keeps running without entering the foreground.
            if (manager == null) {
                return;
            }
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .setAutoCancel(true)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setOngoing(true)
                    .setPriority(Notification.PRIORITY_MAX).build();
            startForeground(1235, notification);
        } else {
            Notification.Builder builder = new Notification.Builder(this.getApplicationContext()); //获取一个Notification构造器
            Notification notification = builder.setContentTitle("welcome") //设置下拉列表中的标题
                    .setContentText("欢迎使用").build(); // 设置上下文内容
            startForeground(1235, notification);
        }
    }

    /**
     * Logs the start and delegates to the platform; the intent is not read here.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        Logger.info("kkkkkkkkk:KidImService onStart");
        super.onStart(intent, startId);
    }
}
