/*
 * Shows a paged list of notice messages of one type, with a transparent, white-text title bar over
 * a drawn status-bar background. initData reads msgType and msgTitle, attaches a
 * NoticeSessionPresenter and right away sends a mark-read request for that type. initView builds
 * the title bar and the list and then starts loading. Pages of 15 come back through
 * showNoticeSessions and failures through showNoticeError. The user id is always taken from
 * getChatParams(), both for requests and for the login check.
 */
package com.quarinex.kidim.ui.ktailnoticemsg.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.chat.ChatSdk;

import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.NoticeMsgAdapter;
import com.quarinex.monitor.Monitor;

import app.im.presenter.NoticeSessionView;
import app.im.presenter.NoticeSessionPresenter;

import java.util.ArrayList;

import app.device.ToastUtils;

import app.chat.notice.NoticeMessage;

import statusbar.StatusBarHelper;

import app.mvp.BasePresenter;

public class KWIMNoticeMsgDetailActivityWithLSGC extends RecyclerBaseActivity<NoticeMessage> implements NoticeSessionView {

    public String msgType;
    public String title;

    /**
     * Sends a mark-read request for notices of msgType under the current user and app code; the
     * list itself is loaded by fetchData and fetchMoreData, not here.
     */
    private void loadNoticeMsgs(){
        String uid = ChatSdk.getInstance().getChatParams().getUserId();
        String appCode = ChatSdk.getInstance().getAppCode();
        ((NoticeSessionPresenter)presenter).markNoticeRead(uid,appCode,msgType);
    }

    @Override
    public KWRecyclerLoadMoreAdapter<NoticeMessage> createAdapter() {
        return new NoticeMsgAdapter(mContext);
    }

    public void initTitleBar(View view) {
        bindTitleBar(R.id.layout_titlebar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setRightActionVisibility(View.GONE);
        titleBar.setRightTvVisibility(View.GONE);
        titleBar.setTitleStr(TextUtils.isEmpty(title) ? "消息" : title);
        // Gives a transparent background with a white back arrow and white text, laid over the
        // status-bar drawable set below.
        titleBar.setBackgroudRes(android.R.color.transparent);
        titleBar.setLeftActionRes(R.drawable.im_icon_white_left_arrow);
        titleBar.setTitleTextColor(android.R.color.white);
        titleBar.setSubTextColor(android.R.color.white);
        StatusBarHelper.setStatusBarBackground(this, titleBar, R.drawable.bzui_titlebar_background, true);
    }

    @Override
    public void showNoticeError(String errorMsg) {
        // A failure shows the message and ends the loading state just as a successful page does.
        ToastUtils.showMessage(mContext, errorMsg);
        onLoadError(null);
        finishLoading();
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("msgTitle");
        msgType = getIntent().getStringExtra("msgType");

        // msgType must be read before loadNoticeMsgs runs because the mark-read request is keyed
        // by it, and the presenter must already be attached; when no presenter exists, no
        // mark-read request is sent.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
            loadNoticeMsgs();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_notice_msg_detail;
    }

    @Override
    public void initView(View contentView) {
        initTitleBar(contentView);
        super.initView(contentView);
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.chat_common_vertical_margin));
        // the first page, once the list exists
        loadData(false);
    }

    @Override
    public BasePresenter createPresenter() {
        return new NoticeSessionPresenter();
    }

    @Override
    public boolean isUserLoggedIn() {
        // Login is judged by getChatParams().getUserId(), the same source used for loading.
        return !TextUtils.isEmpty(ChatSdk.getInstance().getChatParams().getUserId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void showNoticeSessions(ArrayList<NoticeMessage> sessionMsgs) {
        onDataLoaded(sessionMsgs);
        finishLoading();
    }

    @Override
    public void fetchData() {
        //获取通知类消息
        String uid = ChatSdk.getInstance().getChatParams().getUserId();
        // Requests the first page, offset "0" with count "15".
        String appCode = ChatSdk.getInstance().getAppCode();
        ((NoticeSessionPresenter)presenter).loadNoticeSessionsByRange(uid,appCode,msgType, "0", "15");
    }

    @Override
    public void fetchMoreData() {
        //获取通知类消息
        String uid = ChatSdk.getInstance().getChatParams().getUserId();
        // The next page starts at pageIndex times 15; pageIndex 1, for example, sends offset "15"
        // with count "15".
        String appCode = ChatSdk.getInstance().getAppCode();
        ((NoticeSessionPresenter)presenter).loadNoticeSessionsByRange(uid, appCode, msgType,(pageIndex * 15) + "", 15 + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page entry to Monitor on each resume, with this class name and the refer URL
        // from the intent, which is null when there is no intent or extra.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.ktailnoticemsg.ui.KWIMNoticeMsgDetailActivityWithLSGC",
                "com.quarinex.kidim.ui.ktailnoticemsg.ui.KWIMNoticeMsgDetailActivityWithLSGC", "onResume", false,
                new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
