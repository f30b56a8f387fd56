package env;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import appconfig.AppConfig;
import config.url.HostEnvironment;

/**
 * The build's environment settings, read from appconfig: which host set the app talks to, the
 * app's name and track application, and whether the print settings are offered.
 */
public final class EnvironmentProvider {

    private EnvironmentProvider() {
    }

    /**
     * BASE_ENVIRONMENT names a HostEnvironment; without it the app uses DEVELOP.
     */
    public static HostEnvironment getEnvironment() {
        String name = AppConfig.getString("BASE_ENVIRONMENT");
        return name == null || name.isEmpty() ? HostEnvironment.DEVELOP : HostEnvironment.valueOf(name);
    }

    public static String getAppName() {
        return AppConfig.getString("BASE_APPNAME");
    }

    public static String getTrackApplication() {
        return AppConfig.getString("BASE_APPCODE");
    }

    public static boolean getSettingPrintShow() {
        return Boolean.parseBoolean(AppConfig.getString("SETTING_PRINT_SHOW"));
    }

    /**
     * URL-encodes a query parameter value as UTF-8; null becomes "".
     */
    public static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
