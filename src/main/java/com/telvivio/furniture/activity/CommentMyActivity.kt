/*
 * Shows the user's own comments by filling in the hooks BaseCommentListActivity declares: a
 * MyCommentListPresenter, a CommentMyAdapter, three tag key strings and the screen title,
 * reachable through the route path mycomment.
 */
package com.telvivio.furniture.activity

import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter
import com.telvivio.businessbase.BaseCommentListActivity
import com.telvivio.businessbase.CommentCustomDetailModel
import com.telvivio.businessbase.ExtendMyComment
import com.telvivio.businessbase.MyCommentListPresenter
import com.telvivio.furniture.adapter.CommentMyAdapter
import route.Route

/**
 * @description:我的评论页面
 */
@Route(path = "mycomment")
class CommentMyActivity : BaseCommentListActivity<ExtendMyComment,MyCommentListPresenter>() {

    override fun createPresenter(): MyCommentListPresenter {
        return MyCommentListPresenter()
    }

    override fun getAdapter(): KWRecyclerLoadMoreAdapter<CommentCustomDetailModel<ExtendMyComment>> {
        // The adapter receives this activity for both of its constructor arguments.
        return CommentMyAdapter(this,this)
    }

    override fun getKeyNoReplyTag(): String {
        // Each key string carries a prefix for this screen, so it differs from the truck comment
        // screen's keys.
        return "qumei_my_comment_no_reply"
    }

    override fun getKeyNegativeComment(): String {
       return "qumei_my_comment_negative_comment"
    }

    override fun getKeyTimeAscTag(): String {
       return "qumei_my_comment_time_asc"
    }

    override fun getTitleName(): String {
        return "我的评价"
    }
}
