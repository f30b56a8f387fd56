/*
 * Shared chat state: the ChatParams passed to init, the application context, the currently open
 * thread and whether a chat session is showing. It also holds upload and download managers created
 * on first use. init must run before most getters, since they read config.params or context
 * directly. isSupported answers true only while the app is in the foreground and the given thread
 * matches the open one, ignoring case.
 */
package app.chat5;

import android.content.Context;

import app.chat.helper.MediaUploadConfig;
import app.chat.helper2.AppConfigHelper;
import app.contact.ContactDao;

import chat.support.ChatSessionConfig;

import download.Downloader;

import upload.Uploader;

import java.util.Map;

public abstract class ChatConfigBase implements ChatContext {

    public ChatParams config;
    public Context context;
    /**
     * Empty until setChattingThread is called; setting it to null makes isSupported return false.
     */
    public String chattingThread = "";
    public boolean onChatSession = false;
    public volatile Uploader uploadManager;
    public volatile Downloader downloadManager;
    public ChatContext.VcardAccess chatDbProvider;
    @Override
    public void initChat(Context context, String category, String action, Map<String, String> nameValueMap) {
        // Only forwards the event to the config's tracker, so config and its dbConfig must be set.
        config.dbConfig.trackEvent(context, category, action, nameValueMap);
    }

    @Override
    public boolean isSupported(String chattingThread) {
        boolean isSupported = false;
        // Reads the tracker that ChatManager.init registers, so that init must have run before
        // this check.
        boolean appOnBackgroud = ChatManager.getInstance().getKwimActivityLifecycleCallbacks().isAppOnBackGround();
        if (appOnBackgroud) {
            return false;
        }

        if (this.chattingThread != null) {
            isSupported = this.chattingThread.equalsIgnoreCase(chattingThread);
        }
        return isSupported;
    }



    public void init(Context applicationContext, ChatParams config) {
        // A null config is rejected with IllegalArgumentException, so context and config are
        // always set together.
        if (config != null) {
            this.context = applicationContext;
            this.config = config;
            // The vCard access hands back the ContactDao singleton on each call.
            this.chatDbProvider = new ChatContext.VcardAccess() {
                @Override
                public ContactDao getVcardManager() {
                    return ContactDao.getInstance();
                }
            };
        } else {
            throw new IllegalArgumentException("ChatConfiguration can not be initialized with null");
        }
    }


    @Override
    public String getAppCode() {
        return AppConfigHelper.getAppCode();
    }

    @Override
    public ChatContext.VcardAccess getChatDBManager() {
        return chatDbProvider;
    }

    @Override
    public ChatSessionConfig getChatParams() {
        return config.params;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Downloader getDownloadManager() {
        // Created from the stored context on first call and reused afterwards; the same pattern is
        // used for the upload manager.
        if (downloadManager == null) {
            downloadManager = MediaUploadConfig.getImClient(context);
        }
        return downloadManager;
    }

    public String getSiteToken() {
        return config.params.getSiteToken();
    }

    public String getSiteUserId() {
        return config.params.getSiteUserId();
    }

    @Override
    public String getSkey() {
        return config.params.getSkey();
    }

    @Override
    public Uploader getUploadManager() {
        if (uploadManager == null) {
            uploadManager = MediaUploadConfig.createConnection(context);
        }
        return uploadManager;
    }

    @Override
    public String getUserId() {
        // A missing user id is returned as an empty string instead of null.
        String id = config.params.getUserId();
        if (id == null) {
            id = "";
        }
        return id;
    }


    public boolean isOnChatSession() {
        return onChatSession;
    }

    @Override
    public void setChattingThread(String chattingThread) {
        this.chattingThread = chattingThread;
    }

    public void setOnChatSession(boolean onChatSession) {
        this.onChatSession = onChatSession;
    }
}
