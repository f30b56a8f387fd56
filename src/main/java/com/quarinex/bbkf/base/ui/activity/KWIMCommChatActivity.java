/*
 * Base screen for one conversation thread: subclasses supply the storage, HTTP client, sender,
 * adapter, intent parsing and draft handling, while this class wires the input bar, bottom panels
 * and message list and routes events between them. initData parses the intent and creates the
 * services, and initView reads chatHttpService, sceneType and chatSendManager, so those services
 * must exist before initView runs. bindData then binds listeners and loads the chat: a local load,
 * history requests through ChatMsgListController, and a draft restore. Incoming ChatMsg events are
 * held in pendingMsgs until the first history load finishes. Send results reach onResult and
 * become numeric handler2 messages. Leaving the screen saves any typed text as a draft.
 */
package com.quarinex.bbkf.base.ui.activity;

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

import album.sdk.AlbumManager;

import chat.api.ChatApi;

import camera.PhotoResultHelper;

import chat.list.ChatListCallback;
import chat.list.ChatListScroller;
import chat.list.ChatMsgListController;

import app.chat.list.BaseMsgAdapter;
import app.chat.list.ChatInfoProvider;
import app.chat.api.ChatListView;
import app.chat.list.MsgHandler;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.quarinex.album.model.Photo;
import com.quarinex.bbkf.R;
import com.quarinex.bbkf.base.bridge.socket.KWChatMsgReadEvent;
import com.quarinex.bbkf.base.remind.KWIMAppResumeEvent;
import com.quarinex.bbkf.base.remind.KWIMSocketChangeEvent;
import com.quarinex.bbkf.base.ui.emoj.EmojiBottomPannel;
import com.quarinex.bbkf.base.ui.view.KWImInputBar;
import com.quarinex.bbkf.msg.model.ChatDraftMsgBody;
import com.quarinex.bbkf.msg.model.ChatMsg;
import com.quarinex.bbkf.msg.model.ChatMsgBody;
import com.quarinex.bbkf.msg.model.ChatNotSupportMsgBody;
import com.quarinex.bbkf.ui.chat.ShareIMPicture;
import com.quarinex.bbkf.ui.chat.ShareIMVideo;
import com.quarinex.bbkf.ui.event.KWIMCloseChatEvent;
import com.quarinex.bbkf.ui.view.ChatPullToLoadMoreListView;
import com.quarinex.bbkf.ui.view.ImBottomPannel;
import com.quarinex.bbkf.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import app.contact.ContactDao;

import chat.support.ChatMessage;

import app.event.EventBusHelper;

import app.event.HighPriorityHeartBeat;

import app.chat5.AbstractChatSender;
import app.chat5.ChatEvent;
import app.chat5.ChatManager;
import app.chat5.Result;
import app.chat5.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import keyboard.KeyboardHelper;
import keyboard.PanelSwitchHelper;

import chat.message.LinkMessageBuilder;

import message.ChatMsgBodyFactory;
import app.message.ChatUtils;

import chat.msgbody.ChatMsgBodyRegistry;

import org.json.JSONObject;

import chat.send.ChatEventListener;
import chat.send.ChatSender;

import app.chat.notify.InstrumentBase;

import statusbar.ImmersiveSupport;
import statusbar.StatusBarHelper;

import app.chat.store.ResolverStore;

import app.chat.common.ServerTimeSync;

import app.util.FileUtils;
import app.util.ShareImageTask;
import app.util.SimpleTextWatcher;

/**
 * 通用聊天界面，处理各种事件
 */
public abstract class KWIMCommChatActivity<T extends ResolverStore, S extends ChatApi> extends KWChatInputActivity implements View.OnClickListener, ChatEventListener.ChatContext, ResultListener, HighPriorityHeartBeat, KWImInputBar.InputBarListener, EmojiBottomPannel.EmojiClickListener, ChatListView<ChatMsg> {

    /**
     * Always reports loading, whatever the state of the list.
     */
    @Override
    public boolean isLoading() {
        return true;
    }

    /**
     * Log tag taken from the runtime subclass, so log lines name the concrete chat screen.
     */
    public final String tag = getClass().getSimpleName();

    /**
     * Page size that loadMoreMessages passes to requestHistory for each older-history page.
     */
    public final int pageSize = 15;

    /**
     * Intent extra key whose value onNewIntent compares with businessKey before switching chats.
     */
    public final String businessKeyExtra = "businesskey";

    public T businessService;

    public S chatHttpService;

    /**
     * Holds the ContactDao singleton, set in initServices.
     */
    public ContactDao chatManager;

    /**
     * Created by the subclass in initServices and registered with this activity there; handed to
     * the adapter in initView; unregistered and released in onDestroy.
     */
    public AbstractChatSender chatSendManager;

    public BaseMsgAdapter<ChatMsg> chatAdapter;

