/*
 * Base for the simple pick lists: each row is a plain TextView built in code, its text comes from
 * the subclass's textOf, and a tap passes the row's item to the subclass's onItemClick.
 */
package com.telvivio.model_offline_check.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of one-line rows; a tap hands the row's item to [onItemClick].
 */
abstract class OffLineTextListAdapter<T>(val mContext: Context) : RecyclerView.Adapter<OffLineTextListAdapter.TextHolder>() {

    /**
     * Subclasses replace this list wholesale and then call notifyDataSetChanged.
     */
    protected var items: ArrayList<T> = ArrayList()

    class TextHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    abstract fun textOf(item: T): String

    abstract fun onItemClick(item: T)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextHolder {
        val textView = TextView(mContext)
        // A view created in code has no layout params yet; these make each row fill the width and
        // wrap its text height.
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // setPadding takes pixels, so this padding looks larger or smaller depending on screen
        // density.
        textView.setPadding(30, 30, 30, 30)
        return TextHolder(textView)
    }

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val item = items[position]
        holder.textView.text = textOf(item)
        // The click closes over the item bound now, so the tap always delivers the item this row
        // shows after its latest bind.
        holder.textView.setOnClickListener { onItemClick(item) }
    }
}
