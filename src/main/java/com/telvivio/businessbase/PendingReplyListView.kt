/*
 * Callbacks through which PendingReplyListPresenter hands its implementer the pending-reply list,
 * errors and a posted reply.
 */
package com.telvivio.businessbase

import com.quarinex.common.base.BSBaseView

interface PendingReplyListView : BSBaseView {
    fun showPendingReplies(content: MutableList<PendingReplyList.ContentListBean>?)

    fun submitReply(contentId: String?, referId: String?, trim: String?)

    fun showError(message: String?)

    fun onReplySuccess(commentId: String?, reply : StoreCommentReplay?)
}
