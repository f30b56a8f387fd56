/*
 * Loads the comments that still await a reply and submits replies to them, passing each outcome to
 * a PendingReplyListView. Both requests read the current user from LoginManager, run on the io
 * scheduler and reach the view on the Android main thread. A successful reply is not read back
 * from the response; a local StoreCommentReplay is built for the view instead.
 */
package com.telvivio.businessbase

import android.annotation.SuppressLint
import service.ServiceFactory
import com.quarinex.common.base.BSBasePresenterImpl
import com.quarinex.common.model.BaseDataEntity3
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import login.LoginManager
import request.HttpRequestFactory
import comment.ApiUrls
import comment.CommentApi

class PendingReplyListPresenter : BSBasePresenterImpl<PendingReplyListView>() {
    @SuppressLint("CheckResult")
    fun loadPendingReplies() {
        val parma1 = LoginManager.getInstance().lsLoginInfoModel.code
        val parma2 = LoginManager.getInstance().lsLoginInfoModel.deptCode
        // The logged-in user's code and deptCode, plus platformTag, select the list. The response
        // is reduced to data.contentList, and any failure goes to showError with a message that
        // may be null.
        HttpRequestFactory.createService(CommentApi::class.java)
            .getPendingReplyList(ApiUrls.urls.URL_PENDING_REPLY_LIST, parma1, parma2, LoginManager.getInstance().platformTag)
            .compose(applyTransformer(false))
            .map<MutableList<PendingReplyList.ContentListBean>> { it.data.contentList }
            .map { it ?: ArrayList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                view.showPendingReplies(it)
            }, Consumer {
                view.showError(it.message)
            })
    }

    fun submitReply(objectId: String, commentId: String, content: String) {
        // Read once and reused both for the uid and platform number in the query and for the
        // nickname in the success callback.
        val lsLoginInfoModel = LoginManager.getInstance().lsLoginInfoModel
        val query = HashMap<String, String>()
        query["_platform_num"] = lsLoginInfoModel.platformNum
        query["uid"] = lsLoginInfoModel.userId
        query["object_id"] = objectId
        query["comment_id"] = commentId
        query["content"] = content
        query["source"] = "app"

        ServiceFactory.createService(CommentApi::class.java)
            .replyComment(ApiUrls.urls.STORE_COMMENT_REPLAY, query)
            .compose(applyTransformer(true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<BaseDataEntity3<CommentReply>> {
                override fun accept(it: BaseDataEntity3<CommentReply>) {
                    // The reply shown is built from the login name and the submitted content
                    // rather than from the CommentReply in the response, and is passed to
                    // onReplySuccess together with commentId.
                    val storeCommentReplay = StoreCommentReplay()
                    storeCommentReplay.user = SdeerUser()
                    storeCommentReplay.user.nickname = lsLoginInfoModel.name
                    storeCommentReplay.content = content
                    view.onReplySuccess(commentId, storeCommentReplay)
                }
            }, object : Consumer<Throwable> {
                override fun accept(it: Throwable) {
                    view.showErrorMessage(it.message)
                }
            })

    }

}
