/*
 * Runs a chat screen that connects an input bar, emoji and plus panels and a pull-to-load message
 * list to a send dispatcher, a paging helper and storage and network hooks that subclasses supply.
 * initParams reads the intent, falls back to a default scene type and creates the managers that
 * initView later binds to the panels and adapter. onInitUi then either hands off to initData when
 * no businessKey is known, or restores the saved draft for that conversation. Incoming messages
 * arrive through onMessageEvent and the onEventMainThread handlers, are filtered by businessKey,
 * and reach the list as codes posted to handler3; messages inserted before the first load
 * completes wait in pendingMsgs until flushPendingMsgs replays them. The cached preload, local
 * history, draft and photo compression run as AsyncTasks on a cached thread pool, which onDestroy
 * shuts down along with the dispatcher, the HTTP client and the handler queue.
 */
package com.quarinex.kidim.base.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import app.chat.BaseEvent;
import app.chat.ChatDispatcher;
import app.chat.ChatEvent;
import app.chat.ChatSdk;
import app.chat.MessageListener;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.quarinex.album.model.Photo;
import com.quarinex.kidim.R;
import com.quarinex.kidim.base.bridge.socket.KWChatMsgReadEvent;
import com.quarinex.kidim.base.remind.KWIMAppResumeEvent;
import com.quarinex.kidim.base.remind.KWIMSocketChangeEvent;
import com.quarinex.kidim.base.ui.emoj.EmojiBottomPannel;
import com.quarinex.kidim.base.ui.view.KWImInputBar;
import com.quarinex.kidim.msg.model.ChatDraftMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatNotSupportMsgBody;
import com.quarinex.kidim.ui.chat.ShareIMPicture;
import com.quarinex.kidim.ui.chat.ShareIMVideo;
import com.quarinex.kidim.ui.event.KWIMCloseChatEvent;
import com.quarinex.kidim.ui.event.KWSelectPhraseBookEvent;
import density.DensityUtil;
import com.quarinex.kidim.ui.view.ChatPullToLoadMoreListView;
import com.quarinex.kidim.ui.view.ImBottomPannel;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.chat4.ChatMessagePresenter;
import app.chat4.ChatMessageView;
import app.chat4.ListScroller;

import app.device.MediaPathUtils;
import app.device.PhotoCompressTask;
import app.device.TextWatcherAdapter;

import app.chat.common.ServerTimeSync;

import app.im.client.InstrumentHost;

import app.chat.msg.ChatMsgFactory;
import app.chat.msg.ChatMsgUtils;

import app.chat.store.ContactDao;
import app.chat.store.ResolverStore;

import app.event.EventBusHelper;

import app.event.HighPriorityHeartBeat;

import chat.msg.body.LinkMsgBuilder;

import chat.msgbody2.ChatMsgBodyFactory;

import chat.api2.ChatApiClient;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.ChatContract;
import chat.adapter2.ChatHandler;
import app.chat.api.ChatListView;

import sender.DefaultMessageSender;
import sender.MessageSender;

import album.sdk.AlbumManager;

import picker.AlbumResultParser;

import keyboard.KeyboardHelper;
import keyboard.PanelSwitchHelper;

import statusbar.StatusBarHelper;
import statusbar.StatusBarSupport;

import message.ChatMessage;

import org.json.JSONObject;

/**
 * Base class for chat screens. T is the store type behind chatPresenter and S the HTTP client type
 * behind chatHttpService, and subclass factory methods produce both. The class acts as its own
 * ChatListView, MessageListener and sender callback, so the dispatcher, the paging helper and the
 * message sender all report back into this instance.
 */
