package chat.adapter2;

import android.view.View;

import message.ChatMessage;

/**
 * What a chat screen offers the message list and its bubbles: the chat's identity and type, the
 * loading state, and the handling of clicks, resends and deletes on an item of type T.
 */
public interface ChatContract<T> {

    enum ChatBusinessType {
        NORMAL,
        KTALK
    }

    ChatBusinessType getChatBusinessType();

    int getChatType();

    String getTargetId();

    String getSingleChatAvatar();

    boolean isLoading();

    boolean isChatFinished();

    void setUnreadCount(int count);

    String getItemKey(T item);

    String getLocalPath(String url);

    void setListener(ChatMessage chatMessage);

    void removeListener(ChatMessage chatMessage);

    void onItemClick(T item);

    void onItemLongClick(T item);

    void onItemView(T item, View view);

    void resendItem(T item);

    void deleteItem(T item);

    /**
     * No chat screen downloads an audio item on the bubble's request; the bubble's own download
     * task does it.
     */
    default void downloadAudio(ChatMessage message) {
    }

    /**
     * No chat screen marks an audio item as played beyond what the bubble itself does.
     */
    default void onAudioPlayed(ChatMessage message) {
    }

    /**
     * The customer-service chat opens the order page of a commodity order bubble; other screens ignore it.
     */
    default void onCommodityOrderClick(ChatMessage message) {
    }

    /**
     * No chat screen acts on the link of a hint with an event ("leave a message", "rate").
     */
    default void onTextHintEventClick(ChatMessage message) {
    }
}
