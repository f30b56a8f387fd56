package com.telvivio.businessbase

import java.io.Serializable

/**
 * A reply under a comment.
 */
class CommentReply : Serializable {
    var nickname: String? = null
    var content: String? = null
    var createTime: Long = 0
}
