/*
 * Lists the user's chat sessions so one can be picked as the target of a share or a forward, then
 * sends the prepared content to that session once the user confirms in a dialog. The rows come
 * from cursors that the session loader delivers to onDataLoaded. Each page visit or
 * pull-to-refresh also fetches the whole session list from the server on an IO thread, stores it
 * through ChatMsgDao and ContactDao, and records per-thread session ids and the last message time.
 * Of the two argument strings, a non-empty share parameter takes priority over the forward
 * parameter. The click handler turns whichever one applies into shareMsgType and shareContent,
 * which the dialog's confirm callback reads.
 */
package com.quarinex.kidim.base.api.send.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.BaseEvent;
import app.chat.ChatSdk;
import app.chat.MessageListener;
import app.chat.store.ChatMsgDao;
import app.chat.store.ContactDao;
import app.chat.store.ChatUser;
import app.contact.contract.NoticeSessionTable;
import app.device.ChatPrefs;
import utils.PercentUtils;
import app.device.ToastUtils;
import app.event.EventBusHelper;
import app.api2.ModelRegistry;
import app.group.GroupChatView;
import app.im.presenter.ChatMemberPresenter;
import app.model2.HistoryQuery;
import app.model2.MsgTimeHolder;
import session.ChatSessionUris;
import im.session.adapter.SessionListAdapter;
import chat.api2.ChatApiClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.groupchat.event.KWExitAndDelGroupEvent;
import com.quarinex.kidim.model.ChatSessionListResponse;
import com.quarinex.kidim.msg.model.ChatBatchCommodityMsgBody;
import com.quarinex.kidim.msg.model.ChatEmjMsgBody;
import com.quarinex.kidim.msg.model.ChatLinkMsgBody;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatPicMsgBody;
import com.quarinex.kidim.msg.model.ChatSessionMsg;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;
import com.quarinex.kidim.msg.model.ChatVideoMsgBody;
import com.quarinex.kidim.ui.base.BaseFragment;
import com.quarinex.kidim.ui.dialog.KWShareTipDialog;
import com.quarinex.kidim.ui.loader.ChatSessionLoaderWithShare;
import com.quarinex.kidim.ui.loader.MsgSessionLoader;
import com.quarinex.kidim.ui.view.EmptyLayout;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import loader.SessionLoaderManager;

import share.ShareHelper;

import item.SessionTitleItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import session.SessionStore;

import message.ChatMessage;
import com.quarinex.kidim.msg.model.ChatMsg;
import message.ShareParam;

import callback.ResponseCallback;

/**
 * 用于转发时，选择会话或者群进行转发
 */
public class KWChatSessionFragmentForTransmis extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MsgSessionLoader.SessionCallback, MessageListener {
    public static final String TAG = "tag";
    public TitleBarLayout titleBarLayout;
    public SwipeRefreshLayout swipeRefreshLayout;//手势刷新
    public ListView listView;
    public EmptyLayout emptyLayout;
    public LinearLayout loadingView;
    public TextView loadingPercentText;
    public SessionListAdapter chatSessionAdapter;
    public ChatMsgDao chatMsgDbManager;
    public ContactDao contactManager;
    /**
     * Rows parsed from the latest chat-session cursor; null until the first matching cursor
     * arrives, and kept unchanged when a cursor for another URI is delivered.
     */
    public ArrayList<Object> cursorItems;
    /**
     * Raw share JSON from the "imshareParam" argument; when non-empty it wins over transmisParam
     * in onSessionItemClick.
     */
    public String shareParam;
    /**
     * Forwarded message JSON from the "imtransmisParam" argument, parsed as a ChatMsg only when
     * shareParam is empty.
     */
    public String transmisParam;
    public ChatMemberPresenter netTask;
    /**
     * Guards onRefresh against starting a second fetch; set to 1 there and reset only by
     * stopRefreshing, which runs from both onComplete and onError.
     */
    public int refreshState = 0;//0:刷新完毕，1:正在刷新中。
    public ChatApiClient sessionListCall = new ChatApiClient();
    public SessionLoaderManager loaderManager = new SessionLoaderManager();

