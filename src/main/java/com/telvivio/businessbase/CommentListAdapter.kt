/*
 * Binds each comment of the load-more list into one row, and turns a tapped send into a
 * submitReply call on the CommentListView passed in. Subclasses supply only subjectOf, the one
 * line built from the comment's extend. Rows are recycled, so every bind resets the reply box and
 * re-attaches the send listener for the current comment.
 */
package com.telvivio.businessbase

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter
import utils.DateUtils

/**
 * Comment rows: writer, score, time, what was commented on, the text, the replies, and a reply
 * box that sends through the page.
 */
abstract class CommentListAdapter<Model>(context: Context, private val listView: CommentListView<Model>) :
    KWRecyclerLoadMoreAdapter<CommentCustomDetailModel<Model>>(context) {

    /** What the comment was written about, as one line. */
    abstract fun subjectOf(extend: Model?): String

    /**
     * Looks up the row's views once per holder, so binding does not search the layout again.
     */
    class CommentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val writer: TextView = view.findViewById(R.id.tv_comment_writer)
        val subject: TextView = view.findViewById(R.id.tv_comment_subject)
        val content: TextView = view.findViewById(R.id.tv_comment_content)
        val replies: TextView = view.findViewById(R.id.tv_comment_replies)
        val replyInput: EditText = view.findViewById(R.id.et_comment_reply)
        val send: TextView = view.findViewById(R.id.tv_comment_send)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CommentHolder(layoutInflater.inflate(R.layout.item_store_comment, parent, false))
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateContentViewHolder only ever makes CommentHolder.
        holder as CommentHolder
        val comment = data[position]
        // Example: nickname null and score 4 give " 4分 " followed by the formatted time, with the
        // leading space kept.
        holder.writer.text = "${comment.nickname ?: ""} ${comment.score}分 ${DateUtils.formatDateTime(comment.createTime)}"
        holder.subject.text = subjectOf(comment.extend)
        holder.content.text = comment.content
        // Shows replies one per line, as nickname and content joined by a full-width colon. A null
        // replies list gives empty text.
        holder.replies.text = comment.replies?.joinToString("\n") { "${it.nickname ?: ""}：${it.content ?: ""}" } ?: ""
        // Clearing here stops text typed in a recycled row from showing under another comment.
        holder.replyInput.setText("")
        // The listener is set again on every bind so that it captures this position's comment, not
        // the one the holder showed before.
        holder.send.setOnClickListener {
            val text = holder.replyInput.text.toString().trim()
            // Text made only of spaces trims to empty and is refused with a toast, and no request
            // is sent.
            if (TextUtils.isEmpty(text)) {
                listView.showToast("请输入回复内容")
                return@setOnClickListener
            }
            // Missing ids go out as empty strings. The reply box is not cleared here after
            // sending.
            listView.submitReply(comment.objectId ?: "", comment.id ?: "", text)
        }
    }
}