    /**
     * Kept so that onDestroy can cancel the most recent local-message load.
     */
    public KWIMCommChatActivity<T, S>.LoadLocalMessagesTask loadTask;

    /**
     * MsgHandler bound to this activity; the numeric codes posted here by onResult,
     * onEventMainThread and others are handled there, and onDestroy drops everything still queued.
     */
    public Handler handler2 = new MsgHandler<>(this);

    /**
     * Key of the open thread; empty means no conversation yet, so loadChat takes the default path
     * and incoming ChatMsg events are buffered.
     */
    public String businessKey = "";
    /**
     * Peer id returned by getTargetId and getToUserId and copied into drafts and the history
     * controller.
     */
    public String targetId = "";

    public ChatPullToLoadMoreListView pullToLoadMoreListView;

    public ListView listView;

    public View plusMainPannelView;

    /**
     * Every outgoing text, picture, video, product and business message goes through this
     * ChatSender, which gets this activity as its context.
     */
    public ChatEventListener imPresenter = new ChatSender(this);

    public View socketTipView;

    /**
     * Taken from the intent or, if the intent left it empty, from createSceneType; passed to the
     * input bar, both panels, the history controller and drafts.
     */
    public String sceneType;

    /**
     * pop panel相关
     */
    public KPSwitchPanelLinearLayout panelRoot;

    public EmojiBottomPannel emojiBottomPannel;

    /**
     * 底部pannel有两个：更多功能pannel和表情pannel
     */
    public View subPanel1;
    /**
     * Both sub panels are fetched again in initView by the same ids and cast to ImBottomPannel and
     * EmojiBottomPannel.
     */
    public View subPanel2;

    public ImBottomPannel imBottomPannel;

    public View plusEmojiView;

    public EditText editView;

    public View editLayout;

    public View sendView;

    // @聚焦消息标记
    public boolean atMentionPending = false;

    /**
     * Cached pool created in initServices and shut down in onDestroy; loadDraft, updateReadState
     * and loadLocalMessages all run their tasks on it, so they need initServices to have run
     * first.
     */
    public ExecutorService executorService;

    /**
     * Buffer for messages that arrive before a thread is set or before the first history load
     * completes; it is copy-on-write because background threads and the main thread may both touch
     * it.
     */
    public List<ChatMsg> pendingMsgs = new CopyOnWriteArrayList<>();
    /**
     * Set to true only in flushPendingMsgs and never reset in this class, so buffering happens
     * only until the first flush.
     */
    public boolean pendingFlushed;

    /**
     * When false, a touch on the list does not close the panel; it returns to true on UP or
     * CANCEL, so disableTouchScroll affects only the current gesture.
     */
    public boolean touchScrollEnabled = true;

    @Override
    public void onPresenterCallback(ChatMsgBody msgBody) {
        // Routes through the same path as ChatMsgBody events, so the body is sent 200 ms later via
        // imPresenter.
        onEventMainThread(msgBody);
    }

    @Override
    public void bindData(Bundle savedInstanceState) {
        // Listeners are bound before loading, and they use panelRoot, editView and listView, which
        // initView must already have set.
        this.bindListeners();
        loadChat();
    }

    private void loadChat() {
        // Shared by the first load and onNewIntent: with no key the subclass loadDefaultChat runs;
        // otherwise message 1024 is posted and the draft is restored in the background.
        getInputBar().setmSenceType(sceneType);

        if (TextUtils.isEmpty(businessKey)) {
            loadDefaultChat();
        } else {
            postLoadRequest();
            loadDraft();
        }
    }

    public void loadDraft() {
        new LoadDraftTask().executeOnExecutor(executorService);
    }

    public void postLoadRequest() {
        // Posts code 1024 to handler2; MsgHandler decides what that request does.
        handler2.sendEmptyMessage(1024);
    }

    @Override
    public void addItem(ChatMsg msg, boolean showLeft, boolean showRight) {
        if (!pendingFlushed) {
            pendingMsgs.add(msg);
            return;
        }
        chatAdapter.addMsg(msg, showLeft, showRight);
        if (listView.getLastVisiblePosition() >= (chatAdapter.getCount() - 2)) {
            listView.smoothScrollToPosition(chatAdapter.getCount());
        }
    }

    /**
     * Returns false on any call after the first. Each buffered message is replayed through
     * onEventMainThread so that the thread filter and duplicate check apply, then the buffer is
     * emptied.
     */
    public boolean flushPendingMsgs() {
        if (pendingFlushed) {
            return false;
        }
        pendingFlushed = true;

        List<ChatMsg> msgs = new ArrayList<>(pendingMsgs);
        for (ChatMsg msg : msgs) {
            onEventMainThread(msg);
        }
        pendingMsgs.clear();
        return true;
    }

    @Override
    public void removeItem(ChatMsg chatMsg) {
        // Removes by equality from the adapter's own list, refreshes, and scrolls to the end.
        chatAdapter.getDatas().remove(chatMsg);
        chatAdapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(chatAdapter.getCount());
    }

