/*
 * Process-wide chat entry point: getInstance lazily builds the single ChatSdk together with its
 * KickOutController, and initialize wires it to the application. initialize must run before
 * methods that read the lifecycle callbacks, the config or the user loader, since it is what sets
 * them. It also configures the chat5 ChatManager and the shared AppContext with a router, a
 * message sender, an AI API, a speech engine and a state listener. logoutAndReset and kickOut
 * forward to the KickOutController.
 */
package app.chat;

import android.app.Application;
import android.text.TextUtils;

import app.app.info.ConfigManager;
import app.app.info.RemoteConfig;
import app.app.state.IntentDispatcher;
import app.chat.store.ChatUser;
import app.chat.util.ChatLifecycleCallbacks;
import app.chat5.ChatManager;
import app.chat5.ChatParams;
import app.chat5.ContactUserLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import aiapi.AiRequestApi;
import chat.ChatRouterImpl;
import chat.msg.body.LinkMsgBuilder;
import app.event.EventBusHelper;
import message.ChatMessage;
import db.helper.DbManager;
import com.quarinex.shell.AppContext;
import lifecycle.AppStateListener;

public class ChatSdk extends ChatEnvironment {

    public static volatile ChatSdk instance;
    public ChatLifecycleCallbacks lifecycleCallbacks;
    public UserInfoLoader<ChatUser> userInfoLoader;
    public KickOutController kickOutController;

    public static final int RESULT_CODE_999 = 999;
    public static final int RESULT_CODE_1000 = 1000;
    public static final int RESULT_CODE_998 = 998;

    public static ChatSdk getInstance() {

        // Double-checked locking on the volatile field; the controller is attached before the
        // instance is published, so other threads never see an instance without one.
        if (instance == null) {
            synchronized (ChatSdk.class) {
                if (instance == null) {
                    ChatSdk sdk = new ChatSdk();
                    sdk.kickOutController = new KickOutController();
                    instance = sdk;
                }
            }
        }
        return instance;
    }

    public void initialize(Application application, ChatConfig configuration) {
        // Registered first, since isSending and getKwimActivityLifecycleCallbacks read these
        // callbacks.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks = new ChatLifecycleCallbacks());
        // Runs before super.init and tolerates a null configuration, which init then rejects with
        // IllegalArgumentException.
        registerUserIdProvider(configuration);
        super.init(application.getApplicationContext(), configuration);
        userInfoLoader = new ChatUserLoader();
        // The chat5 side (ChatManager) reads the same params; the activities are watched once, by
        // lifecycleCallbacks above, so ChatManager's own tracker is not registered as well.
        ChatManager.getInstance().init(application.getApplicationContext(), new ChatParams.Builder().params(configuration.chatParams).build());
        ChatManager.getInstance().userInfoLoader = new ContactUserLoader();
        AppContext.getInstance().setRouter(new ChatRouterImpl());
        // a message built on another screen (the product picker) goes to the open chat, which sends it
        AppContext.getInstance().messageSender = (context, message) -> {
            // The context argument is unused; the message must be a ChatMessage, and the built
            // link reaches subscribers through the event bus.
            LinkMsgBuilder builder = new LinkMsgBuilder();
            builder.buildMsgJson(((ChatMessage) message).getContentType(), ((ChatMessage) message).getMsgContent());
            EventBusHelper.post(builder);
        };
        AppContext.getInstance().setAiApi(new AiRequestApi());
        // the speech service: the AI chat's hold-to-talk asks it for text, its greeting is read aloud through it
        AppContext.getInstance().speechEngine = new speech.SpeechEngineStandIn();
        // The chat's images (avatars, pictures, emoji) load through Universal Image Loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
        AppContext.getInstance().addStateListener(new AppStateListener());
    }

    private void registerUserIdProvider(final ChatConfig configuration) {
        // The provider is installed only when DbManager has no user id yet; it reads chatParams on
        // each call, so later changes to that same ChatSessionConfig object are seen.
        if (configuration != null && configuration.chatParams != null && TextUtils.isEmpty(DbManager.getInstance().getUserId())) {
            DbManager.getInstance().setUserIdProvider(new DbManager.UserIdProvider() {
                @Override
                public String getUserId() {
                    return configuration.chatParams.getUserId();
                }
            });
        }
    }

    public RemoteConfig createSdk() {
        return ConfigManager.getInstance().getConfig(getInstance().getContext());
    }

    @Override
    public UserInfoLoader getUserInfoLoader() {
        return userInfoLoader;
    }

    public void logoutAndReset() {
        // Clearing abortHandled means a later kickOut submits the exit state again; login then
        // submits CODE_ZERO and reloads user info.
        IntentDispatcher.abortHandled = false;
        IntentDispatcher.conflictMarked = false;
        kickOutController.login();
    }

    public ChatLifecycleCallbacks getKwimActivityLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    public void kickOut() {
        kickOutController.logout();
    }

}
