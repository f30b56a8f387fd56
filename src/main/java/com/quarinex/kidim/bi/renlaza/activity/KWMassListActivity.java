/*
 * Shows the history of mass sends as a pull-to-load list, together with a send button labelled
 * with the remaining send quota. MassChatPresenter, created in getPresenter, does the loading and
 * reports back through showChatMessages, showGroupSendNumber and their error variants. Paging runs
 * on offset and limit: loadFirstPage resets both, each pull asks for the batch starting at offset,
 * and each result is prepended to the adapter and moves offset forward. After every result a
 * TranscriptResetTask is posted one second later on handler5 to switch the list's transcript mode
 * off, and onDestroy removes it. Many chat-view hooks here are empty or return null, false or 0.
 */
package com.quarinex.kidim.bi.renlaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import app.chat.ChatSdk;
import app.chat.util.UserCardHelper;
import app.mvp.BasePresenter;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.ChatContract;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.kidim.R;
import com.quarinex.kidim.base.ui.activity.KWSensorActivity;
import com.quarinex.kidim.bi.renlaza.model.KWMassChatMsg;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.ui.view.ChatPullToLoadMoreListView;
import com.quarinex.kidim.ui.view.EmptyLayout;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import download.Downloader;

import im.renlaza.MassSendListAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import message.ChatMessage;

import renlaza.MassChatResult;
import renlaza.SendQuota;

import oblevik.MassChatPresenter;
import oblevik.MassSendView;

import app.chat.AudioDownloadTask;

/**
 * 群发列表
 */
public class KWMassListActivity extends KWSensorActivity implements MassSendView, View.OnClickListener {

    public ChatPullToLoadMoreListView pullToLoadMoreList;
    public ListView listView;
    public EmptyLayout emptyLayout;
    public MassChatPresenter massSendPresenter;
    public MassSendListAdapter messageAdapter;
    public Button sendButton;
    /**
     * Number of messages loaded so far, used as the start of the next request; loadFirstPage sets
     * it to 0.
     */
    public int offset = 0;
    public int pageSize = 5;
    /**
     * Batch size sent with each request; loadFirstPage resets it to pageSize, so every request
     * asks for 5.
     */
    public int limit = pageSize;
    /**
     * Marks that the adapter still holds no page for the current load; while true, the next result
     * that is not flagged pull2refresh clears the adapter first.
     */
    public boolean isFirstPage = true;
    /**
     * Handler on the thread that creates the activity; it runs the delayed transcript reset.
     */
    public Handler handler5;
    public TitleBarLayout titleBar;
    /**
     * One task instance, reused for every post, so onDestroy can remove all pending runs with a
     * single removeCallbacks call.
     */
    public TranscriptResetTask resetTranscriptTask;

