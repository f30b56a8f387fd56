/*
 * Chat-view operations a group chat screen adds on top of BaseChatView: sending one message with a
 * listener, opening a URL, bulk sending to users, showing errors and opening a group chat.
 */
package app.group;

import android.content.Context;

import app.api2.BaseChatView;
import app.chat.MessageListener;

import app.im.model.UserIdentity;

import com.quarinex.kidim.msg.model.ChatMsg;

import java.util.List;

import net.ResponseCallback;

public interface GroupChatView extends BaseChatView {

    void sendMessage(ChatMsg chatMsg, MessageListener listener);

    void openUrl(Context activity, String url);

    void sendGroupMessages(Context context, List<UserIdentity> list, ResponseCallback callback);

    void showError(String contents);

    void openGroupChat(Context context, String contents);
}
