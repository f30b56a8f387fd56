package app.chat;

import android.content.Context;

import app.chat.store.ContactDao;
import download.Downloader;
import chat.support.ChatSessionConfig;
import upload.Uploader;

import java.util.Map;

/**
 * 消息发送的上下文
 */
public interface ChatContext {

    /**
     * 获取Context对象
     *
     * @return Context对象
     */
    Context getContext();

    /**
     * 根据消息packetId来判断是否正在发送
     *
     * @param packetId : IM消息packetId
     * @return true 正在发送；false 发送完成
     */
    boolean isSending(String packetId);

    String getUserId();

    /**
     * 用户维护数据库
     */
    interface VcardManagerProvider {
        ContactDao getVcardManager();
    }

    /**
     * 获取用户数据对象
     */
    VcardManagerProvider getChatDBManager();

    /**
     * 获取参数
     */
    ChatSessionConfig getChatParams();

    /**
     * 获取IM上传工具
     */
    Uploader getUploadManager();

    /**
     * 获取IM下载工具
     */
    Downloader getDownloadManager();

    /**
     * 保存聊天类型以及聊天对象id
     */
    void setChattingThread(String chatType);

    /**
     * 获取UserInfo对象提供的provider
     */
    UserInfoLoader getUserInfoLoader();


    String getSkey();

    String getAppCode();

    void showMessage(Context context,String title, String msg,Map<String,String> paraMap);

    /**
     * Opens a tapped link (title, url) the way the host app routes it: the same as showMessage.
     */
    default void openUrl(Context context, String title, String url, Map<String, String> paraMap) {
        showMessage(context, title, url, paraMap);
    }

    default void openLink(Context context, String title, String url, Map<String, String> paraMap) {
        showMessage(context, title, url, paraMap);
    }
}