public abstract class KWIMCommChatActivity<T extends ResolverStore, S extends ChatApiClient> extends KWChatInputActivity
        implements View.OnClickListener, MessageSender.Callback, MessageListener,
        HighPriorityHeartBeat, KWImInputBar.OnInputActionListener,
        EmojiBottomPannel.EmojiItemListener, ChatListView<ChatMsg> {

    /**
     * Log tag built from the concrete subclass's simple name, so each log line names the actual
     * screen.
     */
    public final String tag = this.getClass().getSimpleName();

    /**
     * Holds 15, the same page size that loadMoreMessages requests.
     */
    public final int pageSize = 15;

    /**
     * Intent extra key that onNewIntent reads to tell whether a new intent targets the
     * conversation already shown.
     */
    public final String businessKeyExtra = "businesskey";

    public String sceneType;
    /**
     * Peer id. It starts empty and is stamped on draft messages and handed to the paging helper.
     */
    public String targetId = "";
    /**
     * Conversation key. While it is empty, loadChat defers to initData, and
     * onEventMainThread(ChatMsg) queues incoming messages instead of showing them.
     */
    public String businessKey = "";

    /**
     * Builds and sends text, voice, emoji, image, video and raw bodies, reporting back to this
     * activity as its callback.
     */
    public MessageSender messageSender = new DefaultMessageSender(this);
    /**
     * Set by LoadDraftTask when the restored draft is exactly "@".
     */
    public boolean atMentionPending = false;
    /**
     * Gate for insertItem: while it is false, inserted messages are only queued. flushPendingMsgs
     * sets it to true, and nothing in this class clears it.
     */
    public boolean isFlushingPending;
    /**
     * Messages held back until the first load completes. insertItem and onEventMainThread(ChatMsg)
     * add to it, and flushPendingMsgs drains it.
     */
    public List<ChatMsg> pendingMsgs = new CopyOnWriteArrayList<>();
    /**
     * The latest history load, kept so that onDestroy can cancel it.
     */
    public KWIMCommChatActivity<T, S>.LoadHistoryTask loadTask;
    public ChatPullToLoadMoreListView chatListWrapper;

    public S chatHttpService;
    public T chatPresenter;
    public ContactDao chatManager;
    public ChatDispatcher chatSendManager;
    public BaseChatAdapter<ChatMsg> chatAdapter;
    /**
     * Cached thread pool created in initManagers. The preload, history, draft and photo
     * compression tasks run on it, and onDestroy shuts it down.
     */
    public ExecutorService executor;

    public KPSwitchPanelLinearLayout panelRoot;
    public View subPanel1;
    public View subPanel2;
    public View socketTipView;

    public ListView listView;
    public ListScroller kwimBaseChatWidget;
    public ChatMessagePresenter selectorHelper;
    /**
     * Decides whether touching the list collapses the panels; see the touch listener in
     * initPanelListeners.
     */
    public boolean autoScroll = true;
    public EmojiBottomPannel emojiPannel;
    public ImBottomPannel bottomPannel;
    public EditText editView;
    public View editLayout;
    public View plusEmojiView;
    public View plusMainPannelView;
    public View sendView;

    /**
     * Main-thread handler for the numeric message codes posted throughout this class. onDestroy
     * drops every pending message and callback on it.
     */
    public Handler handler3 = new ChatHandler<>(this);
    public TitleBarLayout titleBar;

    /**
     * Keeps editLayout enabled exactly while the text field has focus; initView starts it
     * disabled.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            editLayout.setEnabled(hasFocus);
        }
    };

    /**
     * Shows the send button whenever the field has text, and passes raw changes on to the
     * onInputTextChanged hook.
     */
    public TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            updateSendButton(s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            onInputTextChanged(s, start, before, count);
        }
    };

    /**
     * Fills the fields that initView later hands to the panels and adapter (sceneType,
     * chatHttpService, chatSendManager), so it has to run first. If the intent gives no scene
     * type, getDefaultSceneType() supplies one.
     */
    @Override
    public void initParams(Bundle bundle) {
        parseIntent(getIntent());
        if (TextUtils.isEmpty(sceneType)) {
            sceneType = getDefaultSceneType();
        }
        initManagers();
    }

    public KWImInputBar imInputBar;

    /**
     * The input bar of the screen's layout, looked up once by its id kidim_input_bar.
     */
    public KWImInputBar getImInputBar() {
        // The lookup is cached only once it succeeds. A call made before the layout is set finds
        // nothing, and the next call tries again.
        if (imInputBar == null) {
            imInputBar = (KWImInputBar) findViewById(R.id.kidim_input_bar);
        }
        return imInputBar;
    }

    /**
     * Creates the HTTP client, the thread pool, the presenter, the contact store singleton and the
     * dispatcher. It then registers this activity as the dispatcher's listener so that dispatcher
     * events reach onMessageEvent; onDestroy removes that listener and releases the dispatcher.
     */
    private void initManagers() {
        chatHttpService = createChatHttpService();
        executor = Executors.newCachedThreadPool();
        chatPresenter = createChatPresenter();
        chatManager = ContactDao.getInstance();
        chatSendManager = createChatSendManager();
        chatSendManager.addListener(this);
    }

    @Override
    public void initView(View contentView) {
        // subPanel1 and subPanel2 below are looked up by the same ids as bottomPannel and
        // emojiPannel, so each pair names one view: the plus panel and the emoji panel.
        panelRoot = (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
        getImInputBar().bindInputListener(panelRoot, this);
        subPanel1 = panelRoot.findViewById(R.id.sub_panel_1);
        subPanel2 = panelRoot.findViewById(R.id.sub_panel_2);

        chatListWrapper = (ChatPullToLoadMoreListView) findViewById(R.id.chat_listview_wrapper);
        listView = chatListWrapper.getListView();

        plusMainPannelView = getImInputBar().getPlusMainPannelView();
        editView = getImInputBar().getEditView();
        editLayout = getImInputBar().getEditLayout();
        // Stays disabled until the text field gains focus; see focusListener.
        editLayout.setEnabled(false);
        plusEmojiView = getImInputBar().getPlusEmojiView();
        sendView = getImInputBar().getSendView();

        bottomPannel = (ImBottomPannel) findViewById(R.id.sub_panel_1);
        bottomPannel.init(getPanelBusinessType(), getSupportFragmentManager(), chatHttpService,
                sceneType);
        emojiPannel = (EmojiBottomPannel) findViewById(R.id.sub_panel_2);
        emojiPannel.setUp(getSupportFragmentManager(), this, sceneType);
        // ListScroller scrolls the list through handler3, and the paging helper created later
        // reuses it.
        kwimBaseChatWidget = new ListScroller(handler3, listView);
        // The subclass supplies the adapter, which gets the audio player and the dispatcher before
        // it is attached to the list.
        chatAdapter = createChatAdapter();
        chatAdapter.setAudioPlayManager(getAudioPlayer());
        chatAdapter.setChatSendManager(chatSendManager);
        listView.setAdapter(chatAdapter);
        initTitleBar();
    }

    @Override
    public void onInitUi(Bundle bundle) {
        initPanelListeners();
        loadChat();
    }

    /**
     * Two paths. With no businessKey, the subclass's initData takes over. With a key, code 1024 is
     * posted to handler3 and the saved draft is restored in the background.
     */
    private void loadChat() {
        getImInputBar().setmSenceType(sceneType);
        if (TextUtils.isEmpty(businessKey)) {
            initData();
        } else {
            notifyLoadDone();
            loadDraft();
        }
    }

    public void initPanelListeners() {
        // Each time the keyboard opens, code 1014 is posted to handler3, the same code used when a
        // panel opens or closes.
        KeyboardHelper.bind(this, panelRoot, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardStateChanged(boolean visible) {
                getImInputBar().onKeyboardVisibilityChanged(visible);
                if (visible) {
                    handler3.sendEmptyMessage(1014);
                }
            }
        });
        // The emoji button toggles subPanel2 and the plus button toggles subPanel1, both inside
        // panelRoot, with editView as the text field.
        PanelSwitchHelper.bind(panelRoot, editView, new PanelSwitchHelper.PanelVisibilityListener() {
            @Override
            public void onPanelVisibilityChanged(boolean visible) {
                KWIMCommChatActivity.this.onPanelVisibilityChanged(visible);
            }
        }, new PanelSwitchHelper.ViewPair(subPanel2, plusEmojiView),
                new PanelSwitchHelper.ViewPair(subPanel1, plusMainPannelView));
        // Touching the list collapses any open panel and unchecks the emoji button, but only while
        // autoScroll is true. Lifting or cancelling the touch sets autoScroll back to true, so
        // disableAutoScroll suppresses the collapse for the rest of one gesture. Returning false
        // lets the list still scroll.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (autoScroll) {
                        hidePanel();
                        getImInputBar().uncheckEmoji();
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP) {
                    autoScroll = true;
                }
                return false;
            }
        });
        editView.addTextChangedListener(textWatcher);
        editView.setOnFocusChangeListener(focusListener);
        // Pulling the list down pages in older messages, starting from the oldest one shown.
        chatListWrapper.setOnRefreshListener(new ChatPullToLoadMoreListView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreMessages(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // activityCreated is true here, so showType "1" opens the keyboard through the window's
        // soft-input state rather than by focusing editView.
        applySoftInputMode(getIntent().getStringExtra("keyshowtype"), true);
        // Posts this activity as a sticky event; onDestroy removes it.
        EventBusHelper.postSticky(this);
        findSocketTipView();
        // The tip stays visible until InstrumentHost reports that it is initialized, and after
        // that follows KWIMSocketChangeEvent. Tapping the tip asks the instrument to connect.
        updateSocketTip();
        bindSocketTipClick();
        if (StatusBarSupport.isSupported(this)) {
            StatusBarHelper.setStatusBarColor(this,
                    getResources().getColor(R.color.bzui_titlebar_bg_color), 0);
        }
    }

    private void findSocketTipView() {
        socketTipView = this.findViewById(R.id.socketTipTv);
    }

    private void updateSocketTip() {
        if (socketTipView != null) {
            if (InstrumentHost.sInitialized) {
                socketTipView.setVisibility(View.GONE);
            } else {
                socketTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindSocketTipClick() {
        if (socketTipView != null) {
            socketTipView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the socket tip is handled, and the connect call is skipped while the host or its
        // instrument is absent.
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.socketTipTv) {
            InstrumentHost host = InstrumentHost.sInstance;
            if (host != null && host.getInstrument() != null) {
                InstrumentHost.sInstance.getInstrument().connect();
            }
        }
    }

    /**
     * Online hides the tip and offline shows it. Nothing happens when the layout has no tip view.
     */
    public void onEventMainThread(KWIMSocketChangeEvent event) {
        if (event != null && socketTipView != null) {
            if (event.isKwOnline()) {
                socketTipView.setVisibility(View.GONE);
            } else {
                socketTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown steps: clear the chatting thread, remove the sticky event, and cancel history
        // loading. Then detach and release the dispatcher before clearing the adapter, stop the
        // pool from accepting new tasks, and cancel HTTP calls.
        ChatSdk.getInstance().setChattingThread("");
        EventBusHelper.removeStickyEvent(this);
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        if (chatSendManager != null) {
            chatSendManager.removeListener(this);
            chatSendManager.release();
        }
        if (chatAdapter != null) {
            chatAdapter.clearDatas(false);
        }
        if (executor != null) {
            executor.shutdown();
        }
        if (chatHttpService != null) {
            chatHttpService.cancel();
        }
        // Dropping every queued message and runnable keeps delayed work, such as the 200 ms sends
        // and list inserts, from touching views after destroy.
        handler3.removeCallbacksAndMessages(null);
    }

    /**
     * Reopening the same conversation is ignored. A different one is kept only if parseIntent
     * accepts it, after which the title bar and input are reset and the chat data is loaded
     * again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Log.i(tag, "onNewIntent execute");
        super.onNewIntent(intent);
        // Compares the new intent's businesskey extra with the current key. Equal keys stop here,
        // before the soft-input mode is touched.
        if (TextUtils.equals(intent.getStringExtra(businessKeyExtra), businessKey)) {
            return;
        }
        // activityCreated is false here, so showType "1" focuses editView and shows the keyboard
        // directly.
        applySoftInputMode(intent.getStringExtra("keyshowtype"), false);
        if (!parseIntent(intent)) {
            return;
        }
        resetChat();
        loadChat();
    }

    @Override
    public void onPause() {
        // Hides the keyboard before the activity leaves the foreground.
        KeyboardHelper.hideKeyboard(editView);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Passes EventBusHelper.register a close event tagged with provideId(). The
        // KWIMCloseChatEvent handler below finishes a screen only when the event's id differs from
        // that screen's own id.
        EventBusHelper.register(new KWIMCloseChatEvent(provideId()));
        super.onResume();
        // Each resume reloads the cache, runs the subclass sync and the resume hook, then reports
        // the screen entry with the intent's refer URL, which may be null.
        preloadMessages();
        syncOnResume();
        onResumeHook();
        String refer_url = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.base.ui.activity.KWIMCommChatActivity",
                "com.quarinex.kidim.base.ui.activity.KWIMCommChatActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, refer_url);
    }

    /**
     * Runs loadCachedMessages on the pool; the task skips it while there is no presenter or
     * businessKey.
     */
    public void preloadMessages() {
        PreloadMessagesTask preloadMessagesTask = new PreloadMessagesTask();
        preloadMessagesTask.executeOnExecutor(executor, new Void[]{});
    }

    public void loadDraft() {
        new LoadDraftTask().executeOnExecutor(executor, new Void[]{});
    }

    /**
     * Shows the text input when a panel appears and posts code 1014, as the keyboard listener
     * does.
     */
    public void onPanelVisibilityChanged(boolean visible) {
        getImInputBar().showTextInput(visible);
        handler3.sendEmptyMessage(1014);
    }

    /**
     * Lets onNewIntent switch conversations. Title actions are removed before initTitleBar reruns
     * initTitleBarExtras, and input is re-enabled. The paging helper is dropped because it
     * captured the old sceneType and targetId; loadMessages builds a fresh one on next use.
     */
    public void resetChat() {
        if (titleBar != null) {
            titleBar.removeAllActions();
        }
        if (getImInputBar() != null) {
            getImInputBar().enableInput();
        }
        selectorHelper = null;
        initTitleBar();
    }

    /**
     * Called on the main thread from sendOrResend and on a pool thread from ForwardMessagesTask;
     * kind is 0 at every call in this class.
     */
    public abstract void sendMessage(ChatMsg msg, int kind);

    /**
     * Used on exit. Typed text goes to sendMessage wrapped as a draft-body message. With an empty
     * field, the newest real message goes to resendMessage instead. Example: items with ids [7, 9,
     * 0], where 0 is a local entry: the scan starts at index 2, rejects id 0, and stops at id 9 if
     * that message's sceneType is set.
     */
    public void sendOrResend() {
        String content = editView.getText().toString();
        if (!"".equals(content)) {
            sendMessage(buildDraftMsg(content), 0);
        } else if (chatAdapter.getCount() > 0) {
            ChatMsg lastMsg = null;
            for (int i = chatAdapter.getCount() - 1; i >= 0; i--) {
                lastMsg = chatAdapter.getItem(i);
                //最近一条真实消息
                if (lastMsg.getId() > 0 && !TextUtils.isEmpty(lastMsg.sceneType)) {
                    break;
                }
                // Resetting here means a scan that finds nothing ends with lastMsg null and
                // resends nothing.
                lastMsg = null;
            }
            if (lastMsg != null) {
                resendMessage(lastMsg);
            }
        }
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public void onEmojiSelected(String key, String emojiContent) {
        KWImInputBar inputBar = getImInputBar();
        if (inputBar != null) {
            // Puts only the emoji's key into the draft as a tag. Sized emoji skip the draft and
            // are sent at once.
            inputBar.insertTag(key);
        }
    }

    @Override
    public void onSizedEmojiSelected(String key, String emojiContent, int w, int h) {
        messageSender.sendSizedEmoji(key, emojiContent, w, h);
    }

    @Override
    public void onSendText(String text) {
        messageSender.sendText(text);
    }

    @Override
    public void onVoiceRecorded(int duration, String path) {
        messageSender.sendVoice(path, duration, 0);
    }

    @Override
    public String getLocalPath(String path) {
        return "";
    }

    /**
     * Returns null while the adapter does not exist yet, e.g. before initView.
     */
    public ChatMsg getLastMessage() {
        if (chatAdapter != null) {
            return chatAdapter.getLastMsg();
        }
        return null;
    }

    /**
     * Builds an outgoing message whose body holds the draft text, stamped with the
     * server-synchronised clock and with this conversation's target, user and key. It is then
     * passed with the last shown message, which is null on an empty list, to
     * ChatMsgUtils.syncDateWith.
     */
    private ChatMsg buildDraftMsg(String draft) {
        ChatDraftMsgBody body = ChatMsgFactory.newDraftMsgBody(draft);
        ChatMsg lastMsg = getLastMessage();
        long now = ServerTimeSync.getCurrentTimeMillis();
        int chatType = getChatType();
        ChatMsg msg = ChatMsgFactory.newSentMsg(body, targetId, ChatSdk.getInstance().getUserId(), "", businessKey, chatType, 2147483646, now);
        ChatMsgUtils.syncDateWith(msg, lastMsg);
        msg.sceneType = sceneType;
        return msg;
    }

    /**
     * Takes the same path as a body arriving on the event bus: it is sent after 200 ms through
     * handler3.
     */
    public void sendMsgBody(ChatMsgBody msg) {
        onEventMainThread(msg);
    }

    /**
     * Wires the paging helper to the adapter, list wrapper, handler and scroller, and captures
     * sceneType and targetId as they are at this moment. Its callbacks route forwarded batches to
     * ForwardMessagesTask, replaced selections to onSelectionChanged, and load completion to
     * flushPendingMsgs.
     */
    private ChatMessagePresenter createSelectorHelper() {
        ChatMessagePresenter selectorHelper = new ChatMessagePresenter();
        selectorHelper.setiChatActivityHandler(this);
        selectorHelper.setKwimBaseChatWiget(kwimBaseChatWidget);
        selectorHelper.setKwimSelectorDelegate(new ChatMessageView() {
            @Override
            public void appendMessages(List<ChatMsg> datas) {
                // Runs on the shared AsyncTask pool rather than executor, so it does not depend on
                // the activity's pool, which onDestroy shuts down.
                new ForwardMessagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, datas);
            }

            @Override
            public void setMessages(List<ChatMsg> datas, boolean newAdded) {
                onSelectionChanged(datas, newAdded);
            }

            @Override
            public void onLoadComplete() {
                flushPendingMsgs();
            }
        });
        selectorHelper.setmAdapter(chatAdapter);
        selectorHelper.setmChatHttpService(chatHttpService);
        selectorHelper.setmChatPullToLoadMoreListView(chatListWrapper);
        selectorHelper.setmHandler(handler3);
        selectorHelper.setmSceneType(sceneType);
        selectorHelper.setmChatTargetID(targetId);
        return selectorHelper;
    }

    public abstract void onSelectionChanged(List<ChatMsg> datas, boolean newAdded);

    /**
     * Creates the helper lazily, both on first use and after resetChat.
     */
    public void loadMessages(boolean setSelection, String businessKey,
            String fromMsgId, int limit, boolean isNewPage, String layoutFromId) {
        if (selectorHelper == null) {
            selectorHelper = createSelectorHelper();
        }
        selectorHelper.loadMessages(setSelection, businessKey, fromMsgId, limit, isNewPage, layoutFromId);
    }

    public void notifyLoadDone() {
        handler3.sendEmptyMessage(1024);
    }

    /**
     * Targets position getCount(), one past the last index, to reach the end of the list.
     */
    @Override
    public void setSelectionToBottom(boolean isSmooth) {
        if (isSmooth) {
            listView.smoothScrollToPosition(chatAdapter.getCount());
        } else {
            listView.setSelection(chatAdapter.getCount());
        }
    }

    @Override
    public void setSelectionFromTop(int position, int from) {
        listView.setSelectionFromTop(position, from);
    }

    @Override
    public BaseChatAdapter getChatAdapter() {
        return chatAdapter;
    }

    @Override
    public String getSceneType() {
        return sceneType;
    }

    @Override
    public ChatContract.ChatBusinessType getChatBusinessType() {
        return ChatContract.ChatBusinessType.NORMAL;
    }

    @Override
    public String getBusinessKey() {
        return businessKey;
    }

    /**
     * For showType "1" at creation, the window asks for a visible keyboard with resize, then
     * switches the state to hidden after 2000 ms (still resizing), so the request covers only that
     * first showing. For "1" on a later intent, the keyboard is shown for editView. "4" opens the
     * panel; any other value, including null, hides it.
     */
    public void applySoftInputMode(String showType, boolean activityCreated) {
        if (TextUtils.equals(showType, "1")) {
            if (!activityCreated) {
                KeyboardHelper.showKeyboard(editView);
            } else {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    }
                }, 2000);
            }
        } else if (TextUtils.equals(showType, "4")) {
            PanelSwitchHelper.showPanel(panelRoot);
        } else {
            hidePanel();
        }
    }

    public void hidePanel() {
        PanelSwitchHelper.hidePanel(panelRoot);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request 998 (one item from AlbumResultParser) and request 999 (a list from
        // AlbumManager). A null result returns before the panel is hidden.
        if (requestCode == 999 || requestCode == 998) {
            if (data == null) {
                return;
            }
            hidePanel();
            List<Photo> list = new ArrayList<>();
            if (requestCode == 998) {
                Photo photo = AlbumResultParser.getPhotoFromIntent(data);
                if (photo != null) {
                    if (photo.isVideo()) {
                        getString(R.string.im_longpress_camera);
                    } else {
                        getString(R.string.im_click_camera);
                    }
                    list.add(photo);
                }
            } else {
                list = AlbumManager.getPhotos(data);
            }
            // Each video is sent by its resolved file path and duration. Each photo starts its own
            // compression task. Entries without a media URI are skipped.
            if (list != null && list.size() > 0) {
                for (Photo photo : list) {
                    if (photo != null && photo.getMediaUri() != null) {
                        if (photo.isVideo()) {
                            String path = MediaPathUtils.getPathFromUri(getContext(), photo.getMediaUri());
                            messageSender.sendVideo(path, null, photo.duration);
                        } else {
                            sendPhotos(photo);
                        }
                    }
                }
            }
        }
    }

    /**
     * With setSelection true, the request is the first page after the local history and has no
     * anchor. With false, it anchors at the oldest shown message's packet id to page further back.
     * Either way, 15 messages are requested with isNewPage false.
     */
    public void loadMoreMessages(boolean setSelection) {
        String fromMsgId = null;
        if (!setSelection) {
            ChatMsg oldMsg = chatAdapter.getOldMsg();
            fromMsgId = oldMsg != null ? oldMsg.msgPacketId : null;
        }
        loadMessages(setSelection, businessKey, fromMsgId, 15, false, null);
    }

    /**
     * Asks for up to 5000 messages newer than the newest shown one. A numeric packet id is raised
     * by one before being passed as layoutFromId, e.g. "1042" becomes "1043". A non-numeric id is
     * passed unchanged, and with no messages the id is null.
     */
    public void loadNewMessages() {
        if (chatAdapter == null) {
            return;
        }
        String fromNewMsgId = null;
        ChatMsg newMsg = chatAdapter.getNewMsg();
        if (newMsg != null) {
            fromNewMsgId = newMsg.msgPacketId;
            if (!TextUtils.isEmpty(fromNewMsgId) && TextUtils.isDigitsOnly(fromNewMsgId)) {
                long longId = Long.parseLong(fromNewMsgId);
                fromNewMsgId = "" + (longId + 1);
            }
        }
        loadMessages(false, businessKey, null, 5000, true, fromNewMsgId);
    }

    /**
     * Handles only ChatEvents whose target thread is null or matches businessKey ignoring case;
     * the target is cast to ChatMessage. Each event becomes a handler3 code, so the list work runs
     * on the handler's thread.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        if (!(event instanceof ChatEvent)) {
            return;
        }
        ChatEvent e = (ChatEvent) event;
        ChatMessage target = (ChatMessage) e.getTarget();
        String thread = target.getThread();
        if (thread == null || thread.equalsIgnoreCase(businessKey)) {
            int ev = e.getEvent();
            int code = e.getCode();
            switch (ev) {
                // Event 1: code 0 posts 1003. Any other code posts 1004, carrying the code as arg1
                // and the event message as obj.
                case 1:
                    if (code == 0) {
                        handler3.sendEmptyMessage(1003);
                    } else {
                        handler3.sendMessage(handler3.obtainMessage(1004, code, 0, e.getMessage()));
                    }
                    break;
                // Event 5: any queued 1012 is removed before posting, so a burst of these events
                // leaves at most one 1012 pending.
                case 5:
                    handler3.removeMessages(1012);
                    handler3.sendEmptyMessage(1012);
                    break;
                // Event 2: on success the target is posted as 1005, unless the adapter already
                // holds its id; on failure 1006 is posted. Other event numbers are ignored.
                case 2:
                    if (code == 0) {
                        if (!chatAdapter.containsMsgId(target)) {
                            handler3.sendMessage(handler3.obtainMessage(1005, target));
                        }
                    } else {
                        handler3.sendEmptyMessage(1006);
                    }
                    break;
            }
        }
    }

    /**
     * Runs once. The first call replays a snapshot of the queue through
     * onEventMainThread(ChatMsg), clears the queue and returns true; later calls return false. The
     * flag is set before the replay, so insertItem calls from then on go straight to the adapter.
     */
    public boolean flushPendingMsgs() {
        if (isFlushingPending) {
            return false;
        }
        isFlushingPending = true;
        for (ChatMsg msg : new ArrayList<>(pendingMsgs)) {
            onEventMainThread(msg);
        }
        pendingMsgs.clear();
        return true;
    }

    @Override
    public void insertItem(ChatMsg msg, boolean send, boolean insertHead) {
        // Until the first flush, messages are only queued.
        if (!isFlushingPending) {
            pendingMsgs.add(msg);
            return;
        }
        chatAdapter.addMsg(msg, send, insertHead);
        // Follows new messages only when the user is near the bottom. With 20 items after the add,
        // a last visible position of 18 or more scrolls to the end, while 17 leaves the view where
        // it is.
        if (listView.getLastVisiblePosition() >= chatAdapter.getCount() - 2) {
            listView.smoothScrollToPosition(chatAdapter.getCount());
        }
    }

    @Override
    public void removeItem(ChatMsg message) {
        // Edits the adapter's list in place, then refreshes the list and scrolls to the end.
        chatAdapter.getDatas().remove(message);
        chatAdapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(chatAdapter.getCount());
    }

    @Override
    public void resendItem(ChatMsg chatMsg) {

    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public String getItemKey(ChatMsg chatMsg) {
        return null;
    }

    @Override
    public boolean isChatFinished() {
        return false;
    }

    public String getTargetIdForChat() {
        return targetId;
    }

    @Override
    public void setUnreadCount(int unread) {

    }

    @Override
    public void onItemLongClick(ChatMsg msg) {

    }

    @Override
    public void onItemView(ChatMsg msg, View targetView) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public MessageListener getMessageListener() {
        return this;
    }

    @Override
    public ChatListView getChatListView() {
        return this;
    }

    /**
     * Finishes this screen for any close event whose id differs from provideId(), so the screen
     * whose id the event carries stays open.
     */
    public void onEventMainThread(KWIMCloseChatEvent event) {
        if (event != null && event.getEventid() != provideId()) {
            finish();
        }
    }

    /**
     * While there is no businessKey, messages are queued for flushPendingMsgs. Messages for
     * another thread (exact match) are dropped. Unless shouldSkipMsg says otherwise, a message not
     * yet in the adapter is posted as 1005 after 200 ms. onMsgAdded runs for every message that
     * passes the thread check, skipped or not.
     */
    public void onEventMainThread(ChatMsg msg) {
        if (TextUtils.isEmpty(businessKey)) {
            pendingMsgs.add(msg);
            return;
        }
        if (!TextUtils.equals(businessKey, msg.thread)) {
            return;
        }
        boolean appendHeader = !shouldSkipMsg(msg);
        if (appendHeader) {
            if (!chatAdapter.containsMsgId(msg)) {
                handler3.sendMessageDelayed(handler3.obtainMessage(1005, msg), 200);
            }
        }
        onMsgAdded(msg);
    }

    /**
     * A phrase picked in the phrase book replaces the draft, as a phrase picked in the input
     * bar's suggestions does.
     */
    public void onEventMainThread(KWSelectPhraseBookEvent event) {
        if (event != null && getImInputBar() != null) {
            getImInputBar().getEditView().setText(event.getPhraseBook());
            DensityUtil.setEditTextCursorLocation(getImInputBar().getEditView());
        }
    }

    public void onEventMainThread(KWChatMsgReadEvent event) {
        if (event == null) {
            return;
        }
        // Marks messages as read up to the event's message id, only for this conversation.
        if (TextUtils.equals(businessKey, event.getBusinessKey())) {
            chatAdapter.markReadUntil(event.getMsgId());
        }
    }

    public void onEventMainThread(KWIMAppResumeEvent event) {
        // Coming back to the app fetches messages newer than the newest one shown.
        loadNewMessages();
    }

    public void onEventMainThread(final ChatMsgBody msg) {
        // The 200 ms delay runs through handler3, so the send is dropped if the screen is
        // destroyed first.
        handler3.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageSender.sendBody(msg);
            }
        }, 200);
    }

    /**
     * Reads msgType (0 when absent) and msgContent from the builder's JSON, then the factory's
     * body for that type parses the content. Any exception while parsing or building falls back to
     * a ChatNotSupportMsgBody, which is still sent.
     */
    public void onEventMainThread(LinkMsgBuilder builder) {
        ChatMsgBody msg2;
        try {
            JSONObject json = new JSONObject(builder.getMsgJson());
            int msgType = json.optInt("msgType");
            String msgContent = json.optString("msgContent");
            msg2 = ChatMsgBodyFactory.getInstance().createBody(msgType);
            msg2.parseBody(msgContent);
        } catch (Exception e) {
            msg2 = new ChatNotSupportMsgBody();
            e.printStackTrace();
        }
        messageSender.sendBody(msg2);
    }

    /**
     * Reached from the back key and from the title bar arrow; the draft send or resend happens
     * before finish().
     */
    public void exitChat() {
        sendOrResend();
        finish();
    }

    /**
     * Reads the field rather than s, and switches views only on a change. Empty text shows the
     * plus button instead of send, and non-empty text does the reverse.
     */
    public void updateSendButton(Editable s) {
        String text = editView.getText().toString();
        if ("".equals(text)) {
            if (sendView.getVisibility() == View.VISIBLE) {
                plusMainPannelView.setVisibility(View.VISIBLE);
                sendView.setVisibility(View.GONE);
            }
        } else if (sendView.getVisibility() == View.GONE) {
            plusMainPannelView.setVisibility(View.GONE);
            sendView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops list touches from collapsing panels until the current gesture ends, when the touch
     * listener sets the flag back.
     */
    public void disableAutoScroll() {
        autoScroll = false;
    }

    /**
     * Hook called from textWatcher on every change; empty by default.
     */
    public void onInputTextChanged(CharSequence s, int start, int arg1, int arg2) {

    }

    /**
     * Rebuilt on each call: fixed title and colours, a back arrow wired to exitChat, then the
     * initTitleBarExtras hook.
     */
    public void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.layout_titlebar);
        titleBar.setTitle("聊天");
        titleBar.setLeftIcon(R.drawable.im_icon_white_left_arrow);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitChat();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);
        titleBar.setTitleColor(getResources().getColor(android.R.color.white));
        initTitleBarExtras();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Back key: on key down, an open panel is closed and the event consumed. Otherwise
        // exitChat runs and the event still goes to the default handling. Key up and other actions
        // reach super unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN) {
                // 面板展开时返回键只收起面板
                if (panelRoot.getVisibility() == View.VISIBLE) {
                    hidePanel();
                    return true;
                }
                exitChat();
            }
            return super.dispatchKeyEvent(event);
        }
        // Long-pressed menu and search keys are consumed and do nothing.
        if (KeyEvent.KEYCODE_MENU == keyCode && event.isLongPress()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void initTitleBarExtras() {

    }

    /**
     * Replaces loadTask with a new run on the pool, so onDestroy cancels the latest one.
     */
    private void startLoadHistory() {
        loadTask = new LoadHistoryTask();
        loadTask.executeOnExecutor(executor, new Void[]{});
    }

    /**
     * Returns without doing anything until initManagers has created the pool. Each ready picture
     * is sent by its source path with its width and height.
     */
    private void sendPhotos(Photo... photos) {
        if (photos == null || photos.length == 0) {
            return;
        }
        if (executor == null) {
            return;
        }
        PhotoCompressTask photoCompressTask = new PhotoCompressTask(this,
                new PhotoCompressTask.ShareCallback() {
                    @Override
                    public void onPictureReady(ShareIMPicture picture) {
                        messageSender
                                .sendImage(picture.sourcePath, picture.width, picture.height);
                    }

                    @Override
                    public void onVideoReady(ShareIMVideo video) {

                    }
                });
        photoCompressTask.executeOnExecutor(executor, photos);
    }

    @Override
    public void flushItems() {

    }

    /**
     * Refreshes the list when a load begins.
     */
    @Override
    public void onLoadStart() {
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * When a load finishes, the adapter is cleared, then local history is loaded and followed by
     * the first paging request.
     */
    @Override
    public void onLoadFinished() {
        if (chatAdapter != null) {
            chatAdapter.clearDatas(true);
        }
        startLoadHistory();
    }

    public abstract BaseChatAdapter<ChatMsg> createChatAdapter();

    public abstract ChatDispatcher createChatSendManager();

    public abstract T createChatPresenter();

    public abstract S createChatHttpService();

    public abstract String getDefaultSceneType();

    /**
     * Called from LoadDraftTask on a pool thread with the draft's id.
     */
    public abstract void markRead(int msgId, int chatType);

    /**
     * Called from ForwardMessagesTask on a pool thread.
     */
    public void onSceneChanged(String thread) {

    }

    public abstract void initData();

    /**
     * Runs on a pool thread; a null result leaves the text field unchanged.
     */
    public abstract ChatMsg loadDraftMsg(String businessKey, int chatType);

    public abstract String getPanelBusinessType();

    public void onResumeHook() {

    }

    /**
     * By default every message is shown. Returning true stops onEventMainThread(ChatMsg) from
     * posting the message to the list.
     */
    public boolean shouldSkipMsg(ChatMsg msg) {
        return false;
    }

    public void onMsgAdded(ChatMsg msg) {

    }

    /**
     * Runs on a pool thread inside LoadHistoryTask.
     */
    public abstract ArrayList<ChatMsg> loadLocalMsgs();

    /**
     * Runs on a pool thread inside PreloadMessagesTask.
     */
    public abstract int loadCachedMessages(String businessKey, int chatType);

    /**
     * Returning false makes onNewIntent keep the current conversation.
     */
    public abstract boolean parseIntent(Intent intent);

    public abstract boolean resendMessage(ChatMsg msg);

    public abstract void syncOnResume();

    /**
     * A background-only task with no main-thread step.
     */
    public class PreloadMessagesTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            if (chatPresenter != null && !TextUtils.isEmpty(businessKey)) {
                loadCachedMessages(businessKey, getChatType());
            }
            return null;
        }
    }

    /**
     * Loads history off the main thread. On the main thread, it places the history before the
     * current items, jumps the list to the end, and requests the first page.
     * loadMoreMessages(true) runs even when no history was found or the presenter is missing.
     */
    public class LoadHistoryTask extends AsyncTask<Void, Void, ArrayList<ChatMsg>> {

        @Override
        public ArrayList<ChatMsg> doInBackground(Void... params) {
            if (chatPresenter == null) {
                return null;
            }
            ArrayList<ChatMsg> historyMsgs = loadLocalMsgs();
            return historyMsgs;
        }

        @Override
        public void onPostExecute(ArrayList<ChatMsg> historyMsgs) {
            super.onPostExecute(historyMsgs);
            if (historyMsgs != null && !historyMsgs.isEmpty()) {
                chatAdapter.prependDatas(historyMsgs);
                listView.setSelection(chatAdapter.getCount());
            }
            loadMoreMessages(true);
        }
    }

    /**
     * Loads the draft and marks it read on the pool, then fills editView and puts the cursor after
     * the text. Only a ChatDraftMsgBody with non-empty text is applied, and text equal to "@" also
     * sets atMentionPending.
     */
    public class LoadDraftTask extends AsyncTask<Void, Void, ChatMsg> {

        @Override
        public ChatMsg doInBackground(Void... params) {
            if (chatPresenter == null) {
                return null;
            }
            ChatMsg draftMsg = loadDraftMsg(businessKey, getChatType());
            if (draftMsg != null) {
                markRead(draftMsg.id, getChatType());
            }
            return draftMsg;
        }

        @Override
        public void onPostExecute(ChatMsg chatMessage) {
            super.onPostExecute(chatMessage);
            if (chatMessage == null) {
                return;
            }
            ChatMsgBody msgBody = chatMessage.getChatMsgBody();
            if (msgBody instanceof ChatDraftMsgBody) {
                String draftText = ((ChatDraftMsgBody) msgBody).message;
                if (!TextUtils.isEmpty(draftText)) {
                    if (TextUtils.equals(draftText, "@")) {
                        atMentionPending = true;
                    }
                    editView.setText(draftText);
                    editView.setSelection(draftText.length());
                }
            }
        }
    }

    /**
     * Sends each non-null message in turn on a pool thread. A message with scene type "18" calls
     * onSceneChanged with its thread and stops the batch. Example: [a, b(18), c] sends a, passes
     * b's thread to onSceneChanged, and never sends c.
     */
    public class ForwardMessagesTask extends AsyncTask<List<ChatMsg>, Void, Void> {
        @Override
        public Void doInBackground(List<ChatMsg>... records) {
            List<ChatMsg> list = records[0];
            if (list != null) {
                for (ChatMsg chatMsg : list) {
                    if (chatMsg == null) {
                        continue;
                    }
                    if (TextUtils.equals(chatMsg.getSceneType(), "18")) {
                        onSceneChanged(chatMsg.getThread());
                        return null;
                    }
                    sendMessage(chatMsg, 0);
                }
            }
            return null;
        }
    }

}
