/*
 * Shows a paged comment list filtered by three toggles (time order, no-reply only, negative only),
 * each saved in PreferenceStore under a key the subclass supplies. onCreate builds the title bar,
 * click listeners and recycler view, then restores the filters, which updates the toggle views and
 * starts a refresh. Refresh and load-more both ask the presenter for the current page with the
 * three flags, and results come back through setCommentList. appendReply adds a reply to the shown
 * comment with a matching id and redraws the list.
 */
package com.telvivio.businessbase

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils

import com.quarinex.common.base.BSBaseActivity
import com.quarinex.common.decoration.SpacesItemDecoration
import com.quarinex.common.view.bbsview.BBSRecyclerView
import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.monitor.Monitor

import kotlinx.android.synthetic.main.activity_my_comment.*

import pref.PreferenceStore

import titlebar.TitleBarHelper

import density.DensityUtil

import statusbar.StatusBarHelper

abstract class BaseCommentListActivity<Model, P : BaseCommentListPresenter<Model>> :
    BSBaseActivity<CommentListView<Model>, P>(), CommentListView<Model> {

    /**
     * Holds the filter flags, which restoreFilterState overwrites from saved preferences; the time
     * flag then defaults to true, not false.
     */
    var timeAsc = false
    var noReplyOnly = false
    var negativeOnly=false

    private fun loadComments() {
        // Refresh and load-more make the same call; the page sent is whatever currentPage the
        // recycler view holds at that moment.
        getPresenter().loadCommentList(
            bbs_recyclerView.currentPage,
            timeAsc,
            noReplyOnly,
            negativeOnly
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_comment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // This must run after initView, because restoreFilterState calls onRefresh, which reaches
        // loadComments only through the listener set in setupRecyclerView.
        restoreFilterState()
    }
    override fun onResume() {
        super.onResume()
        // The extra may be absent, so a null refer URL is passed on to Monitor.
        val referUrl = intent?.getStringExtra("key_refer_url")
        Monitor.onMonitorEnter(
            this,
            "com.telvivio.businessbase.BaseCommentListActivity",
            "com.telvivio.businessbase.BaseCommentListActivity",
            "onResume",
            false,
            arrayOfNulls<Any>(0),
            null,
            Void.TYPE,
            0,
            null,
            null,
            "",
            null,
            null,
            null,
            referUrl
        )
    }

    override fun setCommentList(list: List<CommentCustomDetailModel<Model>>?) {
        // Hands the page to the recycler view, then ends its loading state.
        bbs_recyclerView.bbsExecuteListener.onDataLoaded(list)
        bbs_recyclerView.bbsExecuteListener.onLoadComplete()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        setupTitleBar()
        setFilterClickListeners()
        setupRecyclerView()
    }

    /**
     * 加载默认状态
     */
    private fun restoreFilterState() {
        // With no saved value, as on first launch, time order is ascending and all three time
        // views show as selected.
        timeAsc = PreferenceStore.getBoolean(getKeyTimeAscTag(),true)
        cl_time.isSelected=timeAsc
        iv_time_up.isSelected=timeAsc
        iv_time_down.isSelected=timeAsc

        noReplyOnly=PreferenceStore.getBoolean(getKeyNoReplyTag(),false)
        // The selected text colour and bold face mark an active filter; the grey default face
        // marks an inactive one.
        ll_replay.isSelected=noReplyOnly
        if (noReplyOnly){
            tv_no_reply.setTextColor(Color.parseColor("#584DFF"))
            tv_no_reply.typeface=Typeface.DEFAULT_BOLD
        }else{
            tv_no_reply.setTextColor(Color.parseColor("#666666"))
            tv_no_reply.typeface=Typeface.DEFAULT
        }


        negativeOnly=PreferenceStore.getBoolean(getKeyNegativeComment(),false)
        ll_negative_comment.isSelected=negativeOnly
        if (negativeOnly){
            tv_negative_comment.setTextColor(Color.parseColor("#584DFF"))
            tv_negative_comment.typeface=Typeface.DEFAULT_BOLD
        }else{
            tv_negative_comment.setTextColor(Color.parseColor("#666666"))
            tv_negative_comment.typeface=Typeface.DEFAULT
        }
        // Every restore, including each filter click, reloads the list through the refresh
        // listener.
        bbs_recyclerView.onRefresh()
    }

    /**
     * Each filter toggles its saved state from the current selection, then reloads.
     */
    private fun setFilterClickListeners() {
        cl_time.setOnClickListener {
            // The new value is the inverse of the view's selection, which restoreFilterState set
            // from the same preference: selected true writes false, then the restore deselects the
            // view and refreshes.
            val lastState=cl_time.isSelected
            PreferenceStore.putBoolean(getKeyTimeAscTag(),!lastState)
            restoreFilterState()
        }
        ll_replay.setOnClickListener {
            val lastState=ll_replay.isSelected
            PreferenceStore.putBoolean(getKeyNoReplyTag(),!lastState)
            restoreFilterState()
        }
        ll_negative_comment.setOnClickListener {
            val lastState=ll_negative_comment.isSelected
            PreferenceStore.putBoolean(getKeyNegativeComment(),!lastState)
            restoreFilterState()
        }
    }

    abstract fun getAdapter(): KWRecyclerLoadMoreAdapter<CommentCustomDetailModel<Model>>

    private fun setupRecyclerView() {
        // Adds 12dp of spacing through SpacesItemDecoration.
        bbs_recyclerView.recyclerView.addItemDecoration(SpacesItemDecoration(0, DensityUtil.dpToPx(12f)))
        bbs_recyclerView
            .setAdapter(getAdapter())
            .setRefreshEnabled(true)
            .setLoadMoreEnabled(true)
            .setAutoLoadMore(false)
            .setBbsListener(object : BBSRecyclerView.RefreshLoadListener {
                override fun onRefresh(refresh: Boolean) {
                    loadComments()
                }

                override fun onLoadMore() {
                    loadComments()
                }
            })
            .build()
    }

    private fun setupTitleBar() {
        val titleBar = findViewById<TitleBarLayout>(R.id.tbl_title)
        StatusBarHelper.setStatusBar(
            this,
            titleBar,
            R.drawable.bzui_titlebar_background,
            0,
            true
        )
        TitleBarHelper.initTitleBar(titleBar, this, getTitleName(), null, true)
    }

    /**
     * Subclasses supply the title and the preference keys; screens that return the same keys share
     * saved filters.
     */
    abstract fun getTitleName(): String

    abstract fun getKeyNoReplyTag(): String
    abstract fun getKeyTimeAscTag(): String
    abstract fun getKeyNegativeComment(): String

    override fun appendReply(commentId: String, replay: CommentReply) {
        // The cast assumes the adapter is the one set from getAdapter.
        val adapter = bbs_recyclerView.recyclerView
            .adapter as KWRecyclerLoadMoreAdapter<CommentCustomDetailModel<Model>>
        for (model in adapter.data) {
            if (TextUtils.equals(commentId, model.id)) {
                // A comment with no reply list gets a new one attached before the reply is added.
                val replyList = model.replies ?: mutableListOf<CommentReply>().also {
                    model.replies = it
                }
                replyList.add(replay)
                bbs_recyclerView.recyclerView.adapter?.notifyDataSetChanged()
                // Only the first comment with a matching id is changed; with no match nothing
                // changes.
                break
            }
        }
    }

    override fun submitReply(objectId: String, commentId: String, content: String) {
        // Only forwards to the presenter; the shown list changes only when appendReply is called.
        getPresenter().replyComment(objectId, commentId, content)
    }
}
