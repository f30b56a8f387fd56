/*
 * Runs a sticky Android background service that opens the IM socket, listens to its message
 * stream, and turns incoming chat and push messages into system push notifications or in-process
 * broadcasts, depending on whether the app is in the background. onCreate registers the activity
 * filter and the event bus, drops any earlier connection, builds a socket client in initIm and
 * publishes it through the static InstrumentBase.instance, then subscribes to its messages.
 * onDestroy disconnects and disposes that subscription through releaseConnection. Push and notify
 * messages go through requestBroadcast to SocketNotifyDispatcher on the main thread, and event-bus
 * chat messages go through showChatMessage and postChatNotification. Both paths end in
 * showMessageNotification.
 */
package com.quarinex.bbkf.base.bridge.open;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.BridgeMessage;
import common.ImAuthInfo;
import common.RawMessage;

import com.quarinex.bbkf.base.remind.KWIMSocketChangeEvent;
import com.quarinex.bbkf.msg.model.ChatMsg;
import com.quarinex.component.function.kwim.KWIMMessageTabChangeEvent;

import app.diagnostics.NetworkDiagnostics;

import app.util.BroadcastUtils;
import app.util.ChatTitleUtils;

import push.NotifyMessage;
import push.SocketPushMessage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;

import app.chat.notify.ActivityFilter;
import app.chat.notify.DefaultActivityFilter;
import app.chat.notify.InstrumentBase;
import app.chat.notify.NotifyConfig;
import app.chat.notify.SocketNotifyDispatcher;

import app.contact.ContactUser;

import app.chat.helper2.AppConfigHelper;
import app.chat.helper2.DirectRouteHelper;

import app.chat.common.ServerTimeSync;

import app.chat5.ChatManager;

import app.chat.builder.ChatSessionFactory;

import app.im.message.HandlerRegistry;
import app.im.message.ResourceHandler;
import app.im.message.SocketClient;
import app.im.message.SocketResponseConverter;

import app.im.notify.NotifyHelper;

import app.message.ChatUtils;

import app.messaging.MessageIntentDispatcher;

import app.audio2.AudioUtils;

import app.event.EventBusHelper;

import app.push.payload.PushMessage;

import chat.session.ChatSessionParams;

import im.socket.log.SocketLogger;

import app.report.ServiceStopHelper;

import net.selrilin.HeartBeatHelper;

import app.push.sender.PushSender;

import logging.Logger;

import app.service.ServiceRegistry;

import chat.list.SoundMsgBody;

import net.selrilin.strategy.LowPriorityHeartBeat;
import net.selrilin.strategy.NormalPriorityHeartBeat;

import app.im.connection.ConnectionOptions;
import app.im.connection.ImConfig;
import app.im.connection.ImInstrument;

/**
 * Subclasses customise behaviour through the empty hooks and isForegroundRequired; everything else
 * is fixed here.
 */
public abstract class KidImBaseService extends Service {

    /**
     * Created lazily in shouldConnect the first time the socket asks whether to connect, then
     * reused for every later check.
     */
    public NotifyHelper notifier;
    /**
     * Subscription to the instrument's message stream, made in onCreate and disposed by
     * releaseConnection; it stays null when no instrument existed at creation.
     */
    public Disposable disposable;
    /**
     * Tri-state: null until the first tab-change event arrives, then whether the message tab is
     * showing; checkMessageTabVisible treats null as unknown.
     */
    public Boolean messageTabVisible = null;
    /**
     * Shared filter instance registered in onCreate; its no-need activity list is consulted by
     * showChatMessage when tab state is unknown.
     */
    public DefaultActivityFilter pushManager;
    // 调试相关信息
    public long writeStartTime = 0;
    /**
     * Each holds the wall-clock millis of the latest matching diagnostic event, written by
     * getTimingStatus and never reset, so a report shows the last time of each kind or 0 if it has
     * not happened.
     */
    public long writeSuccessTime = 0;
    public long writeFailTime = 0;
    public long readTime = 0;

    /**
     * Returns false, so the isFilteredMessage branch in the chat handler drops nothing.
     */
    private boolean isFilteredMessage(ChatMsg msg) {
        return false;
    }

