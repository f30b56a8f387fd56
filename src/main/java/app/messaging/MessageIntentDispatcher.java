package app.messaging;

import android.app.Activity;
import android.content.Intent;

import app.app.state.IntentDispatcher;

/**
 * The IM broadcasts for the page in front, under the names the second chat client uses:
 * headsUpHandled is set when the connection was aborted, loginPromptShown once the kicked-out
 * dialog showed. The handling is IntentDispatcher's.
 */
public class MessageIntentDispatcher {

    public static volatile boolean headsUpHandled = false;
    public static volatile boolean loginPromptShown = false;

    public static void dispatchIntent(Intent intent, Activity activity) {
        IntentDispatcher.conflictMarked = loginPromptShown;
        IntentDispatcher.dispatchIntent(intent, activity);
        loginPromptShown = IntentDispatcher.conflictMarked;
    }
}
