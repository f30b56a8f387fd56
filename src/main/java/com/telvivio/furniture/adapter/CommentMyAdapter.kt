/*
 * Names each comment's goods from its order extend, for the "my comments" rows.
 */
package com.telvivio.furniture.adapter

import android.content.Context
import com.telvivio.businessbase.CommentListAdapter
import com.telvivio.businessbase.CommentListView
import com.telvivio.businessbase.ExtendMyComment

/**
 * Rows of "my comments": each names the order's goods.
 */
class CommentMyAdapter(context: Context, listView: CommentListView<ExtendMyComment>) :
    CommentListAdapter<ExtendMyComment>(context, listView) {

    /**
     * A null extend or a null goods name gives an empty subject line.
     */
    override fun subjectOf(extend: ExtendMyComment?): String = extend?.goodsName ?: ""
}
