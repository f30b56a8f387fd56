/*
 * Builds the shared query for a comment list page from the login info and the list's filters. The
 * request itself is left to each subclass through requestList, while replies always go to one
 * fixed reply address. Results go back to the attached CommentListView: a page through
 * setCommentList, and an accepted reply through appendReply. Subclasses differ only in which list
 * they fetch and what type each comment's extend holds.
 */
package com.telvivio.businessbase

import android.annotation.SuppressLint
import com.quarinex.common.base.BSBasePresenter
import com.quarinex.common.model.BaseDataEntity3
import comment.ApiUrls
import comment.CommentApi
import io.reactivex.Observable
import login.LoginManager
import service.ServiceFactory

/**
 * Loads a comment list a page at a time with the list's filters, and sends replies.
 */
abstract class BaseCommentListPresenter<Model> : BSBasePresenter.BSBasePresenterImpl<CommentListView<Model>>() {

    /** The page request of this kind of list. */
    abstract fun requestList(query: Map<String, String>): Observable<BaseDataEntity3<List<CommentCustomDetailModel<Model>>>>

    /**
     * Sends one page request. The flags become text parameters: timeAsc=false, noReplyOnly=true
     * and negativeOnly=false send sort=desc, no_reply=1 and negative=0.
     */
    @SuppressLint("CheckResult")
    fun loadCommentList(page: Int, timeAsc: Boolean, noReplyOnly: Boolean, negativeOnly: Boolean) {
        val loginInfo = LoginManager.getInstance().lsLoginInfoModel
        val query = HashMap<String, String>()
        // With no login info, the platform and user go out as empty strings; the request is still
        // made.
        query["_platform_num"] = loginInfo?.platformNum ?: ""
        query["uid"] = loginInfo?.userId ?: ""
        query["page"] = page.toString()
        query["sort"] = if (timeAsc) "asc" else "desc"
        query["no_reply"] = if (noReplyOnly) "1" else "0"
        query["negative"] = if (negativeOnly) "1" else "0"
        requestList(query)
            .compose(loginTransformer(false))
            .subscribe({
                // A success without data still hands the view an empty list, so setCommentList
                // gets null only from the error branch below.
                view?.setCommentList(it.data ?: ArrayList())
            }, {
                // Clears the page through the null case first, then passes the error to
                // handleError with the load-failure text.
                view?.setCommentList(null)
                handleError(it, "评论加载失败")
            })
    }

    @SuppressLint("CheckResult")
    fun replyComment(objectId: String, commentId: String, content: String) {
        val loginInfo = LoginManager.getInstance().lsLoginInfoModel
        val query = HashMap<String, String>()
        query["_platform_num"] = loginInfo?.platformNum ?: ""
        query["uid"] = loginInfo?.userId ?: ""
        // A reply also carries the user's display name, which the list query does not send.
        query["nickname"] = loginInfo?.name ?: ""
        query["object_id"] = objectId
        query["comment_id"] = commentId
        query["content"] = content
        query["source"] = "app"
        // Unlike the list, the reply goes straight through CommentApi to the store reply address,
        // whatever the subclass.
        ServiceFactory.create(CommentApi::class.java)
            .replyComment(ApiUrls.urls.STORE_COMMENT_REPLAY, query)
            .compose(loginTransformer(true))
            .subscribe({
                // Only a reply the server returns is appended under commentId; a success with no
                // data changes nothing on screen.
                it.data?.let { reply -> view?.appendReply(commentId, reply) }
            }, {
                handleError(it, "回复失败")
            })
    }
}
