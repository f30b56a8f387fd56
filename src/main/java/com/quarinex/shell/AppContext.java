package com.quarinex.shell;

import com.quarinex.basic.app.ExApplication;
import com.quarinex.basic.app.UVBaseApplication;

import coremodule.CoreModule;

import appbase.AppInitializer;

import appmodule.AppModule;


import runtime.AppRuntime;

import launch.LaunchConfig;
import launch.LaunchManager;

import setup.AppSetup;

import task.InitTask;

import lifecycle.ActivityLifecycleTracker;

import networkmodule.NetworkModule;

import android.content.Context;
import android.text.TextUtils;

import com.quarinex.common.function.model.LSLoginInfoModel;

import core.AuthAccount;
import gg.AppProxy;
import login.LoginManager;
import track.BehaviorTrack;
import track.TrackConfig;

/**
 * Modules are added in the constructor so they are registered before onProcessStart runs.
 */
public class AppContext extends ExApplication {
    public AppContext(){
        registerModules();
    }

    private void registerModules(){
        addComponent(new CoreModule());
        addComponent(new AppModule());
        addComponent(new NetworkModule());
    }

    @Override
    public void onProcessStart(boolean isMainProcess) {
        super.onProcessStart(isMainProcess);
        // These steps run only in the main process and in this order. Components are initialized
        // after initComponents has set them up.
        if (isMainProcess){
            attachWrapper(AppRuntime.getInstance());
            initComponents();
            AppInitializer.init();
            for (app.component.AppInitializer component: components) {
                component.initialize(this);
            }
        }
        // This runs in every process.
        AppSetup.init(this);
        if (isMainProcess) {
            this.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        }
        // The task body does nothing and returns null. It only places "InitFlutterTask" in the
        // launch graph after "InitLaunchConfigTask".
        final InitTask initFlutterTask = new InitTask(p1 -> null);
        LaunchConfig.Builder flutterConfigBuilder = new LaunchConfig.Builder("PROJECT", initFlutterTask);
        flutterConfigBuilder.dependsOn("InitLaunchConfigTask");
        LaunchConfig flutterConfig = flutterConfigBuilder.build();

        LaunchManager.getInstance().with(this)
                .setDebug(false)
                .addDependency("InitFlutterTask", "InitLaunchConfigTask")
                .start(initFlutterTask, flutterConfig);
    }

    @Override
    public void onCreate() {
        // This is set before super.onCreate so the base class starts with debug off.
        UVBaseApplication.Companion.setDEBUG(false);
        super.onCreate();
    }

    /**
     * The running application, or null before it is created (or when another Application runs).
     */
    public static AppContext getInstance() {
        return UVBaseApplication.instance instanceof AppContext ? (AppContext) UVBaseApplication.instance : null;
    }

    /**
     * The app's router.
     */
    public com.quarinex.router.Router getRouter() {
        return com.quarinex.router.Router.getInstance();
    }

    /**
     * Shows the app's toasts; without one set, toasts are the system's.
     */
    public interface Toaster {
        void show(Context context, String msg);
    }

    public Toaster toast;
    public final AppProxy appProxy = new AppProxy();
    public final BehaviorTrack behaviorTrack = new BehaviorTrack();
    public final CcsManager ccsManager = new CcsManager();

    public Toaster getToast() {
        return toast;
    }

    public AppProxy getAppProxy() {
        return appProxy;
    }

    public CcsManager getCcsManager() {
        return ccsManager;
    }

    public BehaviorTrack getBehaviorTrack() {
        return behaviorTrack;
    }

    public void setTrackConfig(TrackConfig config) {
        behaviorTrack.setConfig(config);
    }

    /**
     * The signed-in account, from the login that LoginManager keeps; null when nobody is signed in.
     */
    public AuthAccount getAuthAccount() {
        LSLoginInfoModel model = LoginManager.getInstance().getLsLoginInfoModel();
        if (model == null || TextUtils.isEmpty(model.getUserId())) {
            return null;
        }
        return new AuthAccount(model.getUserId(), model.getToken());
    }

