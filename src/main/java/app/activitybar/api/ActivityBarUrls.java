package app.activitybar.api;

import config.url.ApiConfig;

/**
 * 活动模板接口
 */
public class ActivityBarUrls extends ApiConfig {

    /**
     * 标签列表
     */
    public static final String tagListUrl = ApiConfig.Host.rootUrl + "hgroup/api/v1/tag/list";

    /**
     * 模板列表
     */
    public static final String templateListUrl = ApiConfig.Host.rootUrl + "hgroup/api/v1/activity/template/list";

    /**
     * 模板记录上报
     */
    public static final String templateRecordUrl = ApiConfig.Host.rootUrl + "hgroup/api/v1/activity/template/record";

    /**
     * 活动配置
     */
    public static final String activityJsonUrl = ApiConfig.Host.cmsUrl + "publish/999/activity.json";


}
