/*
 * Base chat context that keeps the application context and ChatConfig given to init and answers
 * the ChatContext queries from them. Download and upload managers are created through UploadHelper
 * on first request and then reused. The chatting thread and session flag are plain fields set by
 * callers, and isSending combines the thread with the app's foreground state.
 */
package app.chat;

import android.content.Context;

import app.app.info.ConfigAccessor;
import app.chat.store.ContactDao;
import app.chat.util.UploadHelper;
import download.Downloader;
import upload.Uploader;
import chat.support.ChatSessionConfig;

import java.util.Map;

public abstract class ChatEnvironment implements ChatContext {

    public Context appContext;

    public ChatConfig config;

    public ChatContext.VcardManagerProvider dbManager;

    public volatile Downloader downloadManager;

    public volatile Uploader uploadManager;

    public String chattingThread = "";

    public boolean onChatSession = false;

    @Override
    public void showMessage(Context context, String title, String content, Map<String, String> extras) {
        this.config.appConfig.openRoute(context, title, content, extras);
    }

    public void init(Context context, ChatConfig configuration) {

        // Only a null configuration is rejected; null fields inside it surface later, in the
        // getters that dereference config.chatParams.
        if (configuration == null) {
            throw new IllegalArgumentException("ChatConfiguration can not be initialized with null");
        }
        this.appContext = context;
        this.config = configuration;
        // The provider looks up the ContactDao singleton on every call instead of keeping it.
        this.dbManager = new ChatContext.VcardManagerProvider() {
            @Override
            public ContactDao getVcardManager() {
                return ContactDao.getInstance();
            }
        };
    }

    @Override
    public String getAppCode() {
        return ConfigAccessor.getAppCode();
    }

    @Override
    public ChatContext.VcardManagerProvider getChatDBManager() {
        return dbManager;
    }

    @Override
    public ChatSessionConfig getChatParams() {
        return config.chatParams;
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    public Downloader getDownloadManager() {

        if (downloadManager == null) {
            downloadManager = UploadHelper.getUploadManager(appContext);
        }

        return downloadManager;
    }

    public String getSiteToken() {
        return config.chatParams.getSiteToken();
    }

    public String getSiteUserId() {
        return config.chatParams.getSiteUserId();
    }

    @Override
    public String getSkey() {
        return config.chatParams.getSkey();
    }

    @Override
    public Uploader getUploadManager() {

        if (uploadManager == null) {
            uploadManager = UploadHelper.createUploadTask(appContext);
        }

        return uploadManager;
    }

    @Override
    public String getUserId() {
        // A missing user id is reported as an empty string.
        String userId = config.chatParams.getUserId();
        return userId == null ? "" : userId;
    }

    public boolean isOnChatSession() {
        return onChatSession;
    }

    public void setOnChatSession(boolean onChatSession) {
        this.onChatSession = onChatSession;
    }

    @Override
    public void setChattingThread(String thread) {
        this.chattingThread = thread;
    }

    @Override
    public boolean isSending(String threadId) {
        // Returns false whenever the app is in the background; this needs ChatSdk.initialize to
        // have set the lifecycle callbacks.
        if (ChatSdk.getInstance().getKwimActivityLifecycleCallbacks().isAppOnBackGround()) {
            return false;
        }
        // Case-insensitive match, so chattingThread "ABC" and threadId "abc" give true; a null
        // chattingThread gives false.
        return (chattingThread != null && chattingThread.equalsIgnoreCase(threadId));
    }

}
