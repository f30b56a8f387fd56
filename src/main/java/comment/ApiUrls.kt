package comment

/**
 * Addresses of the store comment services, relative to the host the settings name.
 */
object ApiUrls {
    object urls {
        const val URL_PENDING_REPLY_LIST = "storecomment/pending/list"
        const val STORE_COMMENT_REPLAY = "storecomment/reply"
        const val URL_MY_COMMENT_LIST = "storecomment/my/list"
        const val URL_TRUCK_COMMENT_LIST = "storecomment/truck/list"
    }
}
