/*
 * Supplies the "my comments" page request, whose extend is the order and its goods. Paging,
 * filters and replies come from BaseCommentListPresenter.
 */
package com.telvivio.businessbase

import com.quarinex.common.model.BaseDataEntity3
import comment.ApiUrls
import comment.CommentApi
import io.reactivex.Observable
import service.ServiceFactory

/**
 * The comments on the user's own orders.
 */
class MyCommentListPresenter : BaseCommentListPresenter<ExtendMyComment>() {

    /**
     * Sends the shared query unchanged to the my-comments address.
     */
    override fun requestList(query: Map<String, String>): Observable<BaseDataEntity3<List<CommentCustomDetailModel<ExtendMyComment>>>> =
        ServiceFactory.create(CommentApi::class.java).getMyCommentList(ApiUrls.urls.URL_MY_COMMENT_LIST, query)
}
