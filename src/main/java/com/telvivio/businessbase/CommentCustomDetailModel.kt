package com.telvivio.businessbase

import java.io.Serializable

/**
 * One comment as the comment lists show it: who wrote it and when, its score (1 to 5; 2 or less
 * is a negative comment), its text, the replies under it, and what was commented on ([extend],
 * which depends on the list).
 */
class CommentCustomDetailModel<Model> : Serializable {
    var id: String? = null
    var objectId: String? = null
    var nickname: String? = null
    var score: Int = 0
    var content: String? = null
    var createTime: Long = 0
    var replies: MutableList<CommentReply>? = null
    var extend: Model? = null
}
