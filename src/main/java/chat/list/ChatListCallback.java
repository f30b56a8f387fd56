/*
 * Receives the results of a chat history request from ChatMsgListController.
 */
package chat.list;

import com.quarinex.kidim.msg.model.ChatMsg;

import java.util.List;

public interface ChatListCallback {

    /**
     * 处理请求返回的聊天记录
     *
     * @param chatMsgs 聊天记录
     */
    void appendNewMessages(List<ChatMsg> chatMsgs);

    /**
     * Called before the adapter changes; fresh mirrors the refresh flag, and the list may be null.
     */
    void updateMessages(List<ChatMsg> chatMsgs, boolean fresh);


    /**
     * 加载完毕的回调
     */
    void finishLoading();
}
