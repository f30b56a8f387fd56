package share;

import android.app.Activity;
import android.content.Context;

import message.ChatMessage;
import message.ShareParam;
import net.ApiClient;
import voucher.ShareRequest;
import voucher.ShareResult;

/**
 * What the IM offers other modules: sharing into a chat, forwarding a message, the chat and voice
 * reminder settings, the consult keyboard address and the pop-up image.
 */
public interface ChatRouter {

    void sendShare(Context context, ShareParam param);

    void sendTransmit(Context context, ChatMessage param);

    void requestShare(ShareRequest request, ApiClient.HttpCallback<ShareResult> callback);

    void applyChatFlag(Context context, boolean flag);

    boolean isChatEnabled(Context context);

    boolean isVoiceEnabled(Context context);

    String getConsultKeyboardUrl();

    void showPopImage(Activity context);

    void applyChatMode(Context context, boolean isChatMode);
}
