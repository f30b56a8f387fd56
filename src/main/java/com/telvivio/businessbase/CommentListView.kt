package com.telvivio.businessbase

import com.quarinex.common.base.BSBaseView

/**
 * A page of comments with a reply box under each.
 */
interface CommentListView<Model> : BSBaseView {

    /** A loaded page; null when loading failed. */
    fun setCommentList(list: List<CommentCustomDetailModel<Model>>?)

    /** A reply the server accepted, to show under its comment. */
    fun appendReply(commentId: String, replay: CommentReply)

    /** The user sends a reply from a row. */
    fun submitReply(objectId: String, commentId: String, content: String)
}
