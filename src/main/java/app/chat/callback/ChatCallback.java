package app.chat.callback;

import java.util.ArrayList;

import app.chat.list.ChatInfoProvider;

import app.chat.event.ChatEvent;

/**
 * Callback for chat list loading that also supplies chat info through ChatInfoProvider.
 */
public interface ChatCallback<T> extends ChatInfoProvider<T> {

    void onFailure(String msg, int statusCode);

    ArrayList getCachedList();

    void onLoaded(ChatEvent event, boolean isUp);
}
