/*
 * A paged list screen shows notice messages of one type, taking its title and type from intent
 * extras. A NoticeSessionPresenter fetches pages of 15 through loadNoticeSessions and answers
 * through showNoticeSessions or showError. Those feed the base list's onDataLoaded or onLoadError
 * and end the refresh either way. The presenter is created and attached in initData and detached
 * in onDestroy.
 */
package com.quarinex.bbkf.ui.ktailnoticemsg.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quarinex.bbkf.ui.NoticeMsgAdapter;
import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.monitor.Monitor;

import app.util.ToastUtils;

import java.util.ArrayList;

import app.mvp.BasePresenter;

import message.ChatMessage;

import app.chat5.ChatManager;

import app.chat.ui.NoticeSessionView;
import app.chat.ui.NoticeSessionPresenter;

public class KWIMNoticeMsgDetailActivity extends RecyclerBaseActivity<ChatMessage> implements
        NoticeSessionView {
    /**
     * Both fields are filled from intent extras in initData. msgType is passed unchanged with
     * every page request.
     */
    public String titleName;
    public String msgType;

    @Override
    public KWRecyclerLoadMoreAdapter<ChatMessage> createAdapter() {
        return new NoticeMsgAdapter(mContext);
    }

    public void initTitleBar(View contentView) {
        setTitleRes(com.quarinex.bbkf.R.id.layout_titlebar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setRightActionVisibility(View.GONE);
        titleBar.setRightTvVisibility(View.GONE);
        // A missing or empty type name falls back to a fixed default title.
        titleBar.setTitleStr(TextUtils.isEmpty(titleName) ? "消息" : titleName);
    }

    @Override
    public int getLayoutId() {
        return com.quarinex.bbkf.R.layout.bbkf_kidim_activity_notice_msg_detail;
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means ChatManager holds a non-empty user id.
        return !TextUtils.isEmpty(ChatManager.getInstance().getUserId());
    }


    @Override
    public void showError(String error) {
        ToastUtils.showToast(mContext, error);
        // The failure path also calls finishRefresh, so the refresh indicator stops on errors too.
        onLoadError(null);
        finishRefresh();
    }

    @Override
    public void onSetup(Bundle savedInstanceState) {
        super.onSetup(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleName = getIntent().getStringExtra("typeName");
        msgType = getIntent().getStringExtra("msgType");
        // The presenter is attached before super.initData and detached in onDestroy.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
        super.initData(savedInstanceState);
    }

    @Override
    public void initView(View contentView) {
        initTitleBar(contentView);
        super.initView(contentView);
        // Adds bottom padding equal to the common vertical margin below the last list item.
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(com.quarinex.bbkf.R.dimen.chat_common_vertical_margin));

    }

    @Override
    public BasePresenter createPresenter() {
        // onLoadData and onLoadMore cast the presenter to NoticeSessionPresenter, so this method
        // must keep returning that type or those calls throw ClassCastException.
        return new NoticeSessionPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void showNoticeSessions(ArrayList<ChatMessage> list) {
        // Mirrors showError: the list goes to the base class, then the refresh is ended.
        onDataLoaded(list);
        finishRefresh();
    }

    @Override
    public void onLoadData() {
        ((NoticeSessionPresenter) presenter).loadNoticeSessions(ChatManager.getInstance().getUserId(),
                ChatManager.getInstance().getAppCode(), msgType, "0", "15");
    }

    @Override
    public void onLoadMore() {
        ((NoticeSessionPresenter) presenter).loadNoticeSessions(ChatManager.getInstance().getUserId(),
                ChatManager.getInstance().getAppCode(), msgType, (pageIndex * 15) + "", 15 + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL comes from an intent extra and is null when there is no intent. It is
        // reported to Monitor along with the class name on every resume.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.ktailnoticemsg.ui.KWIMNoticeMsgDetailActivity", "com.quarinex.bbkf.ui.ktailnoticemsg.ui.KWIMNoticeMsgDetailActivity", "onResume", false,
                new Object[]{}, null, Void.TYPE, 0, null, null, "", null, null, null, referUrl);
    }
}