    @Override
    public void onEmojiClick(String url, String pinyinKey) {
        // Inserts only the emoji url into the input bar, and does nothing when there is no input
        // bar.
        KWImInputBar imInputBar = getInputBar();
        if (imInputBar != null) {
            imInputBar.insertEmoji(url);
        }
    }

    @Override
    public void onDataLoaded() {
        // Empties the adapter, then reloads local messages, which in turn requests the first
        // history page.
        if (chatAdapter != null) {
            chatAdapter.clearDatas(true);
        }
        loadLocalMessages();
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    /**
     * Returns the conversation key, not a separate name value.
     */
    @Override
    public String getUserName() {
        return businessKey;
    }

    /**
     * The activity acts as its own result channel, so sender results arrive in onResult.
     */
    @Override
    public ResultListener getChatChannel() {
        return this;
    }

    @Override
    public ChatListView getMessageHandler() {
        return this;
    }

    @Override
    public String getToUserId() {
        return targetId;
    }

    @Override
    public void onMessageSent(ChatMsg msg) {
    }

    @Override
    public boolean isChatFinished() {
        return false;
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onMessageUpdated(ChatMsg msg) {

    }

    @Override
    public void onTextInput(String text) {
    }

    @Override
    public void onEmojiSend(String url, String text, int merchantId, int saleNum) {
        // Forwarded as a product message carrying the merchant id and sale count.
        imPresenter.sendProductMessage(url, text, merchantId, saleNum);
    }

    /**
     * Returns without sending if there are no photos or the pool was never created. When a picture
     * is ready it is sent as a card message with its url, width and height; the video callback
     * sends nothing.
     */
    private void sendPhotos(Photo... photos) {

        if (photos == null || photos.length == 0) {
            return;
        }

        if (executorService == null) {
            return;
        }
        new ShareImageTask(this, new ShareImageTask.ShareListener() {
            @Override
            public void onPictureReady(ShareIMPicture picture) {
                imPresenter.sendCardMessage(picture.url, picture.width, picture.height);
            }

            @Override
            public void onVideoReady(ShareIMVideo video) {

            }
        }).executeOnExecutor(executorService, photos);
    }

    @Override
    public void onLoadStart() {
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRangeChanged(int firstPosition, int top) {
        // Puts the item at firstPosition with its top edge top pixels below the top of the list.
        listView.setSelectionFromTop(firstPosition, top);
    }

    /**
     * The boolean from parseIntent is not checked here. createSceneType is used only when the
     * intent gave no scene type. initServices runs last, so initView can then use the services.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        parseIntent(this.getIntent());
        if (TextUtils.isEmpty(sceneType)) {
            sceneType = createSceneType();
        }
        initServices();
    }

    @Override
    public void clearItems() {

    }

    public void setTitle(String s) {
        titleBar.setTitle(s);
    }

    @Override
    public String getDisplayName(String userId) {
        // Returns an empty name for every user id.
        return "";
    }

    @Override
    public String getChatType2() {
        return sceneType;
    }

    @Override
    public ChatInfoProvider.ChatBusinessType getChatBusinessType() {
        return ChatInfoProvider.ChatBusinessType.NORMAL;
    }

    /**
     * Hook; the default false lets every message for this thread be queued unless the adapter
     * already has its id.
     */
    public boolean isMsgHandled(ChatMsg msg) {
        return false;
    }

    /**
     * Hook called for each message of this thread, including ones already in the adapter.
     */
    public void onMsgAdded(ChatMsg msg) {

    }

    @Override
    public void sendTextMessage(String message) {
        imPresenter.sendTextMessage(message);
    }

    @Override
    public void sendVideoMessage(int duration, String path) {
        // Reorders the arguments for the presenter as path, duration and 0.
        imPresenter.sendVideoMessage(path, duration, 0);
    }

    @Override
    public void setSelectionToBottom(boolean smoothScroll) {
        // Smooth scrolling animates to the end; otherwise the list jumps there at once.
        if (smoothScroll) {
            listView.smoothScrollToPosition(chatAdapter.getCount());
        } else {
            listView.setSelection(chatAdapter.getCount());
        }
    }

    @Override
    public void onMessageClick(ChatMsg msg, View view) {
    }

    public TitleBarLayout titleBar;

    // 编辑交互
    public TextWatcher textWatcher = new SimpleTextWatcher() {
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

    // 焦点监听
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            editLayout.setEnabled(hasFocus);
        }
    };

    @Override
    public void initView(View view) {
        this.panelRoot = (KPSwitchPanelLinearLayout) this.findViewById(R.id.panel_root);
        getInputBar().bindInputListener(panelRoot, this);

        this.subPanel1 = this.panelRoot.findViewById(R.id.sub_panel_1);
        this.subPanel2 = this.panelRoot.findViewById(R.id.sub_panel_2);
        this.pullToLoadMoreListView = (ChatPullToLoadMoreListView) this.findViewById(R.id.chat_listview_wrapper);
        this.listView = this.pullToLoadMoreListView.getListView();

        this.plusMainPannelView = getInputBar().getPlusMainPannelView();

        this.editView = getInputBar().getEditView();
        this.editLayout = getInputBar().getEditLayout();
        this.editLayout.setEnabled(false);

        this.plusEmojiView = getInputBar().getPlusEmojiView();

        this.sendView = getInputBar().getSendView();

        this.imBottomPannel = (ImBottomPannel) this.findViewById(R.id.sub_panel_1);
        this.imBottomPannel.setup(this.getPannelItems(), this.getSupportFragmentManager(), this.chatHttpService, this.sceneType);

        this.emojiBottomPannel = (EmojiBottomPannel) this.findViewById(R.id.sub_panel_2);
        this.emojiBottomPannel.setup(getSupportFragmentManager(), this,
                this.sceneType);

        // Scroll helper over handler2 and the list; createSelectorHelper later hands it to the
        // history controller.
        this.baseChatWidget = new ChatListScroller(this.handler2, this.listView);
        this.chatAdapter = createChatAdapter();
        this.chatAdapter.setAudioPlayManager(this.getAudioPlayer());
        this.chatAdapter.setChatSendManager(chatSendManager);

        this.listView.setAdapter(this.chatAdapter);
        this.initTitleBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 999 || requestCode == 998) {

            if (data == null) {
                return;
            }
            hidePanel();
            List<Photo> photos = new ArrayList<>();
            if (requestCode == 998) {
                Photo photo = PhotoResultHelper.getFirstPhoto(data);
                if (photo != null) {
                    if (photo.isVideo()) {
                        getString(R.string.im_longpress_camera);
                    } else {
                        getString(R.string.im_click_camera);
                    }
                    photos.add(photo);
                }
            } else {
                photos = AlbumManager.getPhotos(data);
            }

            if (photos != null && photos.size() > 0) {
                for (Photo photo : photos) {
                    if (photo == null || photo.getMediaUri() == null) {
                        continue;
                    }
                    if (photo.isVideo()) {
                        // 视频通过下面链路处理 小视频消息
                        String path = FileUtils.getPathFromUri(getContext(), photo.getMediaUri());
                        imPresenter.sendVoiceMessage(path, null, photo.duration);
                    } else {
                        sendPhotos(photo);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == R.id.socketTipTv) {
            if (InstrumentBase.instance != null && null != InstrumentBase.instance.getInstrument()) {
                InstrumentBase.instance.getInstrument().connect();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String showtype = getIntent().getStringExtra("keyshowtype");
        handleShowType(showtype, true);

        EventBusHelper.postSticky(this);
        findSocketTipView();
        updateSocketTipVisibility();
        bindSocketTip();
        if (ImmersiveSupport.isSupported(this)) {
            StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.bzui_titlebar_bg_color), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatManager.getInstance().setChattingThread("");
        EventBusHelper.removeStickyEvent(this);
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        if (chatSendManager != null) {
            chatSendManager.unregister(this);
            chatSendManager.release();
        }
        if (chatAdapter != null) {
            chatAdapter.clearDatas(false);
        }
        if (executorService != null) {
            executorService.shutdown();
        }
        if (chatHttpService != null) {
            chatHttpService.cancel();
        }
        handler2.removeCallbacksAndMessages(null);
    }

    /**
     * The tip is hidden while online and shown otherwise; nothing happens without an event or a
     * tip view.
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

    /**
     * An intent for the chat already shown is ignored; the key is compared before parseIntent
     * runs. If parseIntent rejects the intent, the old chat stays. Otherwise the title bar and
     * input are reset and the chat data is loaded again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Log.i(tag, "onNewIntent execute");
        super.onNewIntent(intent);
        String newIntentStr = intent.getStringExtra(businessKeyExtra);
        if (TextUtils.equals(newIntentStr, businessKey)) {
            return;
        }

        String showtype = intent.getStringExtra("keyshowtype");
        // With false, a show type of "1" opens the keyboard on editView instead of changing the
        // window mode.
        handleShowType(showtype, false);

        if (!parseIntent(intent)) {
            return;
        }

        // refreshChat drops the history controller, so the next request builds one with the new
        // targetId and sceneType.
        refreshChat();
        loadChat();
    }

    @Override
    public void onPause() {
        // Detaches keyboard tracking from the edit view before the activity pauses.
        KeyboardHelper.unbind(editView);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Posts this chat's close event with the id from provideId.
        KWIMCloseChatEvent closeEvent = new KWIMCloseChatEvent(provideId());
        EventBusHelper.postSticky(closeEvent);
        // Removing the event right after posting keeps it from staying stored as a sticky event.
        EventBusHelper.removeStickyEvent(closeEvent);
        super.onResume();
        // Read state is written in the background before the subclass refresh runs.
        updateReadState();
        onResumeRefresh();
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        // The refer url comes from the key_refer_url extra and is null when there is no intent.
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.base.ui.activity.KWIMCommChatActivity", "com.quarinex.bbkf.base.ui.activity.KWIMCommChatActivity", "onResume", false, new Object[]{}, null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // 返回键：面板展开时先收起面板，否则保存草稿并退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN) {
                if (panelRoot.getVisibility() == View.VISIBLE) {
                    hidePanel();
                    return true;
                }
                exitChat();
            }
            return super.dispatchKeyEvent(event);
        }
        if (KeyEvent.KEYCODE_MENU == keyCode && event.isLongPress()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void findSocketTipView() {
        socketTipView = findViewById(R.id.socketTipTv);
    }

    /**
     * Replaces loadTask, so onDestroy cancels only the latest load.
     */
    private void loadLocalMessages() {
        loadTask = new LoadLocalMessagesTask();
        loadTask.executeOnExecutor(executorService);
    }

    /**
     * The send manager is registered with this activity, so its results arrive in onResult.
     */
    private void initServices() {
        chatHttpService = createHttpService();
        executorService = Executors.newCachedThreadPool();
        businessService = createChatService();
        chatManager = ContactDao.getInstance();
        chatSendManager = createSendManager();
        chatSendManager.register(this);
    }

    /**
     * The tip stays visible until InstrumentBase reports that it is initialized.
     */
    private void updateSocketTipVisibility() {
        if (socketTipView != null) {
            if (InstrumentBase.initialized) {
                socketTipView.setVisibility(View.GONE);
            } else {
                socketTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindSocketTip() {
        if (socketTipView != null) {
            socketTipView.setOnClickListener(this);
        }
    }

    public void updateReadState() {
        new UpdateReadStateTask().executeOnExecutor(executorService);
    }

    /**
     * Runs off the main thread and skips the update when there is no business service or no thread
     * key.
     */
    public class UpdateReadStateTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            if (businessService != null && !TextUtils.isEmpty(businessKey)) {
                updateReadStatus(businessKey, getChatType());
            }
            return null;
        }
    }

    /**
     * Called by sendInput with the newest stored message when the input box is empty.
     */
    public abstract boolean sendMsg(ChatMsg msg);

    /**
     * Called by the panel switch listener; posts code 1014 on every change, shown or hidden.
     */
    public void onKeyboardChanged(boolean isKeyboardShowing) {
        getInputBar().showTextInput(isKeyboardShowing);
        handler2.sendEmptyMessage(1014);
    }

    /**
     * For "1" at creation, the window first asks for a visible keyboard and after 2000 ms switches
     * to hidden, so the keyboard shows when the screen opens. For "1" later, the keyboard is
     * opened on editView. "4" opens the panel, and any other value, including null, hides it.
     */
    public void handleShowType(String showtype, boolean isInitOnCreate) {
        if (TextUtils.equals(showtype, "1")) {
            if (isInitOnCreate) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }, 2000);
            } else {
                KeyboardHelper.showKeyboard(editView);
            }
        } else if (TextUtils.equals(showtype, "4")) {
            PanelSwitchHelper.show(panelRoot);
        } else {
            hidePanel();
        }
    }

    public void bindListeners() {
        // The keyboard listener posts 1014 only when the keyboard appears. The emoji toggle drives
        // subPanel2 and the plus toggle drives subPanel1. The touch listener returns false, so the
        // list still scrolls, and pulling down loads an older page.
        KeyboardHelper.bind(this, panelRoot, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardStateChanged(boolean shown) {
                getInputBar().setKeyboardShowing(shown);
                if (shown) {
                    handler2.sendEmptyMessage(1014);
                }
            }
        });

        PanelSwitchHelper.bind(panelRoot, editView, new PanelSwitchHelper.PanelStateListener() {
            @Override
            public void onStateChanged(boolean shown) {
                onKeyboardChanged(shown);
            }
        }, new PanelSwitchHelper.TogglePair(subPanel2, plusEmojiView),
                new PanelSwitchHelper.TogglePair(subPanel1, plusMainPannelView));

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    if (touchScrollEnabled) {
                        hidePanel();
                        getInputBar().uncheckEmoji();
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    touchScrollEnabled = true;
                }
                return false;
            }
        });

        this.editView.addTextChangedListener(textWatcher);
        this.editView.setOnFocusChangeListener(focusChangeListener);
        this.pullToLoadMoreListView.setOnRefreshListener(new ChatPullToLoadMoreListView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreMessages(false);
            }
        });
    }

    /**
     * Built on first use by requestHistory and set to null by refreshChat.
     */
    public ChatMsgListController selectorHelper;

    // 请求历史消息
    public void requestHistory(final boolean bDown, final String userID, final String msgID, final int msgSize, final boolean noConstraint, final String queryMinID) {
        if (selectorHelper == null) {
            selectorHelper = createSelectorHelper();
        }
        selectorHelper.loadHistoryMessages(bDown, userID, msgID, msgSize, noConstraint, queryMinID);
    }

    /**
     * New messages are written through insertMsg on the shared AsyncTask pool, not on
     * executorService. finishLoading is the point where addItem stops buffering. The controller
     * keeps the targetId and sceneType of the moment it is built.
     */
    private ChatMsgListController createSelectorHelper() {
        ChatMsgListController controller = new ChatMsgListController();
        controller.setiChatActivityHandler(this);
        controller.setKwimBaseChatWiget(baseChatWidget);
        controller.setKwimSelectorDelegate(new ChatListCallback() {
            @Override
            public void appendNewMessages(List<ChatMsg> messages) {
                new ResendMessagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, messages);
            }

            @Override
            public void updateMessages(List<ChatMsg> messages, boolean append) {
                handleSelectedMsgs(messages, append);
            }

            @Override
            public void finishLoading() {
                flushPendingMsgs();
            }
        });
        controller.setmAdapter(chatAdapter);
        controller.setmChatHttpService(chatHttpService);
        controller.setmChatPullToLoadMoreListView(pullToLoadMoreListView);
        controller.setmHandler(handler2);
        controller.setmSceneType(sceneType);
        controller.setmChatTargetID(targetId);
        return controller;
    }

    /**
     * Returns null while there is no adapter.
     */
    public ChatMsg getLastMsg() {
        if (chatAdapter != null) {
            return chatAdapter.getLastMsg();
        }
        return null;
    }

    public ChatListScroller baseChatWidget;

    @Override
    public BaseMsgAdapter getChatAdapter() {
        return this.chatAdapter;
    }

    @Override
    public void onResult(Result result) {

        if (!(result instanceof ChatEvent)) {
            return;
        }

        ChatEvent event = (ChatEvent) result;
        ChatMessage chatMessage = (ChatMessage) event.getTarget();
        String thread = chatMessage.getThread();
        if (thread != null && !thread.equalsIgnoreCase(businessKey)) {
            return;
        }

        int eventType = event.getEvent();
        int code = event.getCode();

        if (eventType == 1) {
            if (code == 0) {
                handler2.sendEmptyMessage(1003);
            } else {
                handler2.sendMessage(handler2.obtainMessage(1004, code, 0, event.getMessage()));
            }
        } else if (eventType == 5) {
            handler2.removeMessages(1012);
            handler2.sendEmptyMessage(1012);
        } else if (eventType == 2) {
            if (code == 0) {
                if (!chatAdapter.containsMsgId(chatMessage)) {
                    handler2.sendMessage(handler2.obtainMessage(1005, chatMessage));
                }
            } else {
                handler2.sendEmptyMessage(1006);
            }
        }
    }

    /**
     * Returning false makes onNewIntent keep the current chat; initData ignores the value.
     */
    public abstract boolean parseIntent(Intent intent);

    /**
     * Clears the title bar actions, re-enables input and rebuilds the title bar for the new chat.
     */
    public void refreshChat() {
        if (titleBar != null) {
            titleBar.removeAllActions();
        }
        if (getInputBar() != null) {
            getInputBar().enableInput();
        }
        selectorHelper = null;
        initTitleBar();
    }

    public abstract String createSceneType();

    public abstract T createChatService();

    public abstract AbstractChatSender createSendManager();

    /**
     * Called on a background thread by UpdateReadStateTask.
     */
    public abstract int updateReadStatus(String chatId, int chatType);

    public abstract S createHttpService();

    public abstract void loadDefaultChat();

    public abstract BaseMsgAdapter<ChatMsg> createChatAdapter();

    public abstract void handleSelectedMsgs(List<ChatMsg> msgs, boolean append);

    /**
     * 加载草稿
     */
    public abstract ChatMsg loadDraftMsg(String chatId, int chatType);

    /**
     * 草稿已读
     */
    public abstract void markMsgRead(int msgId, int chatType);

    public abstract void onResumeRefresh();

    /**
     * Called on a background thread; the result is placed before the current list items.
     */
    public abstract ArrayList<ChatMsg> loadLocalMsgs();

    /**
     * Called on the main thread by sendInput and on a pool thread by ResendMessagesTask, always
     * with 0 as the second argument here.
     */
    public abstract void insertMsg(ChatMsg msg, int msgId);

    @Override
    public String getMessageText(ChatMsg msg) {
        return null;
    }

    /**
     * Passed unchanged to ImBottomPannel.setup.
     */
    public abstract String getPannelItems();

    public void initExtraViews() {

    }

    public void onInputTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Non-empty input is saved as a draft through insertMsg. With empty input, the list is walked
     * from the end to the newest item with a positive id and a scene type, and that item is passed
     * to sendMsg. If no item matches, nothing is passed.
     */
    public void sendInput() {
        String strText = this.editView.getText().toString();
        if (!"".equals(strText)) {
            ChatMsg draftMsg = buildDraftMsg(strText);
            insertMsg(draftMsg, 0);
        } else if (chatAdapter.getCount() > 0) {
            ChatMsg lastMsg = null;
            // Example: with 3 items where item 2 has id 0 and item 1 has id 7 and a scene type,
            // the loop stops at item 1 and sendMsg receives it.
            for (int j = chatAdapter.getCount() - 1; j >= 0; j--) {
                lastMsg = chatAdapter.getItem(j);
                if (lastMsg.getId() > 0 && !TextUtils.isEmpty(lastMsg.sceneType)) {
                    break;
                }
                lastMsg = null;
            }
            if (lastMsg != null) {
                sendMsg(lastMsg);
            }
        }
    }

    /**
     * Builds the draft with newReceivedMsg, using targetId, the current user id, businessKey, the
     * chat type, the value Integer.MAX_VALUE - 1 (2147483646) and server-synced time.
     * ensureLatestDate relates its date to the previous last message.
     */
    private ChatMsg buildDraftMsg(String content) {
        ChatDraftMsgBody msgBody = ChatMsgBodyFactory.newDraftBody(content);
        ChatMsg pre = getLastMsg();
        long time = ServerTimeSync.getCurrentTimeMillis();
        int type = getChatType();
        ChatMsg msg = ChatMsgBodyFactory.newReceivedMsg(msgBody, targetId, ChatManager.getInstance().getUserId(), "", businessKey, type, Integer.MAX_VALUE -1, time);
        ChatUtils.ensureLatestDate(msg, pre);
        msg.sceneType = sceneType;
        return msg;
    }

    /**
     * Lasts only until the current gesture ends with UP or CANCEL.
     */
    public void disableTouchScroll() {
        this.touchScrollEnabled = false;
    }

    /**
     * Finishes only when the event id differs from provideId, so the screen that posted the event
     * stays open.
     */
    public void onEventMainThread(KWIMCloseChatEvent event) {
        if (event != null && event.getEventid() != provideId()) {
            finish();
        }
    }

    /**
     * Messages for other threads are dropped. A new message is posted to handler2 as 1005 after
     * 200 ms unless a hook or the adapter already has it, and onMsgAdded runs either way.
     */
    public void onEventMainThread(ChatMsg msg) {
        // 没发起会话
        if (TextUtils.isEmpty(businessKey)) {
            pendingMsgs.add(msg);
            return;
        }

        if (!TextUtils.equals(businessKey, msg.thread)) {
            return;
        }

        if (!isMsgHandled(msg) && !chatAdapter.containsMsgId(msg)) {
            handler2.sendMessageDelayed(handler2.obtainMessage(1005, msg), 200L);
        }
        this.onMsgAdded(msg);
    }

    /**
     * Marks adapter messages as read up to the given id, only for this thread.
     */
    public void onEventMainThread(KWChatMsgReadEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(businessKey, event.getBusinessKey())) {
            return;
        }

        chatAdapter.markReadBefore(event.getMsgId());
    }

    /**
     * On app resume, newer messages are fetched after the newest one shown.
     */
    public void onEventMainThread(KWIMAppResumeEvent event) {
        loadNewerMessages();
    }

    /**
     * The send is delayed by 200 ms through handler2, so onDestroy cancels a send that has not yet
     * run.
     */
    public void onEventMainThread(final ChatMsgBody msgBody) {
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 业务消息发送
                imPresenter.sendMessage(msgBody);
            }
        }, 200l);
    }

    /**
     * Missing keys give type 0 and empty text. Any exception while parsing or building the body,
     * including a null body from createBody, falls back to ChatNotSupportMsgBody. This path sends
     * at once, without the 200 ms delay.
     */
    public void onEventMainThread(LinkMessageBuilder linkMessageBuilder) {
        ChatMsgBody msgBody;
        try {
            JSONObject jsonObject = new JSONObject(linkMessageBuilder.getMsgJson());
            int msgType = jsonObject.optInt("msgType");
            String msgContent = jsonObject.optString("msgContent");
            msgBody = ChatMsgBodyRegistry.getInstance().createBody(msgType);
            msgBody.setText(msgContent);
        } catch (Exception e) {
            msgBody = new ChatNotSupportMsgBody();
            e.printStackTrace();
        }
        // 业务消息发送
        imPresenter.sendMessage(msgBody);
    }

    /**
     * In the background, loads this thread's draft and marks it read. On the main thread, only a
     * draft body with non-empty text fills the editor, with the cursor at the end; text that is
     * exactly "@" also sets atMentionPending.
     */
    public class LoadDraftTask extends AsyncTask<Void, Void, ChatMsg> {
        @Override
        public ChatMsg doInBackground(Void... voids) {
            if (businessService == null) {
                return null;
            }
            ChatMsg msg = loadDraftMsg(businessKey, getChatType());
            if (msg != null) {
                markMsgRead(msg.msgId, getChatType());
            }
            return msg;
        }

        @Override
        public void onPostExecute(ChatMsg msg) {
            super.onPostExecute(msg);
            if (msg == null) {
                return;
            }
            ChatMsgBody msgBody = msg.getChatMsgBody();
            if (msgBody instanceof ChatDraftMsgBody) {
                String text = ((ChatDraftMsgBody) msgBody).draftText;
                if (!TextUtils.isEmpty(text)) {
                    if (TextUtils.equals(text, "@")) {
                        atMentionPending = true;
                    }
                    editView.setText(text);
                    editView.setSelection(text.length());
                }
            }
        }
    }

    /**
     * Only the first list argument is used; each message in it is stored through insertMsg with 0.
     */
    public class ResendMessagesTask extends AsyncTask<List<ChatMsg>, Void, Void> {
        @Override
        public Void doInBackground(List<ChatMsg>[] messages) {
            List<ChatMsg> msgs = messages[0];
            if (msgs != null) {
                for (ChatMsg msg : msgs) {
                    insertMsg(msg, 0);
                }
            }
            return null;
        }
    }

    /**
     * Returns null without a business service. Loaded messages are put before the list, and the
     * list jumps to the end. The first history page is then always requested, even when nothing
     * was loaded; a cancelled task skips onPostExecute under AsyncTask rules.
     */
    public class LoadLocalMessagesTask extends AsyncTask<Void, Void, ArrayList<ChatMsg>> {
        @Override
        public ArrayList<ChatMsg> doInBackground(Void... voids) {
            if (businessService == null) {
                return null;
            }
            return loadLocalMsgs();
        }

        @Override
        public void onPostExecute(ArrayList<ChatMsg> list) {
            super.onPostExecute(list);
            if (list != null && !list.isEmpty()) {
                chatAdapter.prependDatas(list);
                listView.setSelection(chatAdapter.getCount());
            }
            loadMoreMessages(true);
        }
    }

    /**
     * Rebuilt by refreshChat; the back icon leaves through exitChat, so typed text is still saved,
     * and initExtraViews runs as the last step.
     */
    public void initTitleBar() {

        this.titleBar = (TitleBarLayout) findViewById(R.id.layout_titlebar);
        // 添加标题
        titleBar.setTitle("聊天");
        // 添加后退图标
        titleBar.setIconResource(R.drawable.im_icon_white_left_arrow);
        titleBar.setIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitChat();
            }
        });

        titleBar.setBottomDivideView(R.color.title_bar_divide);

        titleBar.setTitleColor(getResources().getColor(android.R.color.white));

        initExtraViews();
    }

    /**
     * sendInput runs before finish, so typed text is saved as a draft.
     */
    public void exitChat() {
        sendInput();
        this.finish();
    }

    /**
     * Queries from just past the newest packet: "1050" becomes "1051", a non-numeric id passes
     * unchanged, and no message gives null. The request uses size 5000 with no constraint.
     */
    public void loadNewerMessages() {
        if (this.chatAdapter == null) {
            return;
        }

        ChatMsg lastMsg = this.chatAdapter.getNewMsg();
        String packetId = null;
        if (lastMsg != null) {
            packetId = lastMsg.packetId;
            if (!TextUtils.isEmpty(packetId) && TextUtils.isDigitsOnly(packetId)) {
                packetId = "" + (Long.parseLong(packetId) + 1);
            }
        }
        requestHistory(false, this.businessKey, null, 5000, true, packetId);
    }

    /**
     * The first run asks downward with no message id. A pull later asks for pageSize messages
     * before the oldest shown packet, or before none if the list is empty.
     */
    public void loadMoreMessages(boolean firstRun) {
        ChatMsg olderMsg;
        String packedMsgId = null;
        if ((!firstRun) && ((olderMsg = this.chatAdapter.getOldMsg()) != null)) {
            packedMsgId = olderMsg.packetId;
        }
        requestHistory(firstRun, this.businessKey, packedMsgId, pageSize, false, null);
    }

    /**
     * Reads the editor text, not s, and swaps the two buttons only when the visibility must
     * change.
     */
    public void updateSendButton(Editable s) {
        if ("".equals(editView.getText().toString())) {
            if (sendView.getVisibility() == View.VISIBLE) {
                plusMainPannelView.setVisibility(View.VISIBLE);
                sendView.setVisibility(View.GONE);
            }
        } else {
            if (sendView.getVisibility() == View.GONE) {
                plusMainPannelView.setVisibility(View.GONE);
                sendView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every panel close in this class goes through this method.
     */
    public void hidePanel() {
        PanelSwitchHelper.hide(panelRoot);
    }
}
