/*
 * Absolute endpoint URLs for store pages, page link conversion, live rooms, goods activities and
 * the live configuration JSON, each built by appending a path to ApiUrlConstants.rootUrl.
 */
package app.urls;

import config.url.ApiConfig;

public class ApiUrls extends ApiConfig {

    public static final String PAGES_URL = ApiUrlConstants.rootUrl + "store/api/pages";

    public static final String PAGE_LINK_CONVERT_URL = ApiUrlConstants.rootUrl + "store/api/pages/linkconvert";

    public static final String ROOM_URL = ApiUrlConstants.rootUrl + "live/api/v1/app/room";

    public static final String GOODS_ACTIVITY_URL = ApiUrlConstants.rootUrl + "live/api/v1/app/activity/goods";

    public static final String LIVE_CONFIG_URL = ApiUrlConstants.rootUrl + "cms/publish/998/zhibopeizhi.json";
}
