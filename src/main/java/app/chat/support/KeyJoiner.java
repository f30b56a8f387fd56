package app.chat.support;

import android.text.TextUtils;

/**
 * Joins a user id and a scene type into the one key a chat partner is known by in a scene, for
 * example "1001_3"; without a scene type the key is the id itself.
 */
public final class KeyJoiner {

    private KeyJoiner() {
    }

    public static String joinKey(String id, String sceneType) {
        if (TextUtils.isEmpty(sceneType)) {
            return id;
        }
        return id + "_" + sceneType;
    }
}
