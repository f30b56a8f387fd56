/*
 * Lists comments about a truck group through the same BaseCommentListActivity hooks as the user's
 * own comment screen: TruckCommentListPresenter, TruckCommentAdapter, its own three tag keys and
 * title, under the route path truckcomment. It also declares CommentListView for
 * ExtendTruckComment directly.
 */
package com.telvivio.furniture.activity

import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter
import com.telvivio.businessbase.BaseCommentListActivity
import com.telvivio.businessbase.CommentCustomDetailModel
import com.telvivio.businessbase.CommentListView
import com.telvivio.businessbase.ExtendTruckComment
import com.telvivio.furniture.adapter.TruckCommentAdapter
import com.telvivio.furniture.presenter.TruckCommentListPresenter
import route.Route

/**
 * @description:车组评论页面
 */
@Route(path = "truckcomment")
class FurnitureTruckCommentActivity : BaseCommentListActivity<ExtendTruckComment, TruckCommentListPresenter>(),
    CommentListView<ExtendTruckComment> {
    override fun createPresenter(): TruckCommentListPresenter {
        return TruckCommentListPresenter()
    }

    override fun getAdapter(): KWRecyclerLoadMoreAdapter<CommentCustomDetailModel<ExtendTruckComment>> {
        // As in the own-comment screen, this activity is passed for both adapter constructor
        // arguments.
        return TruckCommentAdapter(this, this)
    }

    override fun getKeyNoReplyTag(): String {
        return "qumei_truck_no_reply"
    }

    override fun getKeyNegativeComment(): String {
        return "qumei_truck_negative_comment"
    }

    override fun getKeyTimeAscTag(): String {
        return "qumei_truck_time_asc"
    }

    override fun getTitleName(): String {
        return "车组评论"
    }
}