    public static void launchMassList(Context context) {
        Intent intent = new Intent(context, KWMassListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter and also stores it in massSendPresenter, which loadFirstPage and
        // the refresh listener call; both need this method to have run first.
        massSendPresenter = new MassChatPresenter();
        return massSendPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_activity_mass_list;
    }

    @Override
    public void initView(View view) {
        handler5 = new Handler();

        pullToLoadMoreList = (ChatPullToLoadMoreListView) findViewById(R.id.listview);
        listView = pullToLoadMoreList.getListView();
        // The task holds the list view through a SoftReference, so the pending reset does not keep
        // the list alive on its own.
        resetTranscriptTask = new TranscriptResetTask(listView);
        titleBar = (TitleBarLayout) findViewById(R.id.tbl_kidim_top);
        titleBar.setTitle(getString(R.string.im_title_mass_list));
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);
        sendButton = (Button) findViewById(R.id.btn_kidim_send);
        sendButton.setOnClickListener(this);
        emptyLayout = (EmptyLayout) findViewById(R.id.el_kidim_empty);
        emptyLayout.setNoDataContent(getString(R.string.im_tip_no_masssend_list_record));
        emptyLayout.setErrorType(4);
        // Tapping the empty or error layout restarts loading from the first page.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadFirstPage();
            }
        });
        // Until the presenter reports the real quota, the button shows the count of a freshly
        // created SendQuota, and it stays enabled only if that count is above 0.
        showGroupSendNumber(new SendQuota());

        // The adapter receives this activity as its view callback, which is why the chat-view
        // hooks below exist.
        messageAdapter = new MassSendListAdapter(this, (ViewGroup) findViewById(R.id.rl_kidim_mass_list), listView, this);
        messageAdapter.setAudioPlayManager(this.getAudioPlayer());
        messageAdapter.setOnContactInfoClickListener(new MassSendListAdapter.KidImListener() {
            @Override
            public void onContactInfoClick(KWMassChatMsg msg) {
                String groupSendId = msg.getGroupSendId();
                String sceneType = msg.getSceneType();
                int id = msg.getId();
                // Opens the contact list for this mass send, passing the message id as the gid
                // together with its group send id and scene type.
                KWMassContactPersonListActivity.launchContactList(KWMassListActivity.this, id, groupSendId, sceneType);
            }
        });
        messageAdapter.setOnMsgForwardClickListener(new MassSendListAdapter.OnMsgForwardClickListener() {
            @Override
            public void onMsgForward(KWMassChatMsg msg) {
                String url = String.format("https://crm.example/newRk/member/member-list?gid=%s&groupSendId=%s", msg.getId(), msg.getGroupSendId());
                // The button's enabled state stands for a remaining quota above 0, so forwarding
                // opens the member page only then; otherwise a confirm dialog is shown instead.
                if (sendButton.isEnabled()) {
                    UserCardHelper.openUrl(KWMassListActivity.this, url);
                } else {
                    ConfirmDialog.newInstance(R.string.im_masssend_forward_remain_zero_time, R.string.im_sure, null).show(getSupportFragmentManager(), null);
                }
            }
        });
        listView.setAdapter(messageAdapter);
    }

    @Override
    public void showGroupSendNumberError() {
        showGroupSendNumber(new SendQuota());
    }

    @Override
    public void showGroupSendNumber(SendQuota quota) {
        // The remaining count is inserted into the label as a string; a quota of 3 fills the
        // format's placeholder with "3".
        String numberText = String.format(getString(R.string.im_tip_mass_list_number), quota.getRestSendNum() + "");
        sendButton.setText(numberText);
        // A count of 0 or below disables the button and greys it, which also blocks forwarding
        // through the check in onMsgForward.
        if (quota.getRestSendNum() > 0) {
            sendButton.setEnabled(true);
            sendButton.setBackgroundColor(getResources().getColor(R.color.kidim_FF397E));
        } else {
            sendButton.setEnabled(false);
            sendButton.setBackgroundColor(getResources().getColor(R.color.kidim_CCCCCC));
        }
    }

    @Override
    public void showChatMessagesError() {
        // Passing 0 ends the pull animation without keeping any top space.
        pullToLoadMoreList.finishLoading(0);
        emptyLayout.setErrorType(3);
        pullToLoadMoreList.setVisibility(View.GONE);
    }

    @Override
    public void showChatMessages(MassChatResult result, boolean pull2refresh) {
        ArrayList<KWMassChatMsg> list = result.getRows();
        int total = result.getTotal();
        // The total reported by the server, not the size of this batch, decides whether the empty
        // state or the list is shown.
        if (total <= 0) {
            emptyLayout.setErrorType(3);
            pullToLoadMoreList.setVisibility(View.GONE);
        } else {
            emptyLayout.setErrorType(4);
            pullToLoadMoreList.setVisibility(View.VISIBLE);
        }
        // offset grows by the batch size, so after batches of 5 and 3 the next request starts at
        // 8.
        if (list != null) {
            offset += list.size();
        }

        // Clearing happens only when isFirstPage is set and the result is not flagged
        // pull2refresh; offset is then reset to this batch's size, dropping the increment above so
        // rows cleared from the adapter are not counted.
        if (isFirstPage & !pull2refresh) {
            messageAdapter.clearDatas(false);
            isFirstPage = false;
            offset = list.size();
        }

        // New rows go on top, because each batch loaded by a pull is placed above the rows already
        // shown.
        messageAdapter.prependDatas(list);

        int topHeight = 0;
        if (null != list && list.size() > 0) {
            int count = list.size();
            // After the prepend, index count - 1 is the last row of the new batch and index count
            // is the first row that was already shown, so their dates are compared across the
            // join.
            long leftTime = ((KWMassChatMsg)(messageAdapter.getItem(count))).date;
            long rightTime = ((KWMassChatMsg)(messageAdapter.getItem(count - 1))).date;
            // 相邻消息间隔不超过 5 分钟时留出时间线高度
            if ((leftTime - rightTime) <= 300000L) {
                topHeight = getResources().getDimensionPixelSize(R.dimen.chat_time_line_height);
            }
            // The top height, 0 or chat_time_line_height, is what the list keeps as space above
            // the rows when the pull finishes.
            pullToLoadMoreList.finishLoading(topHeight);
        } else {
            pullToLoadMoreList.finishLoading(0);
        }
        // Each result, empty or not, schedules another transcript reset one second later.
        postTranscriptReset();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loading starts here and uses emptyLayout and massSendPresenter, so initView and
        // getPresenter must already have run.
        loadFirstPage();
        pullToLoadMoreList.setOnRefreshListener(new ChatPullToLoadMoreListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull asks for the next batch from the current offset with the flag false, the
                // case that lets the first-page branch in showChatMessages clear the adapter.
                massSendPresenter.loadChatMessages(offset, limit, false);
            }
        });
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_kidim_send) {
            UserCardHelper.openUrl(this, "https://crm.example/newRk/member/member-list");
        }
    }

    public void sendMsgBody(ChatMsgBody msgBody) {

    }

    @Override
    public BaseChatAdapter getChatAdapter() {
        return messageAdapter;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void setUnreadCount(int count) {

    }

    @Override
    public void setListener(ChatMessage chatMessage) {
        // Each call starts a new AudioDownloadTask thread for the message using the SDK's download
        // manager; nothing here tracks or stops these threads.
        Downloader downloadTask = ChatSdk.getInstance().getDownloadManager();
        AudioDownloadTask downloadThread = new AudioDownloadTask(downloadTask, chatMessage);
        downloadThread.start();
    }

    @Override
    public void removeListener(ChatMessage chatMessage) {

    }

    @Override
    public void onItemLongClick(ChatMsg item) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback stops a pending reset from running after the activity is
        // destroyed.
        if (null != handler5 && null != resetTranscriptTask) {
            handler5.removeCallbacks(resetTranscriptTask);
        }
    }

    @Override
    public String getLocalPath(String url) {
        return null;
    }

    @Override
    public void resendItem(ChatMsg msgBody) {

    }

    @Override
    public void deleteItem(ChatMsg msgBody) {

    }

    @Override
    public void onItemClick(ChatMsg msgBody) {

    }

    @Override
    public void onItemView(ChatMsg msgBody, View view) {

    }

    @Override
    public boolean isChatFinished() {
        return false;
    }

    @Override
    public String getItemKey(ChatMsg msgBody) {
        return null;
    }

    @Override
    public ChatContract.ChatBusinessType getChatBusinessType() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        String refer_url = null;
        if (getIntent() != null) {
            refer_url = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this,"com.quarinex.kidim.bi.renlaza.activity.KWMassListActivity","com.quarinex.kidim.bi.renlaza.activity.KWMassListActivity","onResume",false,new Object[0],null,void.class,0,null,null,"",null,null,null,refer_url);
    }

    @Override
        public void onPause() {
            super.onPause();
        }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The adapter is cleared and the first-page flag set again, so a new Intent starts from an
        // empty list.
        if (null != messageAdapter) {
            messageAdapter.clearDatas(true);
        }
        this.isFirstPage = true;
        // Calling initData again reloads the first page and sets the refresh listener once more.
        initData(null);
    }

    private void loadFirstPage() {
        // Resets paging to offset 0 and limit 5 and asks the presenter for both the send quota and
        // the first batch, flagged true.
        emptyLayout.setErrorType(2);
        offset = 0;
        limit = pageSize;
        isFirstPage = true;
        massSendPresenter.getGroupSendNumber();
        massSendPresenter.loadChatMessages(offset, limit, true);
    }

    @Override
    public int getChatType() {
        return 0;
    }

    @Override
    public String getSingleChatAvatar() {
        return null;
    }

    @Override
    public String getTargetId() {
        return null;
    }

    private void postTranscriptReset() {
        // The reset runs 1000 ms after posting; several results within that second queue several
        // runs of the same task.
        handler5.postDelayed(resetTranscriptTask, 1000);
    }

    public class TranscriptResetTask implements Runnable {

        public SoftReference<ListView> listViewRef;

        public TranscriptResetTask(final ListView listView) {
            super();
            listViewRef = new SoftReference<>(listView);
        }

        @Override
        public void run() {
            // Switches the list's transcript mode to disabled, so any automatic scrolling to the
            // bottom stops once loading has settled.
            listViewRef.get().setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        }

    }

}
