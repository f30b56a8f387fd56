/*
 * Shows a read-only, searchable chat history between the signed-in user and one customer, loaded
 * from the server fifteen messages per page. The customer id, business key and chat id arrive as
 * intent extras. The presenter first loads the customer's info, and its showCustomerInfo callback
 * clears the list and requests the newest page. Pulling the list loads the next older page, keyed
 * by the oldest shown message id. The search action restarts from the newest page with the typed
 * filter. Each page is tagged for this customer, saved to the session database and prepended to
 * the adapter.
 */
package com.quarinex.kidim.bi.kfb.activity;

import chatview.ChatPresenter;
import chatview.CustomerInfoView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.chat.ChatSdk;

import app.chat.task.ChatMsgResendTask;

import app.device.ToastUtils;

import app.model2.SearchQuery;

import chat.adapter.ChatListAdapter;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.ChatContract;

import chat.api2.ChatApiClient;

import chat.db.SessionDbManager;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.base.ui.activity.KWSensorActivity;
import com.quarinex.kidim.bi.kfb.module.ChatCustomerInfoResponse;
import com.quarinex.kidim.model.ChatComOutMsgResponse;
import com.quarinex.kidim.msg.model.ChatCommodityOrderMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.ui.view.ChatPullToLoadMoreListView;
import com.quarinex.kidim.ui.view.EmptyLayout;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import download.Downloader;

import java.util.List;

import message.ChatMessage;

import threadpool.ExecutorManager;

import callback.ResponseCallback;

/**
 * Serves both as the presenter's CustomerInfoView and as the host that the chat list adapter calls
 * back into. Several of those callbacks here are empty or return null or fixed values.
 */
public class KfChatHistoryActivity extends KWSensorActivity implements View.OnClickListener, CustomerInfoView {

    public final String logTag = KfChatHistoryActivity.class.getSimpleName();
    /**
     * Sent as the query limit for the first page and for every older page.
     */
    public static final int PAGE_SIZE = 15;

    public ChatApiClient historyRequester = new ChatApiClient();
    public ChatPresenter imPresenter = new ChatPresenter();

    public TitleBarLayout titleBarLayout;
    public ChatPullToLoadMoreListView pullToLoadMoreListView;
    public ListView listView;
    public ChatListAdapter adapter;
    public EmptyLayout emptyLayout;
    /**
     * Copied into the sceneType of each loaded message.
     */
    public String msgSource = "10";
    public EditText searchEditText;
    public ChatCustomerInfoResponse.CustomerInfo customerInfo;

    public static final String EXTRA_BUSINESS_KEY = "businesskey";
    public static final String EXTRA_CUSTOMER_ID = "customerId";
    public static final String EXTRA_CUSTOMER_NAME = "customerName";
    public static final String EXTRA_PRE_SERVICE_URL = "preServiceUrl";
    public static final String EXTRA_CHAT_ID = "chatid";

    public String businessKey = "";
    public String customerId = "";
    public String customerName = "";
    public String preServiceUrl = "";
    public String chatId = "";
    /**
     * Created when the activity object is constructed, so it posts to the thread that builds the
     * activity. scheduleTranscriptReset uses it for its delayed step.
     */
    public Handler handler4 = new Handler();

    /**
     * Starts this screen with the five extras that parseIntent reads back. If the customer id or
     * chat id is null or empty, parseIntent rejects the intent. onResume then finishes the
     * activity when no customer id was ever accepted.
     */
    public static void launch(Context activity, String businessKey, String customerId,
                              String customerName, String preServiceUrl, String chatId) {
        Intent intent = new Intent(activity, KfChatHistoryActivity.class);
        intent.putExtra(EXTRA_BUSINESS_KEY, businessKey);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        intent.putExtra(EXTRA_CUSTOMER_NAME, customerName);
        intent.putExtra(EXTRA_PRE_SERVICE_URL, preServiceUrl);
        intent.putExtra(EXTRA_CHAT_ID, chatId);
        activity.startActivity(intent);
    }

