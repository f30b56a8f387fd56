/*
 * Receives loaded chat messages and is told when a load attempt has ended, whether it succeeded or
 * not.
 */
package app.chat4;

import com.quarinex.kidim.msg.model.ChatMsg;

import java.util.List;

public interface ChatMessageView {

    void setMessages(List<ChatMsg> messages, boolean initData);

    void appendMessages(List<ChatMsg> messages);

    void onLoadComplete();

}
