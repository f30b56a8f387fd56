/*
 * Contract for the process-wide chat environment. initChat fills it with the app context, user id,
 * app code and params, and it then supplies identity, transfer managers, session config, the user
 * loader and contact storage.
 */
package app.chat5;

import android.content.Context;
import app.contact.ContactDao;
import chat.support.ChatSessionConfig;
import download.Downloader;
import upload.Uploader;

import java.util.Map;

public interface ChatContext {

    void initChat(Context appContext, String userId, String appCode, Map<String, String> params);

    Context getContext();

    String getUserId();

    String getSkey();

    Downloader getDownloadManager();

    Uploader getUploadManager();

    String getAppCode();

    ChatSessionConfig getChatParams();

    UserLoader getUserInfoLoader();

    boolean isSupported(String method);

    void setChattingThread(String threadId);

    VcardAccess getChatDBManager();

    interface VcardAccess {
        ContactDao getVcardManager();
    }
}
