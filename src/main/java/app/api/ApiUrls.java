package app.api;

import config.url.ApiConfig;

/**
 * The launch's documents, published on the CMS. AD_LAUNCH_URL takes the ad document's name
 * (setting BASE_SPLASHADURL) in its %s.
 */
public class ApiUrls extends ApiConfig {

    public static final String AD_LAUNCH_URL = ApiUrlConstants.cmsUrl + "publish/999/%s";

    public static final String LAUNCH_CONFIG_URL = ApiUrlConstants.cmsUrl + "publish/999/launchconfig.json";

    public static final String LOGIN_CONFIG_URL = ApiUrlConstants.cmsUrl + "publish/999/loginconfig.json";

    public static final String MODULE_NAME_URL = ApiUrlConstants.cmsUrl + "publish/999/modulename.json";
}
