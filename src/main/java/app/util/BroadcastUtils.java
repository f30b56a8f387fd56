package app.util;

import android.content.Intent;

import app.im.client.IMConfig;

/**
 * Intents the IM hands to its screens as if they had been broadcast.
 */
public class BroadcastUtils {

    /**
     * The abort intent: the account was signed in elsewhere and this connection was closed.
     */
    public static Intent createIntent() {
        return new Intent(IMConfig.ACTION_ABORT);
    }
}
