package gg;

import pref.PreferenceStore;

/**
 * What the app tells its modules about the device and the user's consent.
 */
public class AppProxy {

    public static final String KEY_AGREE_PRIVACY = "agree_privacy";

    /**
     * Records whether the user accepted the service agreement and privacy policy.
     */
    public void agreePrivacy(boolean agree) {
        PreferenceStore.putBoolean(KEY_AGREE_PRIVACY, agree);
    }
}
