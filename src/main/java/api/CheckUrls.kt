package api

/**
 * Addresses of the offline stock check services, relative to the host the settings name.
 */
object CheckUrls {
    const val DOCUMENTS_UPLOAD_URL = "offlinecheck/document/upload"
    const val DOWN_LOAD_ZIP_URL = "offlinecheck/zip/address"
    const val QUERY_COUNT_TASK_LIST = "offlinecheck/task/list"
    const val QUERY_COUNT_PLAN_STATE = "offlinecheck/plan/state"
    const val QUERY_COUNT_PLAN_LIST = "offlinecheck/plan/list"
    const val QUERY_USER_DETAIL = "offlinecheck/user/detail"
    const val SAVE_REPLAY_TABLE = "offlinecheck/replay/save"
}
