/*
 * Shows a paged list of notice messages of one type, filtered by the msgType intent extra and
 * titled by typeName. initData attaches a NoticeSessionPresenter, and initView builds the title
 * bar and the list and then starts the first load. fetchData and fetchMoreData ask the presenter
 * for pages of 15. The presenter answers through showNoticeSessions or showNoticeError, both of
 * which hand off to the inherited list handling and end the loading state. The presenter is
 * detached in onDestroy.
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

import app.mvp.BasePresenter;

import app.device.ToastUtils;

import app.chat.notice.NoticeMessage;

public class KWIMNoticeMsgDetailActivity extends RecyclerBaseActivity<NoticeMessage> implements NoticeSessionView {

    public String msgType;
    public String title;

    @Override
    public KWRecyclerLoadMoreAdapter<NoticeMessage> createAdapter() {
        return new NoticeMsgAdapter(mContext);
    }

    public void initTitleBar(View view) {
        bindTitleBar(R.id.layout_titlebar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setRightActionVisibility(View.GONE);
        titleBar.setRightTvVisibility(View.GONE);
        // Falls back to a generic title when no typeName extra was given.
        titleBar.setTitleStr(TextUtils.isEmpty(title) ? "消息" : title);
    }

    @Override
    public void showNoticeError(String errorMsg) {
        ToastUtils.showMessage(mContext, errorMsg);
        // A failure ends the loading state just as a successful page does.
        onLoadError(null);
        finishLoading();
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("typeName");
        msgType = getIntent().getStringExtra("msgType");

        // fetchData and fetchMoreData cast this presenter to NoticeSessionPresenter and read
        // msgType, so both must be set here before any fetch runs.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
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
        return !TextUtils.isEmpty(ChatSdk.getInstance().getUserId());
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
        String uid = ChatSdk.getInstance().getUserId();
        // Requests the first page, offset "0" with count "15", both passed as strings.
        String appCode = ChatSdk.getInstance().getAppCode();
        ((NoticeSessionPresenter) presenter).loadNoticeSessionsByRange(uid, appCode, msgType, "0", "15");
    }

    @Override
    public void fetchMoreData() {
        //获取通知类消息
        String uid = ChatSdk.getInstance().getUserId();
        // The offset is pageIndex, kept by the base class, times the page size of 15, sent as a
        // string; pageIndex 2, for example, asks for 15 items from offset "30".
        String appCode = ChatSdk.getInstance().getAppCode();
        ((NoticeSessionPresenter) presenter).loadNoticeSessionsByRange(uid, appCode, msgType, (pageIndex * 15) + "", 15 + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The intent is null-checked before reading the refer URL; that URL and the fixed class
        // name are reported to Monitor as a page entry on every resume.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.ktailnoticemsg.ui.KWIMNoticeMsgDetailActivity",
                "com.quarinex.kidim.ui.ktailnoticemsg.ui.KWIMNoticeMsgDetailActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

}
