/*
 * Process-wide singleton that adds startup wiring to the shared chat configuration. init registers
 * a lifecycle tracker on the Application and installs a database user-id provider when none is
 * known. It then stores the config, creates the contact user loader and sets the chat router on
 * AppContext. Other methods read the app config through ConfigManager or forward link opening and
 * kick-out to ChatSdk.
 */
package app.chat5;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.chat.ChatSdk;
import app.chat.helper.LoginScreenTracker;
import app.chat.helper2.AppConfig;
import app.chat.helper2.ConfigManager;
import app.contact.ContactUser;
import app.messaging.MessageIntentDispatcher;

import chat.ChatRouterImpl;

import db.helper.DbManager;

import com.quarinex.shell.AppContext;

import java.util.Map;

public class ChatManager extends ChatConfigBase {

    public static final int EVENT_CODE_A = 998;
    public static final int EVENT_CODE_B = 999;
    public static final int EVENT_CODE_C = 1000;


    /**
     * Volatile together with double-checked locking in getInstance, so only one instance is made
     * and other threads see it fully built.
     */
    public static volatile ChatManager instance;

    public UserLoader<ContactUser> userInfoLoader;
    public LoginScreenTracker lifecycleCallbacks;


    public static ChatManager getInstance() {

        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }


    public void init(Application application, final ChatParams config) {
        // isSupported reads this tracker to detect background state, so it is set up first in
        // init.
        lifecycleCallbacks = new LoginScreenTracker();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // Runs before super.init, so it checks for a null config itself. With a null config it
        // does nothing, and super.init then throws.
        syncUserId(config);
        super.init(application.getApplicationContext(), config);
        userInfoLoader = new ContactUserLoader();
        AppContext.getInstance().setRouter(new ChatRouterImpl());
    }

    public void onInitialized() {

    }

    private void syncUserId(final ChatParams config) {
        if (config != null && config.params != null) {
            // The provider is installed only when DbManager has no user id yet. It reads
            // config.params.getUserId() at each call rather than storing a copy.
            if (TextUtils.isEmpty(DbManager.getInstance().getUserId())) {
                DbManager.getInstance().setUserIdProvider(new DbManager.UserIdProvider() {
                    @Override
                    public String getUserId() {
                        return config.params.getUserId();
                    }
                });
            }
        }
    }

    public AppConfig getAppConfig() {
        // Uses the singleton's context, so init must already have stored one.
        return ConfigManager.getInstance().getConfig(getInstance().getContext());
    }

    /**
     * The same config under the names the sticker and phrase panels read.
     */
    public AppConfig getKwimProvider() {
        return getAppConfig();
    }

    public AppConfig getStickerConfig() {
        return getAppConfig();
    }

    /**
     * Opens a tapped link the way the host app routes it (the chat SDK's route callback).
     */
    public void openLink(Context context, String title, String url, Map<String, String> options) {
        ChatSdk.getInstance().showMessage(context, title, url, options);
    }

    /**
     * Entering the host's login page takes the customer-service agent offline.
     */
    public void notifyKfOffline() {
        ChatSdk.getInstance().kickOut();
    }

    public void resetDebugFlags() {
        // Sets both static flags on MessageIntentDispatcher back to false.
        MessageIntentDispatcher.headsUpHandled = false;
        MessageIntentDispatcher.loginPromptShown = false;

    }


    public LoginScreenTracker getKwimActivityLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    @Override
    public UserLoader getUserInfoLoader() {
        return userInfoLoader;
    }

}
