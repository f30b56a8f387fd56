package config;

import config.url.ApiConfig;

/**
 * The comment platform's URLs (host cmtUrl from the settings).
 */
public class ApiUrls extends ApiConfig {

    /** Posts a feedback comment as a form: content, image_urls, extend. */
    public static final String FEEDBACK = ApiUrlConstants.cmtUrl + "comment/create";
}