    /**
     * What modules read from the app; its context is this application.
     */
    public appcore.DataProvider getDataProvider() {
        return () -> this;
    }

    /**
     * The AI assistant's request sender, which the module hosting the AI service registers; while
     * none is set, AI questions are not sent.
     */
    public interface AiApi {
        void sendAiRequest(Object request, Object callback);
    }

    /**
     * Says whether the AI guide may show again: true once the given number of days has passed
     * since it last showed (always with 0 or less), and then the showing is recorded.
     */
    public static class AiGuideRecord {
        public static final String KEY_LAST_SHOWN = "ai_guide_last_shown";

        public boolean isIntervalPassed(int intervalDays) {
            long now = System.currentTimeMillis();
            long last = pref.PreferenceStore.getLong(KEY_LAST_SHOWN, 0L);
            if (intervalDays > 0 && last > 0 && now - last < intervalDays * 24L * 60 * 60 * 1000) {
                return false;
            }
            pref.PreferenceStore.putLong(KEY_LAST_SHOWN, now);
            return true;
        }

        public boolean shouldShowGuide(int intervalDays) {
            return isIntervalPassed(intervalDays);
        }
    }

    public AiApi aiApi;
    public final AiGuideRecord aiGuideRecord = new AiGuideRecord();

    public AiApi getAiApi() {
        return aiApi;
    }

    public void setAiApi(AiApi aiApi) {
        this.aiApi = aiApi;
    }

    public AiGuideRecord getAiGuideManager() {
        return aiGuideRecord;
    }

    public AiGuideRecord getAiGuideRecorder() {
        return aiGuideRecord;
    }

    /**
     * A new share dialog builder for each share.
     */
    public share.ShareBuilder getShare() {
        return share.ShareBuilder.create();
    }

    /**
     * Lets a module follow the app's activities (foreground and background).
     */
    public void addStateListener(android.app.Application.ActivityLifecycleCallbacks listener) {
        registerActivityLifecycleCallbacks(listener);
    }

    /**
     * Rewrites the IM server host the backend names (e.g. to a proxy); while none is set, the
     * host is used as given.
     */
    public interface HostConverter {
        String convert(String host);
    }

    public HostConverter converter;

    public HostConverter getConverter() {
        return converter;
    }

    /**
     * The IM's hooks, each set by the module that serves it; while one is unset its action does
     * nothing (a notice gets no dialog, a picked product is not sent, no older AI answers load,
     * voice input and read-aloud stay off).
     */
    public interface Dialoger {
        boolean showDialog(Context context, Object notification);
    }

    public interface MessageSender {
        void sendMessage(Context context, Object message);
    }

    public interface AiService {
        void loadMoreMessages(Object params, Object callback);
    }

    public Dialoger dialoger;
    public MessageSender messageSender;
    public AiService aiService;
    public speech.SpeechEngine speechEngine;
    /** The IM's share and forward router (share.ChatRouter), set when the IM starts. */
    public Object chatRouter;

    public Dialoger getDialoger() {
        return dialoger;
    }

    public MessageSender getMessageSender() {
        return messageSender;
    }

    public AiService getAiService() {
        return aiService;
    }

    public speech.SpeechEngine getSpeechEngine() {
        return speechEngine;
    }

    public void setRouter(Object chatRouter) {
        this.chatRouter = chatRouter;
    }

    /**
     * Forwards a chat message: the session picker opens with the message, which it sends to the
     * session picked.
     */
    public interface ForwardHelper {
        void forwardMessage(android.app.Activity activity, Object message);
    }

    public ForwardHelper forwardHelper = (activity, message) -> {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("imtransmisParam", com.alibaba.fastjson.JSON.toJSONString(message));
        getRouter().kwOpenRouter(activity, "imsharechatsession", extras);
    };

    public ForwardHelper getForwardHelper() {
        return forwardHelper;
    }
}