    private void checkPreServiceUrl() {
        if (TextUtils.isEmpty(preServiceUrl)) {
        }
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Empties the adapter before asking for the newest page, so rows from a new search or customer
     * load never mix with rows already shown. This call passes true to clearDatas, while onDestroy
     * passes false.
     */
    public void reloadHistory() {
        if (adapter != null) {
            adapter.clearDatas(true);
        }
        loadHistory(true);
    }

    /**
     * Without customer info, no history is requested yet: the presenter is asked for the info, and
     * its showCustomerInfo callback calls reloadHistory, so the first page follows the info. For
     * an older page, the packet id of the adapter's oldest message is the cursor. When the adapter
     * has no such message, the cursor stays null, as it does for a first page.
     */
    public void loadHistory(boolean isFirst) {
        if (customerInfo == null) {
            imPresenter.loadCustomerInfo(chatId, null);
            return;
        }
        String okey = null;
        if (!isFirst) {
            ChatMsg oldMsg = adapter.getOldMsg();
            if (oldMsg != null) {
                okey = oldMsg.msgPacketId;
            }
        }
        requestHistory(isFirst, businessKey, okey);
    }


    /**
     * onResume uses this to close the screen when no intent ever passed parseIntent's checks,
     * since customerId is assigned only there.
     */
    public boolean hasCustomerId() {
        return !TextUtils.isEmpty(customerId);
    }

    /**
     * An empty business key only stops the pull spinner and the loading progress; no request is
     * sent. The search key is read from the field on every call, so editing it without searching
     * changes the filter of the next older page too.
     */
    private void requestHistory(final boolean isFirst, String businessKey, String msgId) {
        if (TextUtils.isEmpty(businessKey)) {
            hideLoadingProgress();
            pullToLoadMoreListView.finishLoading(0);
            return;
        }
        String searchKey = searchEditText.getEditableText().toString();
        // The query always starts at offset 0, and the message id is the paging cursor. Sort 1 and
        // ignoreCount false are passed as they stand.
        SearchQuery query = new SearchQuery();
        query.setMsgId(msgId);
        query.setStart(0);
        query.setBusinessKey(businessKey);
        query.setFromUserId(ChatSdk.getInstance().getUserId());
        query.setLimit(PAGE_SIZE);
        query.setSort(1);
        query.setSearchKey(searchKey);
        query.setIgnoreCount(false);
        historyRequester.sendComOutMsg(query, new ResponseCallback<ChatComOutMsgResponse>() {

            @Override
            public void onSuccess(ChatComOutMsgResponse response) {
                hideLoadingProgress();
                String msg = null;
                // A null response or a non-zero code becomes a failure that carries the server's
                // message, if there is one.
                if (response == null || response.getCode() != 0) {
                    msg = response != null ? response.getMsg() : null;
                } else if (response.getContent() == null || response.getContent().getResult() == null) {
                    // no result: reported as a failure without message
                } else {
                    List<ChatMsg> messages = response.getContent().getResult().getRows();
                    applyMessages(messages, isFirst);
                    scheduleTranscriptReset();
                    return;
                }
                // With a null message, the failure path stops both spinners but shows no toast.
                onFail(new KidException(msg));
            }

            @Override
            public void onFail(KidException e) {
                hideLoadingProgress();
                pullToLoadMoreListView.finishLoading(0);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(KfChatHistoryActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Each message is marked as received and addressed to the customer. Its channel is 1 when
     * someone other than the customer sent it, otherwise 0. On a first page the adapter is emptied
     * again only when rows arrived, so an empty result keeps the old rows. The batch is passed to
     * the database save and to prependDatas even when it is null or empty.
     */
    private void applyMessages(List<ChatMsg> items, boolean isFirst) {
        if (items != null && items.size() > 0) {
            for (ChatMsg msg : items) {
                msg.msgChannel = !TextUtils.equals(customerId, msg.fromUserID) ? 1 : 0;
                msg.msgReceivedStatus = 1;
                msg.targetUserID = customerId;
                msg.sceneType = msgSource;

            }

            if (isFirst) {
                adapter.clearDatas(true);
            }
        }
        SessionDbManager.getInstance().getKwCombineDBNET().saveMessages(items, isFirst);
        adapter.prependDatas(items);
        int sum = 0;
        if (items != null && items.size() > 0) {
            int size = items.size();
            // After prepending, index size is the row that was on top before this batch, and size
            // - 1 is the batch's last row. Their date gap decides the offset handed to
            // finishLoading. Example: dates 1,200,000 and 1,000,000 differ by 200,000, which is at
            // most 300,000, so the offset is the chat_time_line_height dimension in pixels. A gap
            // of 400,000 gives 0.
            ChatMsg msgEntity = (ChatMsg) adapter.getItem(size);
            ChatMsg msgOld = (ChatMsg) adapter.getItem(size - 1);

            // 300000 ms = 5 minutes
            sum = msgEntity.date - msgOld.date <= 300000L ? getResources().getDimensionPixelSize(R.dimen.chat_time_line_height) : sum;
            pullToLoadMoreListView.finishLoading(sum);
        } else {
            pullToLoadMoreListView.finishLoading(0);
        }
        updateEmptyState();
    }

    // Shows the empty view with a text depending on whether a search key was entered
    private void updateEmptyState() {
        String emptyText = TextUtils.isEmpty(searchEditText.getEditableText().toString())
                ? getString(R.string.im_tip_no_history_record)
                : getString(R.string.im_tip_no_search_result);
        // When rows exist, the layout is set to error type 4, unless isHide() already reports it
        // hidden. When there are no rows, the text chosen above is set before error type 3.
        if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            if (!emptyLayout.isHide()) {
                emptyLayout.setErrorType(4);
            }
        } else {
            emptyLayout.setNoDataContent(emptyText);
            emptyLayout.setErrorType(3);
        }
    }


    /**
     * One second after each successful page, the list's transcript mode is switched to disabled,
     * so later data changes do not auto-scroll the list to its end.
     */
    private void scheduleTranscriptReset() {
        handler4.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
            }
        }, 1000L);

    }

    @Override
    public void onCustomerInfoError(String msg) {
        pullToLoadMoreListView.finishLoading(0);
        ToastUtils.showMessage(getApplicationContext(), msg);
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public void showCustomerInfo(ChatCustomerInfoResponse.CustomerInfo customerInfo, Object obj) {
        this.customerInfo = customerInfo;
        reloadHistory();
    }

    @Override
    public void setUnreadCount(int i) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.im_kf_history_chat_main;
    }

    @Override
    public void initView(View view) {
        initTitleBar();
        pullToLoadMoreListView = (ChatPullToLoadMoreListView) findViewById(R.id.listview);
        listView = pullToLoadMoreListView.getListView();
        searchEditText = (EditText) findViewById(R.id.et_kidim_search);
        searchEditText.setVisibility(View.VISIBLE);
        emptyLayout = (EmptyLayout) findViewById(R.id.el_kidim_empty);
        emptyLayout.setNoDataContent(getString(R.string.im_tip_no_history_record));
        initListeners();
        adapter = new ChatListAdapter(this, (ViewGroup) findViewById(R.id.chat_main), listView, this);
        adapter.setAudioPlayManager(getAudioPlayer());
        listView.setAdapter(adapter);
    }

    private void initTitleBar() {
        titleBarLayout = (TitleBarLayout) findViewById(R.id.layout_titlebar);
        titleBarLayout.setTitle(getApplicationContext()
                .getString(R.string.im_history_title));
        titleBarLayout.setLeftIcon(R.drawable.icon_back);
        titleBarLayout.setLeftIconClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });

        titleBarLayout.setBottomDivideView(R.color.title_bar_divide);
        checkPreServiceUrl();
    }