    /**
     * Hook; returning true makes onCreate promote the service to foreground, but only when an
     * instrument exists.
     */
    public boolean isForegroundRequired() {
        return false;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null refuses bind requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which re-runs
        // onCreate and therefore reconnects.
        return Service.START_STICKY;
    }

    /**
     * Called from the socket callback's onActivityMap, and only with a non-null map.
     */
    public void onActivityMapUpdated(Map<String, Class> map) {

    }

    /**
     * Runs last in abort(), after the heads-up flag is set and any foreground broadcast is sent.
     */
    public void onAbortConnection() {

    }

    /**
     * Called for each non-null packet after state and resource handling, on whatever thread the
     * stream emits on, since no scheduler is applied.
     */
    public void onMessageReceived(Object pkt) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("kkkkkkk KidImBaseService onCreate");
        // Registered under the ActivityFilter type so other components can look it up through
        // ServiceRegistry.
        pushManager = DefaultActivityFilter.getInstance();
        ServiceRegistry.register(
                ActivityFilter.class,
                pushManager);
        // Registers this service so its onEventMainThread handlers receive ChatMsg,
        // OriginalMessage and tab-change events.
        EventBusHelper.register(this);
        // On a fresh service disposable is still null, so this mainly disconnects an instrument
        // left in the static holder by an earlier service instance before initIm replaces it.
        releaseConnection();
        initIm(this.getApplicationContext());
        // initIm swallows its own failures, so the instrument may be missing; without one no
        // subscription is made and foreground promotion is skipped too.
        if (InstrumentBase.instance != null && InstrumentBase.instance.getInstrument() != null) {
            disposable = InstrumentBase.instance.getInstrument()
                    .observeMessages()
                    .map(new Function<Object, Object>() {
                        @Override
                        public Object apply(Object msg) throws Exception {
                            // The map step never changes the object it passes on; it only triggers
                            // side effects: socket pushes with priority "1" are flagged hidden and
                            // sent to requestBroadcast, other socket pushes pass untouched, and
                            // every NotifyMessage is sent to requestBroadcast whatever its
                            // priority.
                            if (msg instanceof SocketPushMessage) {
                                SocketPushMessage socketMessage = (SocketPushMessage) msg;
                                // Only the exact string "1" matches; TextUtils.equals also accepts
                                // a null priority without throwing.
                                if (TextUtils.equals(socketMessage.getContent().getAppShowPriority(), "1")) {
                                    SocketNotifyDispatcher.addHideSocketFlag(socketMessage);
                                    requestBroadcast(socketMessage.getContent().getAppShowPriority(),
                                            socketMessage.getContent().getOriginalMsg());
                                    return socketMessage;
                                }
                            } else if (msg instanceof NotifyMessage) {
                                NotifyMessage notifyMessage = (NotifyMessage) msg;
                                requestBroadcast(notifyMessage.getContent().getAppShowPriority(),
                                        notifyMessage.getContent().getOriginalMsg());
                            }
                            return msg;
                        }
                    })
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object pkt) throws Exception {
                            if (pkt == null) {
                                return;
                            }
                            SocketLogger.log("service read socket msg", null);
                            // Order matters for subclasses: by the time onMessageReceived sees a
                            // packet, connection state flags and resource bindings for it are
                            // already updated.
                            handleSocketState(pkt);
                            handleResourceMessage(pkt);
                            onMessageReceived(pkt);
                        }
                    });
            if (isForegroundRequired()) {
                // Notification.Builder.build() needs API 16; any failure while building or
                // starting the foreground notification is swallowed, leaving the service running
                // without promotion.
                if (Build.VERSION.SDK_INT >= 16) {
                    try {
                        Notification notification = new Notification.Builder(getApplicationContext())
                                .setContentTitle("welcome")
                                .setContentText("欢迎使用")
                                .build();
                        startForeground(1235, notification);
                    } catch (Throwable e) {

                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Disconnects and disposes before super.onDestroy; the static InstrumentBase.instance
        // itself is left set.
        releaseConnection();
        super.onDestroy();
        Logger.debug("kkkkkkkkk:KidImService onDestroy");
    }

    /**
     * Classes added here are passed to ChatUtils.isNotOnChatScreen; the call does nothing before
     * onCreate, while pushManager is still null.
     */
    public void registerNoNeedActivity(Class activity) {
        if (this.pushManager != null) {
            this.pushManager.addNoNeedActivity(activity);
        }
    }

    /**
     * Channel 1 messages are dropped before anything else, including sound playback.
     */
    public void onEventMainThread(ChatMsg msg) {
        if (msg != null) {
            if (msg.msgChannel == 1) {
                return;
            }
            // Sound plays for any sound body with a non-empty sound, even if the message is later
            // kept from showing a notification.
            if (msg.getChatMsgBody() instanceof SoundMsgBody) {
                SoundMsgBody extend = (SoundMsgBody) msg.getChatMsgBody();
                if (extend != null) {
                    String sound = extend.getSound();
                    if (!TextUtils.isEmpty(sound)) {
                        AudioUtils.play(getApplicationContext(), sound);
                    }
                }
            }
            // Notification is skipped for extraInfo "1", empty sceneType, contentType 700,
            // sceneType "17", or a filtered message; for example sceneType "3" with contentType 1
            // reaches showChatMessage with empty room arguments.
            if (TextUtils.equals(msg.extraInfo, "1")) {

            } else {
                if (TextUtils.isEmpty(msg.sceneType)) {

                } else {
                    if ((msg.contentType == 700)) {

                    } else if (TextUtils.equals(msg.sceneType, "17")) {

                    } else if (isFilteredMessage(msg)) {

                    } else {
                        showChatMessage(msg, "", "");
                    }
                }
            }
        }
    }

    /**
     * Event-bus path for original notify messages; priority is always passed as "1", not read from
     * the message.
     */
    public void onEventMainThread(NotifyMessage.OriginalMessage msg) {
        if (msg == null) {
            return;
        }
        requestBroadcast("1", msg);
    }

    /**
     * Tab visibility drives the heartbeat: normal priority while the message tab is showing, low
     * priority otherwise, including when the event reports null.
     */
    public void onEventMainThread(KWIMMessageTabChangeEvent event) {
        if (event == null) {
            return;
        }
        messageTabVisible = event.isMessageTab();
        // The explicit null check avoids unboxing a null Boolean, which would throw; null falls
        // into the low-priority branch.
        if ((messageTabVisible != null) && messageTabVisible) {
            HeartBeatHelper.applyHeartBeatInterval(new NormalPriorityHeartBeat() {
            });
        } else {
            HeartBeatHelper.applyHeartBeatInterval(new LowPriorityHeartBeat() {
            });
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.debug("kkkkkkkkk:KidImService onStart");
        super.onStart(intent, startId);
    }

    /**
     * From the only caller both room and room2 are empty, so icon starts as msg.avatarUrl and
     * title as msg.nickName.
     */
    private void showChatMessage(ChatMsg msg, String room, String room2) {
        try {
            String icon = room2;
            if (TextUtils.isEmpty(room2)) {
                icon = msg.avatarUrl;
            }
            String title = msg.nickName;
            if (msg != null && !TextUtils.isEmpty(msg.sceneType)) {
                // For routes 11C, 12C and 10C the contact is loaded synchronously; its head URL is
                // used only if icon is still empty, and its nickname replaces the title when
                // non-empty.
                String route = DirectRouteHelper.resolveDirectRoute(msg.sceneType);
                if (TextUtils.equals(route, "11C")
                        || TextUtils.equals(route, "12C")
                        || TextUtils.equals(route, "10C")) {
                    ChatSessionParams params = ChatSessionFactory.create(msg.targetUserId, msg.sceneType,
                            msg.getThread(), false);
                    ContactUser chatUser = (ContactUser) ChatManager.getInstance().getUserInfoLoader().loadUserInfo(params, null, false);
                    if (chatUser != null) {
                        if (TextUtils.isEmpty(icon)) {
                            icon = chatUser.getHeadUrl();
                        }
                        if (!TextUtils.isEmpty(chatUser.nickName)) {
                            title = chatUser.nickName;
                        }
                    }
                }
            }
            String uuid = msg.thread;
            String body = msg.getChatMsgBody().getShowContent();
            // Background always proceeds. In foreground, TRUE from checkMessageTabVisible
            // proceeds, FALSE drops, and null defers to isNotOnChatScreen, dropping when the user
            // is on that chat; with no pushManager a null result proceeds.
            if (ChatManager.getInstance().getKwimActivityLifecycleCallbacks().isAppOnBackGround()) {

            } else {
                Boolean notmsg = checkMessageTabVisible();
                if (notmsg == null) {
                    if (pushManager != null
                            && !ChatUtils.isNotOnChatScreen(getApplicationContext(), msg, pushManager.getNoNeedActivitys())) {
                        return;
                    }
                } else if (!notmsg) {
                    return;
                }
            }
            String newIcon = icon;
            String newTitle = title;
            String newRoom = room;
            // Arguments shift names here: title becomes postChatNotification's thread, body
            // becomes its room2, and room stays room.
            postChatNotification(msg, uuid, newTitle, body, newRoom, newIcon);
        } catch (Throwable e) {
        }
    }

    /**
     * TRUE only when the configured main activity is on top and the message tab is known hidden;
     * FALSE when it is on top and the tab is showing; null when there is no main class, it is not
     * on top, or the tab state is unknown.
     */
    private Boolean checkMessageTabVisible() {
        Class kwimMainActivityClazz = ChatManager.getInstance().getChatParams().getActivityConfig().getMainActivityClass();
        if (kwimMainActivityClazz == null) {
            return null;
        } else {
            boolean topActivity = ChatUtils.isTopActivityOf(getApplicationContext(), kwimMainActivityClazz);
            if (topActivity) {
                Logger.debug("nttttttttttt:顶部是首页");
                if (messageTabVisible != null) {
                    if (!messageTabVisible) {
                        Logger.debug("nttttttttttt:不是消息tab页");
                        return Boolean.TRUE;
                    } else {
                        Logger.debug("nttttttttttt:是消息tab页");
                        return Boolean.FALSE;
                    }
                } else {
                    Logger.debug("nttttttttttt:isMessageTab=null");
                }
            } else {
                Logger.debug("nttttttttttt:顶部不是首页");
            }
        }
        return null;
    }

    /**
     * Foreground path; skipped only when both content and title are empty, so a title alone or
     * content alone is still sent.
     */
    private void sendLocalBroadcast(String type, String content, String url,
                                    String imgUrl, boolean sound) {
        try {
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(type)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("msg_content", content);
            intent.putExtra("msg_url", url);
            intent.putExtra("msg_title", type);
            intent.putExtra("msg_icon", imgUrl);
            intent.putExtra("msg_sound", sound);
            // The broadcast goes through LocalBroadcastManager, so only receivers in this process
            // registered for NotifyConfig.messageRemindAction see these extras.
            intent.setAction(NotifyConfig.messageRemindAction);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                    intent);
        } catch (Throwable e) {
        }
    }

    /**
     * Background path; type becomes the push title and uuid is passed through as the id to
     * PushSender, with any error swallowed.
     */
    private void showPushNotification(String type, String content,
                                      String url, int uuid, String imgUrl) {
        try {
            PushMessage message = new PushMessage();
            message.setPushContent(content);
            message.setLargeIconUrl(imgUrl);
            message.setJumpUrl(url);
            message.setTitle(type);
            PushSender.instance.send(message, uuid);
        } catch (Throwable e) {
        }
    }

    private void initIm(Context context) {
        Logger.debug("kkkkkkkkk:initIm001");
        // Server time is synced before the connection options are built.
        ServerTimeSync.syncServerTime();
        try {
            String siteUserId = ChatManager.getInstance().getChatParams().getSiteUserId();
            String siteToken = ChatManager.getInstance().getChatParams().getSiteToken();
            // Timeout is the interval plus 5, so an interval of 30 gives a timeout of 35.
            int heartBeat = ChatUtils.getHeartbeatInterval();
            Logger.debug("kkkkkkkkk:" + heartBeat);
            ConnectionOptions options = new ConnectionOptions.ImConnectOptionsBuilder()
                    .setServerAddress(NotifyConfig.serverAddressUrl)
                    .setAuthInfo(new ImAuthInfo(
                            AppConfigHelper.getAppCode(),
                            ChatManager.getInstance().getChatParams().getDeviceId(),
                            ChatManager.getInstance().getChatParams().getUserId(),
                            ChatTitleUtils.getTitle(ChatManager.getInstance().getContext()),
                            siteUserId,
                            siteToken,
                            ChatManager.getInstance().getChatParams().getAuthExtra()))
                    .setHeartbeatInterval(heartBeat)
                    .setHeartbeatTimeout(heartBeat + 5)
                    .setStatusFlag(NotifyConfig.statusFlag)
                    .setCallback(new SocketResponseConverter() {

                        // Builds the log text from method plus error message, while
                        // getTimingStatus records the time of the matching diagnostic event and
                        // appends all four times to the stop report.
                        @Override
                        public void reportError(String method, Throwable error) {
                            try {
                                String logContent = "";
                                if (method != null) {
                                    logContent += method;
                                }
                                if (error != null && error.getMessage() != null) {
                                    logContent += error.getMessage();
                                }
                                ServiceStopHelper.report(error, getTimingStatus(method));
                                SocketLogger.log(logContent, error);
                            } catch (Throwable e) {
                            }
                        }

                        // Sets a static flag on MessageIntentDispatcher, broadcasts only when the
                        // app is in foreground, then runs the subclass hook.
                        @Override
                        public void abort() {
                            MessageIntentDispatcher.headsUpHandled = true;
                            if (!ChatManager.getInstance()
                                    .getKwimActivityLifecycleCallbacks()
                                    .isAppOnBackGround()) {
                                BroadcastUtils.sendLocalBroadcast();
                            }
                            onAbortConnection();
                        }

                        // The socket connects only when NotifyHelper.checkConnection returns true;
                        // the foreground state is passed in as its first argument.
                        @Override
                        public boolean shouldConnect() {
                            if (notifier == null) {
                                notifier = new NotifyHelper(KidImBaseService.this.getApplicationContext());
                            }
                            boolean receiveSignal = notifier.checkConnection(
                                    !ChatManager.getInstance()
                                            .getKwimActivityLifecycleCallbacks()
                                            .isAppOnBackGround(),
                                    true, SocketLogger.logPrefix);
                            return receiveSignal;
                        }

                        @Override
                        public void onActivityMap(Map<String, Class> map) {
                            if (map != null) {
                                onActivityMapUpdated(map);
                            }
                        }

                        @Override
                        public int getReconnectRatio() {
                            return 1;
                        }

                    }).build();

            ImConfig config = new ImConfig.ImConfigBuilder()
                    .setConnectionOptions(options)
                    .setAppCode(NotifyConfig.appCode)
                    .build();
            ImInstrument instrument = new SocketClient.Builder()
                    .setConnection(config)
                    .setContext(context)
                    .build();
            // The anonymous holder captures the local instrument, so getInstrument returns this
            // client until the next initIm replaces the holder; it is set before connect so
            // onCreate's check finds it.
            InstrumentBase.instance = new InstrumentBase() {

                @Override
                public ImInstrument getInstrument() {
                    return instrument;
                }
            };

            InstrumentBase.instance.getInstrument().connect();
        } catch (Throwable e) {
            SocketLogger.log("initIm failed", e);
        }
    }

    /**
     * Disconnect and dispose share one try, so an exception from disconnect skips the dispose.
     */
    private void releaseConnection() {
        try {
            if (InstrumentBase.instance != null
                    && InstrumentBase.instance.getInstrument() != null) {
                SocketLogger.log("disconnect", null);
                InstrumentBase.instance.getInstrument().disconnect();
            }
            if (disposable != null) {
                SocketLogger.log("mDisposable dispose", null);
                disposable.dispose();
            }
        } catch (Throwable e) {
            Logger.error("dispose 异常");
        }
    }

    /**
     * Only BridgeMessage packets are handled; a registered handler gets the service's Resources to
     * bind against, and packets without a handler are ignored.
     */
    private void handleResourceMessage(Object pkt) {
        try {
            if (pkt instanceof BridgeMessage) {
                ResourceHandler handler = HandlerRegistry
                        .getHandler((BridgeMessage) pkt);
                if (handler != null) {
                    handler.bindResources((BridgeMessage) pkt, getResources());
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * RawMessage type 300 sets InstrumentBase.initialized and posts a connected event, 400 clears
     * it and posts a disconnected one, and other types change nothing.
     */
    private void handleSocketState(Object pkt) {
        try {
            if (pkt != null) {
                if (pkt instanceof RawMessage) {
                    RawMessage origin = (RawMessage) pkt;
                    if (300 == origin.getType()) {
                        InstrumentBase.initialized = true;
                        EventBusHelper.postSticky(new KWIMSocketChangeEvent(0, true));
                    } else if (400 == origin.getType()) {
                        InstrumentBase.initialized = false;
                        EventBusHelper.postSticky(new KWIMSocketChangeEvent(0, false));
                    }
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * For sceneType "15" the body is prefixed with the title, so "Ann" and "hi" give "Ann：hi", and
     * a non-empty room replaces title1; uuid.hashCode() becomes the notification id.
     */
    private void postChatNotification(ChatMsg chat,
                                      String uuid, String thread, String room2, String room, String icon) {
        try {
            String url = ChatUtils.buildConversationUrl(chat);
            if (chat != null && TextUtils.equals(chat.sceneType, "15")) {
                room2 = thread + "：" + room2;
            }
            String title1 = ChatUtils.getTitle(ChatManager
                    .getInstance().getContext(), chat);
            if (chat != null && TextUtils.equals(chat.sceneType, "15")
                    && !TextUtils.isEmpty(room)) {
                title1 = room;
            }
            String titleByType = ChatUtils.getTitleByType(
                    ChatManager.getInstance().getContext(), chat,
                    thread, room, icon);
            showMessageNotification(icon, titleByType, title1, room2, url, uuid.hashCode(), chat.visible);
        } catch (Throwable e) {

        }
    }

    /**
     * Single switch between paths: background sends a push using pubTitle, foreground sends a
     * local broadcast using title, with visible as the sound flag.
     */
    public void showMessageNotification(String icon, String title, String pubTitle, String showContent, String url, int msgId, boolean visible) {
        try {
            if (ChatManager.getInstance().getKwimActivityLifecycleCallbacks().isAppOnBackGround()) {
                showPushNotification(pubTitle, showContent, url, msgId, icon);
            } else {
                sendLocalBroadcast(title, showContent, url, icon, visible);
            }
        } catch (Throwable e) {

        }
    }

    // 调试日志：记录时间轴
    private String getTimingStatus(String method) {
        // A null method returns an empty string and leaves all four times unchanged.
        if (method == null) {
            return "";
        }
        // The checks run in order and the first match wins, so a method containing both
        // WRITE_START and READ only updates writeStartTime.
        if (method.contains(NetworkDiagnostics.WRITE_START)) {
            writeStartTime = System.currentTimeMillis();
        } else if (method.contains(NetworkDiagnostics.WRITE_SUCCESS)) {
            writeSuccessTime = System.currentTimeMillis();
        } else if (method.contains(NetworkDiagnostics.WRITE_FAIL)) {
            writeFailTime = System.currentTimeMillis();
        } else if (method.contains(NetworkDiagnostics.READ)) {
            readTime = System.currentTimeMillis();
        }
        StringBuffer sb = new StringBuffer();
        sb.append(" [WR:");
        sb.append("w开始:" + writeStartTime);
        sb.append("w成功:" + writeSuccessTime);
        sb.append("w失败:" + writeFailTime);
        sb.append("r读取:" + readTime);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Called from the stream's map step, so Observable.just hops onto the main thread first;
     * background state is read at that moment, and the dispatcher's show callback returns into
     * showMessageNotification.
     */
    private void requestBroadcast(
            String priority, NotifyMessage.OriginalMessage originalMessage) {
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        boolean isAppOnBackGround = ChatManager.getInstance().getKwimActivityLifecycleCallbacks().isAppOnBackGround();
                        SocketNotifyDispatcher.handleImResponse(
                                getApplicationContext(),
                                priority,
                                isAppOnBackGround,
                                originalMessage,
                                new SocketNotifyDispatcher.ActionCallback() {
                                    @Override
                                    public void show(String icon, String title, String pubTitle, String content, String url, int msgId, boolean visible) {
                                        showMessageNotification(icon, title, pubTitle, content, url, msgId, visible);
                                    }
                                });
                    }
                });
    }
}
