/*
 * Endpoint URLs for push reporting, each formed by appending a fixed path to the message service
 * base URL taken from ApiConfig.
 */
package app.jaldalia.report;

import config.url.ApiConfig;

public class PushReportUrls {

    public static final String QUERY_RECENT_MSG_LIST_URL = ApiConfig.ApiUrlConstants.umsgUrl + "umc/sendinfo/queryRecentMsgList.do";

    public static final String BATCH_SAVE_ARRIVE_STATUS_URL = ApiConfig.ApiUrlConstants.umsgUrl + "umc/sendinfo/batchSaveArriveStatus.do";
}