    /**
     * Stays true until handleSessionResult receives a non-empty list, so isListEmpty can tell
     * "nothing fetched yet" from "fetched but empty adapter".
     */
    public boolean firstLoad = true;
    /**
     * Created with the fragment, so its posts run on the thread that constructed the fragment;
     * onMessageEvent relies on this to touch the activity from outside the caller's thread.
     */
    public Handler uiHandler = new Handler();

    /**
     * Only sessions whose scene type is "10" produce a contact record; the other fields come
     * straight from the session row, and the contact user type is fixed to "1".
     */
    private void syncUserInfo(ChatSessionMsg chatSessionMsg) {
        if (TextUtils.equals(chatSessionMsg.getSceneType(), "10")) {
            String targetUserID = chatSessionMsg.getTargetUserID();
            String nickName = chatSessionMsg.getWhoSay();
            String headUrl = chatSessionMsg.getAvatarUrl();
            String trueName = chatSessionMsg.getTrueName();

            ChatUser userInfo2 = new ChatUser();
            userInfo2.setContactUserType("1");
            userInfo2.setUserId(targetUserID);
            userInfo2.setNickName(nickName);
            userInfo2.setHeadUrl(headUrl);
            userInfo2.setTrueName(trueName);
            // The same ChatUser goes both into the SDK's in-memory user cache and into the contact
            // table, so both sources agree right after a fetch.
            ChatSdk.getInstance().getUserInfoLoader().cacheUserInfo(userInfo2);

            contactManager.saveContact(userInfo2);
        }
    }

    /**
     * Null or empty input returns before the current user id is read, so nothing is written.
     */
    private void saveSessionMessages(ArrayList<ChatSessionMsg> chatSessionMsgs) {
        if (chatSessionMsgs == null || chatSessionMsgs.isEmpty()) {
            return;
        }
        String currentUserId = ChatSdk.getInstance().getUserId();

        for (ChatSessionMsg msg : chatSessionMsgs) {
            // Marks direction per row: 1 when the current user sent the latest message, otherwise
            // 0. For example, a row whose from-user id equals the logged-in id gets channel 1.
            msg.setMsgChannel(TextUtils.equals(currentUserId, msg.getFromUserID()) ? 1 : 0);
            syncUserInfo(msg);
            // 此处判断是否需要删除指定的会话
            if (msg.getOutFlag() == 2) {
                chatMsgDbManager.deleteSessionQuietly(msg.getThread());
                deleteChatSession(msg.getThread());
            } else {
                chatMsgDbManager.saveSession(msg, msg.getUnread());
            }

        }
        Logger.log("kfffffffffffffff:db保存了");
    }

