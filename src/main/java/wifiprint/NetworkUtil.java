package wifiprint;

import android.text.TextUtils;

import util.SpUtil;

/**
 * The Wi-Fi (network) ticket printer's address, kept in the settings store.
 */
public class NetworkUtil {

    static final String KEY_IP = "key_wifi_print_ip";
    static final String KEY_PORT = "key_wifi_print_port";

    public static String getIp() {
        return SpUtil.getString(KEY_IP, "");
    }

    public static void setIp(String ip) {
        SpUtil.putString(KEY_IP, ip);
    }

    public static String getPort() {
        return SpUtil.getString(KEY_PORT, "");
    }

    public static void setPort(String port) {
        SpUtil.putString(KEY_PORT, port);
    }

    /**
     * Whether a network printer is set up: an IP is saved.
     */
    public static boolean isSelected() {
        return !TextUtils.isEmpty(getIp());
    }
}
