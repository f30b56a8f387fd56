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

    /**
     * The city of the store the user chose ("cityCode"); empty before any choice.
     */
    public String getCityCode() {
        return util.SpUtil.getString("cityCode");
    }

    /**
     * The device id (the Android id) sent as "guid".
     */
    public String getDeviceId() {
        return device.DeviceInfo.getDeviceId(PreferenceStore.getContext());
    }

    /**
     * The visitor key of this install: made once, then kept in the preferences ("visitkey").
     */
    public String getVisitkey() {
        String key = PreferenceStore.getString("visitkey");
        if (android.text.TextUtils.isEmpty(key)) {
            key = java.util.UUID.randomUUID().toString().replace("-", "");
            PreferenceStore.putString("visitkey", key);
        }
        return key;
    }
}