    /**
     * Bridges the callback-style getHomeList into the emitter. On success it emits exactly two
     * items in order, the row list and then a MsgTimeHolder, followed by completion;
     * onPageVisible's observer depends on that shape.
     */
    private void requestSessionList(ObservableEmitter<Object> emitter, HistoryQuery query) {
        sessionListCall.getHomeList(query, new ResponseCallback<ChatSessionListResponse>() {

            @Override
            public void onFail(KidException e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(ChatSessionListResponse resp) {
                // A null response is treated as a failure with a message-less exception, so
                // onError will show no toast for it.
                if (resp == null) {
                    onFail(new KidException());
                    return;
                }

                if (!resp.getSuccess()) {
                    onFail(new KidException(resp.getMsg()));
                    return;
                }

                // Starts as an empty list so a response without content or result still emits a
                // list and a holder instead of failing.
                ArrayList<ChatSessionMsg> list = new ArrayList<>();

                if (resp.getContent() != null && resp.getContent().getResult() != null) {
                    list = resp.getContent().getResult().getRows();
                }
                for (ChatSessionMsg chatSessionMsg : list) {
                    // Rows with no session id are skipped, so SessionStore keeps whatever it
                    // already had for those threads.
                    if (chatSessionMsg != null && !TextUtils.isEmpty(chatSessionMsg.getSessionId())) {
                        // 记录会话的sessionID
                        SessionStore.save(chatSessionMsg.getThread(), chatSessionMsg.getSessionId());
                    }
                }

                // The holder is emitted even when the response carries no time; the observer then
                // ignores it because the time is empty.
                MsgTimeHolder holder = new MsgTimeHolder();
                if (resp.getContent() != null && resp.getContent().getResult() != null) {
                    holder.setMsgTime(resp.getContent().getResult().getMsgTime());
                }
                emitter.onNext(list);
                emitter.onNext(holder);
                emitter.onComplete();
            }
        });
    }

    // 刷新loading
    private void showLoadingTip() {
        // Network callbacks arrive on an IO thread, so the percentage text is set through the
        // UI-thread post, and only while the fragment is visible.
        postOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isVisible()) {
                    loadingPercentText.setText(String.format(getString(R.string.im_tip_loading_precent), "" + PercentUtils.format("100")));
                }
            }
        });
        // After a one-second delay on the list view's thread, the current user id is stored under
        // "im_user_id" and the loading overlay is hidden. This runs at the end of every fetch,
        // whether it succeeded or failed.
        listView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 保存userId！！！
                ChatPrefs.putPreference(getContext(), "im_user_id", ChatSdk.getInstance().getUserId());

                loadingView.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * 删除聊天会话
     *
     * @param thread
     *            会话的thread
     */
    private void deleteChatSession(String thread) {
        // Does nothing when no GroupChatView singleton is registered; otherwise it hands the
        // thread to that view's showError.
        GroupChatView groupChatView = ModelRegistry.getSingleton(GroupChatView.class);
        if (groupChatView != null) {
            groupChatView.showError(thread);
        }
    }

    private boolean isListEmpty() {
        // True only when the adapter exists, holds no rows, and no non-empty fetch result has been
        // handled since the last onPageVisible reset firstLoad.
        return chatSessionAdapter != null && chatSessionAdapter.getCount() == 0 && firstLoad;
    }

    private void fillShareBundle(ChatMessage chatMessage, Bundle bundle) {

        // Fills the confirm dialog's preview keys according to the body type. A body of any other
        // type, or a null body, leaves the bundle with only its icon, name and title.
        ChatMsgBody chatMsgBody = ShareHelper.extractBody(chatMessage);


        if (chatMsgBody instanceof ChatTextMsgBody) {
            bundle.putString("im_share_dialog_content", ((ChatTextMsgBody) chatMsgBody).getMessage());
        } else if (chatMsgBody instanceof ChatLinkMsgBody) {
            ChatLinkMsgBody linkMsgBody = (ChatLinkMsgBody) chatMsgBody;
            String linkPre = getString(R.string.im_link);
            bundle.putString("im_share_dialog_link", linkMsgBody.getLink());
            // The preview prefers the link's title and falls back to its content when the title is
            // empty; either one is prefixed with the localized link label.
            bundle.putString("im_share_dialog_content", linkPre + (TextUtils.isEmpty(linkMsgBody.getTitle()) ? linkMsgBody.getContent() : linkMsgBody.getTitle()));
        } else if (chatMsgBody instanceof ChatEmjMsgBody) {
            ChatEmjMsgBody emjMsgBody = (ChatEmjMsgBody) chatMsgBody;
            // Sticker previews set "im_share_dialog_pre" to false, and the sticker URL is used as
            // the picture.
            bundle.putBoolean("im_share_dialog_pre", false);
            String stickerUrl = emjMsgBody.getStickerUrl();
            bundle.putString("im_share_dialog_pic", stickerUrl);
        } else if (chatMsgBody instanceof ChatPicMsgBody) {
            ChatPicMsgBody picMsgBody = (ChatPicMsgBody) chatMsgBody;
            String path = picMsgBody.getFilePath();
            if (TextUtils.isEmpty(path)) {
                path = picMsgBody.getWebUrl();
            } else {
                path = "file://" + path;
            }

            bundle.putString("im_share_dialog_pic", path);
        } else if (chatMsgBody instanceof ChatVideoMsgBody) {
            ChatVideoMsgBody videoMsgBody = (ChatVideoMsgBody) chatMsgBody;
            String videoCover = videoMsgBody.getVideoCoverUrl();
            // The cover falls back from the cover URL to the local video file and then to the web
            // URL. The playable URL prefers the local file over the web URL.
            if (TextUtils.isEmpty(videoCover)) {
                videoCover = videoMsgBody.localUrl;
            }
            if (TextUtils.isEmpty(videoCover)) {
                videoCover = videoMsgBody.webUrl;
            }
            String videoUrl = videoMsgBody.localUrl;
            if (TextUtils.isEmpty(videoUrl)) {
                videoUrl = videoMsgBody.getWebUrl();
            }
            bundle.putString("im_share_dialog_pic", videoCover);
            bundle.putString("im_share_dialog_vedio", videoUrl);

        } else if (chatMsgBody instanceof ChatBatchCommodityMsgBody) {
            ChatBatchCommodityMsgBody batchCommodityMsgBody = (ChatBatchCommodityMsgBody) chatMsgBody;
            List<ChatBatchCommodityMsgBody.CommodityItem> skuList = batchCommodityMsgBody.getSkuList();
            // A null SKU list counts as zero items, so the text reads "共0件商品" instead of failing.
            int size = skuList != null ? skuList.size() : 0;
            bundle.putString("im_share_dialog_content",
                    String.format("共%s件商品", size));
        }
    }

    private void initLoaders() {
        List<MsgSessionLoader> loaders = new ArrayList<>();
        loaders.add(new ChatSessionLoaderWithShare());
        // Registers one loader, attached to the host activity with this fragment as the
        // SessionCallback, so the cursors it produces reach onDataLoaded.
        loaderManager.setLoaders(loaders).attach(getActivity(), this).start();
    }

    /**
     * 设置入参
     */
    public static Fragment attachShareArgs(Fragment resp, String shareParams, String transmisParam) {
        // Both keys are read back in initData. Either value may be null, and onSessionItemClick
        // ignores clicks when both are empty.
        Bundle args = new Bundle();
        args.putString("imshareParam", shareParams);
        args.putString("imtransmisParam", transmisParam);
        resp.setArguments(args);
        return resp;
    }

    public static Fragment newInstance(String shareParams, String transmisParam) {
        return attachShareArgs(new KWChatSessionFragmentForTransmis(), shareParams, transmisParam);
    }

    @Override
    public void onPageVisible(boolean isInit) {
        // Without a logged-in user id the fetch is skipped and a re-login is requested with this
        // fragment's hash code; the LoginEvent handler later calls this method again.
        if (TextUtils.isEmpty(ChatSdk.getInstance().getChatParams().getUserId())) {
            // 跳转登录
            reLogin(hashCode(), hashCode());
            return;
        }
        Observable<Object> observable = getSessionObservable();
        // firstLoad is reset before subscribing so that isListEmpty reflects only this fetch's
        // result.
        firstLoad = true;
        observable.subscribe(new Observer<Object>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                Logger.log("kfffffffffffffff:onNext执行了");
                // The two value types come from requestSessionList's emit order: the row list is
                // stored first, then the message time is persisted for later requests.
                if (value instanceof List) {
                    handleSessionResult((List<?>) value);
                }
                if (value instanceof MsgTimeHolder) {

                    MsgTimeHolder holder = (MsgTimeHolder) value;
                    Logger.log("kfffffffffffffff:保存最后时间" + holder.getMsgTime());
                    // Only a non-empty time overwrites the stored last request time, so a response
                    // without a time keeps the previous one.
                    if (!TextUtils.isEmpty(holder.getMsgTime())) {
                        ChatPrefs.setOutHomeListLastRequestTime(holder.getMsgTime());
                    }

                }
            }



            @Override
            public void onError(Throwable e) {
                // Unwraps a CompositeException to its first inner error so the toast shows a real
                // message. An empty composite becomes a plain Exception, whose null message
                // suppresses the toast.
                if (e instanceof CompositeException) {
                    CompositeException compositeException = (CompositeException) e;
                    if (compositeException.getExceptions() != null && compositeException.getExceptions().size() > 0) {
                        e = compositeException.getExceptions().get(0);
                    } else {
                        e = new Exception();
                    }
                }

                final Throwable error = e;

                postOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        stopRefreshing();
                        // The error type becomes 5 when isListEmpty holds and 4 otherwise; the
                        // same rule is applied on completion.
                        emptyLayout.setErrorType(isListEmpty() ? 5 : 4);
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            ToastUtils.showMessage(getActivity(), error.getMessage());
                        }
                    }
                });
                // The overlay is finished on both error and completion so it never stays on screen
                // after a failed fetch.
                showLoadingTip();
            }

            @Override
            public void onComplete() {
                postOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        stopRefreshing();
                        emptyLayout.setErrorType(isListEmpty() ? 5 : 4);
                    }
                });
                showLoadingTip();
            }
        });
    }

    /**
     * onPageVisible obtains its request through this method, which simply returns
     * createSessionRequest's observable.
     */
    public Observable getSessionObservable() {
        return createSessionRequest();
    }

    /**
     * 更新适配器数据
     */
    public void updateAdapterData() {
        // With N cursor rows the adapter receives N + 3 entries: a placeholder object, a
        // SessionTitleItem, a second placeholder, then the rows. For example, 3 sessions give 6
        // entries. With no rows the adapter gets an empty list.
        ArrayList<Object> data = new ArrayList<>();

        if (cursorItems != null && cursorItems.size() > 0) {
            data.add(0, new Object());
            data.add(new SessionTitleItem());
            data.add(data.size(), new Object());
            data.addAll(cursorItems);
        }

        chatSessionAdapter.setData(data);
    }

    /**
     * Re-enables the swipe gesture and clears refreshState; without this, onRefresh would keep
     * returning early.
     */
    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
        }
        refreshState = 0;
    }

    /**
     * Disables the swipe gesture while the spinner shows, so a second pull cannot start during a
     * fetch.
     */
    public void startRefreshing() {

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * 处理最近会话请求结果
     *
     * @param sessionMsgs
     */
    public void handleSessionResult(List<?> sessionMsgs) {
        // An empty result leaves firstLoad true, so isListEmpty can still report an empty list.
        if (sessionMsgs == null || sessionMsgs.isEmpty()) {
            return;
        }

        firstLoad = false;

        // The element type is checked on the first row only, and the list is cast to ArrayList as
        // requestSessionList emits it.
        if (sessionMsgs.get(0) instanceof ChatSessionMsg) {
            ArrayList<ChatSessionMsg> temp = (ArrayList<ChatSessionMsg>) sessionMsgs;
            if (temp != null && temp.size() > 0) {
                saveSessionMessages(temp);
            }
        }
    }

    public void initTitleBar(View view) {
        titleBarLayout = (TitleBarLayout) view.findViewById(R.id.layout_titlebar);
        titleBarLayout.setVisibility(View.VISIBLE);
        titleBarLayout.setLeftIconVisibility(View.VISIBLE);
        titleBarLayout.setBottomDivideView(R.color.title_bar_divide);
        titleBarLayout.setTitleRes(R.string.im_chatsimplesession_title);
        titleBarLayout.setLeftIcon(R.drawable.icon_back);
        titleBarLayout.setLeftIconClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // Each tap increments a per-listener counter; from the tenth tap on, every further tap
        // starts an activity for the fixed intent action.
        titleBarLayout.setOnClickListener(new View.OnClickListener() {

            private int clickCount = 0;

            @Override
            public void onClick(View view) {
                clickCount++;
                if (clickCount > 9) {
                    Intent intent = new Intent();
                    intent.setAction("com.quarinex.elbevia.monitor");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The empty layout starts in type 2 and the loading overlay is hidden before any data
        // arrives.
        emptyLayout.setErrorType(2);
        loadingView.setVisibility(View.GONE);

        Bundle arguments = getArguments();
        if (arguments != null) {
            shareParam = arguments.getString("imshareParam");
            transmisParam = arguments.getString("imtransmisParam");
        }

        chatSessionAdapter = new SessionListAdapter(getContext());
        listView.setAdapter(chatSessionAdapter);

        // Loaders are started before the first fetch, so stored sessions can appear while the
        // network request is running.
        initLoaders();
        onPageVisible(false);

    }

    public void bindListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts list header views, so those are subtracted to get the
                // adapter index of the tapped row.
                Object sessionMsg = chatSessionAdapter.getItem(position - listView.getHeaderViewsCount());
                onSessionItemClick(parent, view, position, id, sessionMsg);
            }
        });

        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, null));
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the empty layout resets it to type 2 and starts a new fetch, acting as a
                // retry.
                emptyLayout.setErrorType(2);
                onPageVisible(false);
            }
        });
    }

    @Override
    public void initDao(Bundle savedInstanceState) {
        chatMsgDbManager = ChatMsgDao.getInstance();
        contactManager = ContactDao.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_session;
    }

    @Override
    public void initView(View view) {
        // Views are looked up before bindListener, which needs listView and emptyLayout to be set.
        initTitleBar(view);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) view.findViewById(R.id.chat_session_listview);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        emptyLayout.setNoDataContent(getString(R.string.im_msgbox_empty_tip));
        loadingView = view.findViewById(R.id.kidim_dialog_loading_view);
        loadingPercentText = view.findViewById(R.id.tv_kidim_precent);
        loadingView.setVisibility(View.GONE);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color);
        }

        bindListener();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netTask = new ChatMemberPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the loaders, cancels any running session-list request, and destroys the member
        // presenter so no callbacks reach the destroyed fragment.
        loaderManager.destroy();
        if (sessionListCall != null) {
            sessionListCall.cancel();
        }

        if (netTask != null) {
            netTask.destroy();
        }

    }

    /**
     * A login event reruns the fetch, which covers the re-login request made when no user id was
     * present.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        onPageVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onRefresh() {

        // 如果正在刷新，则直接返回
        if (refreshState == 1)
            return;

        // Scrolls to the top and locks refreshing before the fetch starts; onComplete and onError
        // undo the lock.
        listView.setSelection(0);
        startRefreshing();
        refreshState = 1;
        onPageVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public Observable createSessionRequest() {
        return Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // One request asks for every session from offset 0, using Integer.MAX_VALUE as the
                // limit, for the current user and app code.
                HistoryQuery query = new HistoryQuery();
                query.setUserId(ChatSdk.getInstance().getUserId());
                query.setAppCode(ChatSdk.getInstance().getAppCode());
                query.setStart(0);
                query.setLimit(Integer.MAX_VALUE);
                requestSessionList(emitter, query);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * item点击
     */
    public void onSessionItemClick(AdapterView<?> parent, View view, int position, long id, Object sessionMsgO) {
        // With neither a share nor a forward parameter there is nothing to send, so clicks do
        // nothing.
        if (TextUtils.isEmpty(shareParam) && TextUtils.isEmpty(transmisParam)) {
            return;
        }
        if (sessionMsgO instanceof ChatSessionMsg) {
            // 点对点转发或是群聊转发
            final ChatSessionMsg sessionMsg = (ChatSessionMsg) sessionMsgO;
            FragmentActivity activity = getActivity();
            if (activity != null && (activity instanceof FragmentActivity)) {
                // Only rows whose view tag is a ViewHolder2 open the dialog; its avatar and group
                // name become the dialog's icon and name. Clicks on the placeholder or title rows
                // fail these checks and are ignored.
                if (view.getTag() == null) {
                    return;
                }
                if (view.getTag() instanceof SessionListAdapter.ViewHolder2) {
                    // 创建bundle;

                    SessionListAdapter.ViewHolder2 holder2 = (SessionListAdapter.ViewHolder2) view.getTag();
                    final Bundle bundle = new Bundle();
                    bundle.putString("im_share_dialog_icon", holder2.avatarUrl);
                    bundle.putString("im_share_dialog_name", holder2.groupName);

                    final KWShareTipDialog instance = new KWShareTipDialog();
                    instance.setArguments(bundle);
                    instance.show(getChildFragmentManager(), null);

                    // 先分享的,在转发
                    if (!TextUtils.isEmpty(shareParam)) {
                        try {
                            final ShareParam requestParam = JSON.parseObject(shareParam, ShareParam.class);
                            String linkPre = getString(R.string.im_link);
                            bundle.putString("im_share_dialog_title", getString(R.string.im_share_to));
                            bundle.putString("im_share_dialog_content", linkPre + (TextUtils.isEmpty(requestParam.getTitle()) ? requestParam.getContent() : requestParam.getTitle()));
                            bundle.putString("im_share_dialog_link", requestParam.getLink());

                            // When both the IM info and the recommendation key are present, only
                            // an IM info with msgType "505" changes the payload: its msgContent
                            // gains the key and is sent as type 505. Any other msgType leaves
                            // shareMsgType and shareContent as they were. Without both values, the
                            // raw share JSON is sent as type 600.
                            if (!TextUtils.isEmpty(requestParam.getImInfo()) && !TextUtils.isEmpty(requestParam.getHserecomkey())) {
                                // 普通情况转发判断
                                JSONObject jsonobject = JSON.parseObject(requestParam.getImInfo());
                                if (jsonobject != null) {
                                    // 505单独处理
                                    String msgType = jsonobject.getString("msgType");
                                    if (TextUtils.equals(msgType, "505")) {
                                        JSONObject jobjContent = jsonobject.getJSONObject("msgContent");
                                        if (jobjContent != null) {
                                            jobjContent.put("hserecomkey", requestParam.getHserecomkey());
                                            shareContent = jobjContent.toJSONString();
                                            shareMsgType = 505;
                                        }
                                    }

                                }
                            } else {
                                shareMsgType = 600;
                                shareContent = shareParam;
                            }

                        } catch (Exception e) {
                        }

                    } else {
                        // Forwarding copies the original message's content type and content
                        // unchanged.
                        // Read as the message class that was written (its keys are msgType, msgContent).
                        ChatMessage chatMessage = JSON.parseObject(transmisParam, ChatMsg.class);
                        // A forward reuses the original message: the dialog preview comes from its
                        // body, and the content type and content are sent unchanged.
                        bundle.putString("im_share_dialog_title", getString(R.string.im_send_to));
                        fillShareBundle(chatMessage, bundle);
                        shareMsgType = chatMessage.getContentType();
                        shareContent = chatMessage.getMsgContent();
                    }
                    instance.setKwimShareDelegate(new KWShareTipDialog.OnShareOkListener() {

                        @Override
                        public void onConfirm() {
                            // Reads shareMsgType and shareContent at confirm time, so the values
                            // prepared by the latest click are the ones sent. The target comes
                            // from the clicked session's scene type, thread and target user, and
                            // this fragment is passed as the MessageListener.
                            ShareHelper.send(new ShareHelper.ShareRequest.Builder().activity(KWChatSessionFragmentForTransmis.this.getActivity()).msgType(shareMsgType).content(shareContent).sceneType(sessionMsg.getSceneType()).thread(sessionMsg.getThread()).targetUserId(sessionMsg.getTargetUserID()).build(), KWChatSessionFragmentForTransmis.this);

                        }
                    });

                }

            }
        }
    }

    /**
     * Written by onSessionItemClick and read when the dialog is confirmed; they are shared across
     * clicks.
     */
    public int shareMsgType;
    public String shareContent;

    public void onEventMainThread(KWExitAndDelGroupEvent event) {
        // Events without a session key are ignored. Otherwise the session is removed locally and
        // the registered GroupChatView is notified, the same as an out flag of 2 during a fetch.
        if (event == null || TextUtils.isEmpty(event.getBk())) {
            return;
        }
        ChatMsgDao.getInstance().deleteSessionQuietly(event.getBk());

        deleteChatSession(event.getBk());
    }

    @Override
    public void onMessageEvent(final BaseEvent event) {
        // Posted to uiHandler so the toast and finish run on the fragment's thread. The event is
        // dropped if the activity is gone or finishing.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || event == null) {
                    return;
                }
                // Code 0 shows the send-success toast and closes the activity. Any other code
                // shows the event's message and keeps the picker open so another session can be
                // chosen.
                if (event.getCode() == 0) {
                    EventBusHelper.register(event.getTarget());
                    ToastUtils.showToast(ChatSdk.getInstance().getContext(), R.string.im_send_success);
                    activity.finish();
                } else {
                    ToastUtils.showMessage(ChatSdk.getInstance().getContext(), event.getMessage());
                }

            }
        });
    }

    @Override
    public void onDataReset(Uri vUri) {

    }

    @Override
    public void onDataLoaded(Cursor cursor, Uri vUri) {
        // Only the chat-session URI replaces cursorItems. A notice-session cursor is accepted but
        // unused, yet the adapter is still rebuilt from the previous items.
        if (ChatSessionUris.VIEW_CHAT_SESSION_URI.equals(vUri)) {
            // 聊天会话
            cursorItems = SessionLoaderManager.parseCursor(cursor);
        } else if (NoticeSessionTable.CONTENT_URI.equals(vUri)) {
            // 通知会话
        }
        updateAdapterData();

        // The empty layout is switched to type 4 once the list is no longer considered empty;
        // otherwise it keeps the type set by the fetch callbacks.
        if (!isListEmpty()) {
            emptyLayout.setErrorType(4);
        }
    }
}
