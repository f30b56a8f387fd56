package app.chat.api;

import java.util.ArrayList;

import chat.adapter2.ChatContract;

import events.ChatEvent;

/**
 * List contract that adds a status message with a duration and per-event item updates.
 */
public interface ChatListView<T> extends ChatContract<T> {
    void showStatus(String msg, int duration);

    ArrayList getItems2();

    void updateItem(ChatEvent e, boolean isPrivate);

}