    public void initListeners() {
        pullToLoadMoreListView.setOnRefreshListener(new ChatPullToLoadMoreListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Asks for the next older page, or for the customer info if it has not arrived
                // yet.
                loadHistory(false);
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action shows the progress view and reloads. Returning false
                // leaves the action unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showLoadingProgress();
                    reloadHistory();
                }
                return false;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is attached before super.onCreate, so it is ready before the base class
        // setup runs.
        Log.i(logTag, this + ": onCreate");
        imPresenter.attach(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitUi(Bundle savedInstanceState) {
        // The result comes back through showCustomerInfo or onCustomerInfoError.
        imPresenter.loadCustomerInfo(chatId, null);
    }

    @Override
    public void initParams(Bundle intent) {
        parseIntent(getIntent());
    }

    /**
     * chatId, customerName and preServiceUrl are overwritten even when the intent is rejected.
     * businessKey and customerId change only when both the chat id and the customer id are
     * present. An empty name becomes "...". A rejection shows a short toast and returns false. The
     * accepted business key may still be null or empty, in which case requestHistory sends no
     * request.
     */
    public boolean parseIntent(Intent intent) {
        String uid = intent.getStringExtra(EXTRA_CUSTOMER_ID), key = intent.getStringExtra(EXTRA_BUSINESS_KEY);
        chatId = intent.getStringExtra(EXTRA_CHAT_ID);
        customerName = intent.getStringExtra(EXTRA_CUSTOMER_NAME);
        preServiceUrl = intent.getStringExtra(EXTRA_PRE_SERVICE_URL);
        if (TextUtils.isEmpty(customerName)) {
            customerName = "...";
        }
        if (TextUtils.isEmpty(chatId)) {
            Toast.makeText(mContext, "无效mChatId标识", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(uid)) {
            Toast.makeText(mContext, "无效聊天对象标识", Toast.LENGTH_SHORT).show();
            return false;
        }
        businessKey = key;
        customerId = uid;
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i(logTag, this + ": onNewIntent");
        super.onNewIntent(intent);
        // A rejected intent keeps the current list. An accepted one reloads the customer info,
        // which then reloads the history.
        if (!parseIntent(intent)) {
            return;
        }
        onInitUi(null);
    }

    @Override
    public void onResume() {
        Log.i(logTag, this + ": onResume");
        super.onResume();
        // Without an accepted customer id the screen finishes, but execution continues, so the
        // monitor call below still runs for this resume.
        if (!hasCustomerId()) {
            finish();
        }
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.kfb.activity.KfChatHistoryActivity",
                "com.quarinex.kidim.bi.kfb.activity.KfChatHistoryActivity", "onResume",
                false, new Object[0], null, void.class,
                0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public BaseChatAdapter getChatAdapter() {
        return adapter;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.i(logTag, this + ": onDestroy");
        super.onDestroy();
        if (adapter != null) {
            adapter.clearDatas(false);
        }
        ExecutorManager.getInstance().shutdown();
        if (historyRequester != null) {
            historyRequester.cancel();
        }

        if (imPresenter != null) {
            imPresenter.detach();
        }

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemView(ChatMsg chatMsg, View view) {
    }

    @Override
    public ChatContract.ChatBusinessType getChatBusinessType() {
        return null;
    }

    @Override
    public int getChatType() {
        return 0;
    }

    public void addEntity(ChatMsg chatMsg) {

    }

    public void sendMsgBody(ChatMsgBody body) {

    }

    @Override
    public void onItemLongClick(ChatMsg chatMsg) {

    }

    @Override
    public void deleteItem(ChatMsg msg) {
        try {
            String builtinEventContent = "https://orders.example/order/%s";
            String formatUrl = String.format(builtinEventContent, ((ChatCommodityOrderMsgBody) msg.getChatMsgBody()).orderNumber);
            ChatSdk.getInstance().showMessage(getContext(), null, formatUrl, null);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onItemClick(ChatMsg chatMsg) {
    }

    @Override
    public void resendItem(ChatMsg chatMsg) {

    }

    @Override
    public void removeListener(ChatMessage message) {
        if (message != null)
            SessionDbManager.getInstance().deleteById(message.getId());
    }

    @Override
    public void setListener(ChatMessage message) {
        Downloader task = ChatSdk.getInstance().getDownloadManager();
        new ChatMsgResendTask(task, message).start();
    }

    @Override
    public String getItemKey(ChatMsg chatMsg) {
        return null;
    }

    @Override
    public String getTargetId() {
        return null;
    }

    @Override
    public boolean isChatFinished() {
        return false;
    }

    @Override
    public String getSingleChatAvatar() {
        ChatCustomerInfoResponse.CustomerInfo customerInfo = this.customerInfo;
        return customerInfo != null ? customerInfo.getCustomerAvatar() : null;
    }

    @Override
    public String getLocalPath(String id) {
        return null;
    }
}
