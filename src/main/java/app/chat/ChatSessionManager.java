package app.chat;

import android.app.Activity;
import android.os.Bundle;

import app.chat.util.UserCardHelper;

/**
 * The chat SDK as the session screens and the message converter reach it: the signed-in user and
 * opening a session page (a url) from a list entry.
 */
public class ChatSessionManager {

    private static final ChatSessionManager INSTANCE = new ChatSessionManager();

    public static ChatSessionManager getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return ChatSdk.getInstance().getUserId();
    }

    /**
     * Opens the session page at url; title and extras are not used by the page.
     */
    public void openSession(Activity activity, String title, String url, Bundle extras) {
        if (activity != null && url != null) {
            UserCardHelper.openUrl(activity, url);
        }
    }
}
