package com.telvivio.furniture.adapter

import android.content.Context
import com.telvivio.businessbase.CommentListAdapter
import com.telvivio.businessbase.CommentListView
import com.telvivio.businessbase.ExtendTruckComment

/**
 * Rows of the truck group comments: each names the truck and its driver.
 */
class TruckCommentAdapter(context: Context, listView: CommentListView<ExtendTruckComment>) :
    CommentListAdapter<ExtendTruckComment>(context, listView) {

    override fun subjectOf(extend: ExtendTruckComment?): String =
        "${extend?.truckName ?: ""} ${extend?.driverName ?: ""}".trim()
}
