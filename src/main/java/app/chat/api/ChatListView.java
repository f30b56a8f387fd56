package app.chat.api;

import java.util.ArrayList;

import chat.adapter2.ChatContract;

import app.user.ChatEvent;

/**
 * List contract that adds a status message with a duration and per-event item updates.
 */
public interface ChatListView<T> extends ChatContract<T> {
    void showStatus(String msg, int duration);

    ArrayList getItems2();

    void updateItem(ChatEvent e, boolean isPrivate);

    /*
     * What the list handlers (ChatHandler, MsgHandler) ask of the chat screen, on the main thread.
     * Screens that run no list handler (history, mass send) ignore them.
     */
    default void setSelectionToBottom(boolean isSmooth) {
    }

    default void setSelectionFromTop(int position, int from) {
    }

    default void insertItem(T item, boolean send, boolean insertHead) {
    }

    default void removeItem(T item) {
    }

    default void showError(String errorMsg) {
    }

    default void flushItems() {
    }

    default void onLoadStart() {
    }

    default void onLoadFinished() {
    }

    /**
     * The rows firstVisible .. firstVisible + count - 1 came into view; no screen acts on it.
     */
    default void onRangeChanged(int firstVisible, int count) {
    }

}
