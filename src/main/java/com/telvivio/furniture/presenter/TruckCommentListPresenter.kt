/*
 * Supplies the truck group comments page request, whose extend carries the delivery, truck and
 * driver. Paging, filters and replies come from BaseCommentListPresenter.
 */
package com.telvivio.furniture.presenter

import com.quarinex.common.model.BaseDataEntity3
import com.telvivio.businessbase.BaseCommentListPresenter
import com.telvivio.businessbase.CommentCustomDetailModel
import com.telvivio.businessbase.ExtendTruckComment
import comment.ApiUrls
import comment.CommentApi
import io.reactivex.Observable
import service.ServiceFactory

/**
 * The comments customers left on the user's truck group deliveries.
 */
class TruckCommentListPresenter : BaseCommentListPresenter<ExtendTruckComment>() {

    /**
     * Sends the shared query unchanged to the truck comments address, so the same sort and filter
     * parameters apply.
     */
    override fun requestList(query: Map<String, String>): Observable<BaseDataEntity3<List<CommentCustomDetailModel<ExtendTruckComment>>>> =
        ServiceFactory.create(CommentApi::class.java).getTruckCommentList(ApiUrls.urls.URL_TRUCK_COMMENT_LIST, query)
}
