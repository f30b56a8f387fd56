package app.chat.callback;

import java.util.ArrayList;

import chat.adapter2.ChatContract;

import app.user.ChatEvent;

/**
 * Callback for chat list loading that also supplies chat info through ChatContract.
 */
public interface ChatCallback<T> extends ChatContract<T> {

    void onFailure(String msg, int statusCode);

    ArrayList getCachedList();

    void onLoaded(ChatEvent event, boolean isUp);
}
