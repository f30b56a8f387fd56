/*
 * Runs a robot chat screen. initData starts a session inside the presenter's login task, stores
 * the returned business key and then loads the draft. loadLocalMsgs fetches the robot's action
 * detail, whose callback passes greeting, call and action messages to the event bus helper. Typed
 * or spoken text becomes a text body handed to sendBody, which is empty here and overridden by
 * KWIMAIChatActivity. Scrolling the message list shows or hides the robot head and the top action
 * menu depending on what the visible messages hold. Public static accessors let the anonymous
 * callbacks read and write instance fields.
 */
package com.quarinex.kidim.bi.ai.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.adapter2.BaseChatAdapter;

import chat.api2.ChatApiClient;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.base.ui.activity.KWIMCommChatActivity;
import com.quarinex.kidim.base.ui.audio.KWAudioRecorderButton;
import com.quarinex.kidim.bi.ai.adapter.KWAIGroupMsgTabAdapter;
import com.quarinex.kidim.bi.ai.module.KWAIActionDetailResponse;
import com.quarinex.kidim.bi.ai.msgbody.KWIMAIRobotMsgBody;
import com.quarinex.kidim.model.ChatSessionTokenResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.monitor.Monitor;

import app.event.EventBusHelper;

import app.chat.ai.ChatMsgHandler;

import app.event.HighPriorityHeartBeat;

import java.util.ArrayList;
import java.util.List;

import message.ChatMessage;

import message.ContentMessage;
import message.ItemSource;

import app.chat.model.SceneInfo;

import chat.msgfactory.ChatMsgFactory;

import app.chat.msg.ChatMsgUtils;

import app.mvp.BasePresenter;
import app.mvp.BaseResponseCallback;

import net.ApiClient;

import app.audio3.AudioPlaybackController;

import app.chat.robot.ChatRobotAdapter;

import app.chat.ChatDispatcher;
import app.chat.ChatSdk;

import app.chat.util.ShareHelper;

import app.app.info.ConfigAccessor;

import app.audio.SpeechUtils;

import app.chat.store.ChatMsgDao;
import presenter.ChatMsgPresenter;

import app.device.ToastUtils;

import app.chat4.ListScroller;

/**
 * Abstract. createChatPresenter and createChatHttpService below return the two generic types,
 * which are then used through chatPresenter and chatHttpService.
 */
public abstract class KWAIBaseChatActivity extends KWIMCommChatActivity<ChatMsgPresenter, ChatApiClient> implements HighPriorityHeartBeat {

        /**
         * Horizontal list that handleActionMenuMsg fills with action-menu items; onScroll switches
         * its visibility.
         */
        public RecyclerView topActionMenu;

        /**
         * Created in initTopActionMenu, so it is null until initView has run; only
         * handleActionMenuMsg replaces its data.
         */
        public KWAIGroupMsgTabAdapter tabAdapter;
    /**
     * Null until a loadActionDetail response passes every success and null check;
     * KWIMAIChatActivity.tryHandleAction tests it for null before use.
     */
    public KWAIActionDetailResponse actionDetail;
    public ImageView robotHead;
    public RelativeLayout robotHeadLayout;

    /**
     * Builds a SceneInfo from the current sceneType and targetId, with user and target types both
     * 0, and requests a session token through chatHttpService. On success it stores the business
     * key, marks it as the chatting thread, posts 1024 to handler3 and loads the draft. On error
     * it shows the message text, if there is any, and closes the screen.
     */
    public void startChatSession() {
        presenter.runLoginTask(new Runnable() {
            @Override
            public void run() {
                KWAIBaseChatActivity.this.showLoadingProgress();
                SceneInfo sceneInfo = new SceneInfo();
                sceneInfo.setSceneType(sceneTypeOf(KWAIBaseChatActivity.this));
                sceneInfo.setAppCode(ChatSdk.getInstance().getAppCode());
                sceneInfo.setFromUserId(ChatSdk.getInstance().getUserId());
                sceneInfo.setFromUserType(0);
                sceneInfo.setTargetId(targetIdOf(KWAIBaseChatActivity.this));
                sceneInfo.setTargetType(0);
                sessionPresenterOf(KWAIBaseChatActivity.this).getToken(sceneInfo, new BaseResponseCallback<ChatSessionTokenResponse>() {
                    @Override
                    public void handleError(KidException e) {
                        KWAIBaseChatActivity.this.hideLoadingProgress();
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showMessage(KWAIBaseChatActivity.this, e.getMessage());
                        }
                        KWAIBaseChatActivity.this.finish();
                    }

                    @Override
                    public void handleData(ChatSessionTokenResponse response) {
                        KWAIBaseChatActivity.this.hideLoadingProgress();
                        // A response that fails any of these checks only hides the progress
                        // indicator; the screen stays open and businessKey keeps its old value.
                        if (response.getSuccess() && response.getContent() != null && response.getContent().getResult() != null) {
                            String businessKey = response.getContent().getResult().getBusinessKey();
                            setBusinessKey(KWAIBaseChatActivity.this,businessKey);
                            ChatSdk.getInstance().setChattingThread(businessKey);
                            // Sent only after businessKey and the chatting thread are set, so the
                            // handler of message 1024 sees the new key.
                            handlerOf(KWAIBaseChatActivity.this).sendEmptyMessage(1024);
                            notifySessionReady(KWAIBaseChatActivity.this);
                        }
                    }

                    @Override
                    public BasePresenter getPresenter() {
                        return presenterOf(KWAIBaseChatActivity.this);
                    }


                    @Override
                    public void onSuccess(ChatSessionTokenResponse response) {
                        super.onSuccess(response);
                    }
                });
            }
        });
    }

    @Override
    public ArrayList<ChatMsg> loadLocalMsgs() {
        loadActionDetail();
        return null;
    }

    @Override
    public void loadNewMessages() {

    }


    @Override
    public void initData() {
        // The session also restarts from onEventMainThread(LoginEvent).
        startChatSession();
    }

    @Override
    public ChatMsg loadDraftMsg(String targetId, int chatType) {
        return chatPresenter.getLatestMsg(targetId, chatType);
    }

    @Override
    public void deleteItem(ChatMsg chatMsg) {
    }

    @Override
    public void onItemClick(ChatMsg chatMsg) {

    }

    @Override
    public void onSelectionChanged(List<ChatMsg> list, boolean selectable) {

    }

    @Override
    public void markRead(int conversationType, int readCount) {
        chatPresenter.markRead(conversationType, readCount);
    }

    @Override
    public void onSendText(String text) {
        // Typed text uses send index 200102, while recognized speech uses 200101; both go out with
        // source type 100.
        sendRobotText(0, text, 200102);
    }

    @Override
    public void onVoiceRecorded(int code, String text) {
        // A recognizer result equal to this fixed phrase is not sent to the robot. It is wrapped
        // in a text ContentMessage, built as a type-401 message for targetId and businessKey, and
        // handed to EventBusHelper.register.
        if (TextUtils.equals(text,"抱歉，我好像没有听清楚呢")){
            ContentMessage contentMessage = new ContentMessage();
            contentMessage.setMessage(text);
            contentMessage.setContentType("text");
            EventBusHelper.register(ChatMsgFactory.createTextMsg(JSON.toJSONString(contentMessage),401,targetId, businessKey));
        }else {
            sendRobotText(0, text, 200101);
        }
    }

    private void sendRobotText(int conversationId, String text, int sendIndex) {
        // conversationId and sendIndex pass through unchanged; the body is created with both flag
        // arguments set to 0.
        sendBody(ChatMsgFactory.createTextBody(text, 0, 0), 100, conversationId, sendIndex);
    }

    public void sendBodyMsg(ChatMsgBody body, int msgSrcType, int conversationId) {
        // Uses send index 200102, the same as typed text.
        sendBody(body, msgSrcType, conversationId, 200102);
    }

    /**
     * Empty here; KWIMAIChatActivity overrides it to build, match and deliver the message.
     */
    public void sendBody(final ChatMsgBody body, int msgSrcType, int conversationId, int sendIndex) {

    }

    @Override
    public ChatDispatcher createChatSendManager() {
        return new ChatMsgHandler();
    }

    @Override
    public void sendMessage(ChatMsg msg, int send_index) {
        // The message and its send index are stored through the chat presenter.
        chatPresenter.insertMsg(msg, send_index);
    }

    @Override
    public BaseChatAdapter<ChatMsg> createChatAdapter() {
        // The adapter is bound to the chat_main container and to listView.
        return new ChatRobotAdapter(this, (ViewGroup) findViewById(R.id.chat_main), listView, this);
    }

    @Override
    public ChatMsgPresenter createChatPresenter() {
        return new ChatMsgPresenter();
    }

    @Override
    public ChatApiClient createChatHttpService() {
        return new ChatApiClient();
    }

    // True when one of the visible messages carries the robot action menu; its items then fill the top menu.
    private boolean handleActionMenuMsg(AbsListView view, int firstVisibleItem, int visibleItemCount) {
        // Scans only the visible range, from firstVisibleItem to firstVisibleItem +
        // visibleItemCount - 1; the first local action-menu message found decides the result.
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
            if (view.getAdapter().getItem(i) instanceof ChatMsg) {
                ChatMsgBody chatMsgBody = ((ChatMsg) view.getAdapter().getItem(i)).getChatMsgBody();
                if (chatMsgBody instanceof KWIMAIRobotMsgBody) {
                    KWIMAIRobotMsgBody kwimairobotMsgBody = (KWIMAIRobotMsgBody) chatMsgBody;
                    if (TextUtils.equals(kwimairobotMsgBody.contentType, "local_robot_actionmenu")) {
                        ChatMsgBody itemSourcechatMsgBody = kwimairobotMsgBody.getMsgBody();
                        if (itemSourcechatMsgBody instanceof ItemSource) {
                            ItemSource itemSource = (ItemSource) itemSourcechatMsgBody;
                            // An action-menu message with a null or empty item list ends the scan
                            // with false, even if a later visible message has items.
                            if (itemSource.getItems() == null || itemSource.getItems().isEmpty()) {
                                return false;
                            }
                            tabAdapter.setData(itemSource.getItems(), "local_top_robot_actionmenu");
                        }
                        // Returns true even when the inner body is not an ItemSource; in that case
                        // the menu data is left unchanged.
                        return true;
                    }
                }
            }
        }

        return false;

    }

        /**
         * Called from initView after super.initView, and it installs the scroll listener on
         * listView.
         */
        private void initTopActionMenu() {
        topActionMenu = (RecyclerView) findViewById(R.id.rv_ai_top_actionmenu);
        robotHead = (ImageView) findViewById(R.id.iv_ai_robot_head);
        robotHeadLayout = (RelativeLayout) findViewById(R.id.rl_im_ai_robot_head);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tabAdapter = new KWAIGroupMsgTabAdapter<>(this);
        topActionMenu.setLayoutManager(linearLayoutManager);
        topActionMenu.setAdapter(tabAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // While the first visible item is 0, visibilities stay as they are. Otherwise, if
                // display is true the robot head shows and both the head layout and the top menu
                // are hidden; if display is false it is the reverse.
                if (firstVisibleItem > 0) {
                    boolean display = checkActionMenu(KWAIBaseChatActivity.this, view, firstVisibleItem, visibleItemCount);
                    robotHeadOf(KWAIBaseChatActivity.this).setVisibility(display?View.VISIBLE : View.GONE);
                    robotHeadLayoutOf(KWAIBaseChatActivity.this).setVisibility(display?View.GONE : View.VISIBLE);
                    actionMenuOf(KWAIBaseChatActivity.this).setVisibility(display?View.GONE : View.VISIBLE);
                }
            }
        });
    }



    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        findViewById(R.id.im_share_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.shareConfiguredLink(KWAIBaseChatActivity.this);
            }
        });
        initTopActionMenu();
        // The recorder button declared in the activity layout is handed to the input bar.
        KWAudioRecorderButton comRecorderButton = (KWAudioRecorderButton) findViewById(R.id.id_recorder_button_fromactivity);
        getImInputBar().setAudioRecorderButton(comRecorderButton);
    }

    @Override
    public boolean resendMessage(ChatMsg msg) {
        return chatPresenter.resend(msg);
    }

    @Override
    public int loadCachedMessages(String sessionId, int type) {
        // sessionId and type are ignored; the count uses businessKey and this screen's
        // getChatType() (0 here, 1 in KWIMAIChatActivity).
        return chatPresenter.getMsgCount(businessKey, getChatType());
    }

    public void onEventMainThread(LoginEvent loginEvent){
        // Only login events that carry this screen's provideId() restart the session.
        if (loginEvent.getEventid() != provideId()) {
            return;
        }
        startChatSession();
    }

    @Override
    public void onPause() {
        // Stops any speech, such as the spoken greeting from loadActionDetail, before the screen
        // pauses.
        SpeechUtils.stopSpeaking(getApplicationContext());
        super.onPause();
    }

    public void onPanelToggled(boolean show) {
        // The panel is hidden whether show is true or false.
        hidePanel();
    }

    private void loadActionDetail() {
        // The request always passes the fixed argument "1". Each rejected response goes to onFail,
        // which does nothing, so actionDetail keeps its previous value.
        chatHttpService.getAiSlipDetail("1", new ApiClient.HttpCallback<KWAIActionDetailResponse>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(KWAIActionDetailResponse result) {
                try {
                    // A result that arrives while the screen is finishing is dropped.
                    if (KWAIBaseChatActivity.this.isFinishing()) {
                        return;
                    }
                    if (result == null || !result.getSuccess()) {
                        onFail(null);
                        return;
                    }
                    if (result.getContent() == null) {
                        onFail(null);
                        return;
                    }
                    if (result.getContent().getResult() == null) {
                        onFail(null);
                        return;
                    }
                    actionDetail = result;
                    // Sets isFlushingPending to true once the detail has been accepted.
                    setActionLoaded(KWAIBaseChatActivity.this, true);
                    // The greeting JSON becomes a type-401 message for targetId and businessKey;
                    // it is skipped when empty.
                    String str = actionDetail.kwGetCreetingMsgJson();
                    if (!TextUtils.isEmpty(str)) {
                        EventBusHelper.register(ChatMsgFactory.createTextMsg(str, 401, userIdForGreeting(KWAIBaseChatActivity.this), businessKeyForGreeting(KWAIBaseChatActivity.this)));
                    }

                    String greetTxt = result.getContent().getResult().getGreetingMsg();
                    if (!TextUtils.isEmpty(greetTxt)) {
                        SpeechUtils.speakTextIfNotSilent(KWAIBaseChatActivity.this.getApplicationContext(), greetTxt);
                    }

                    if (!TextUtils.isEmpty(actionDetail.kwGetAiSomeCallMsgJson())) {
                        // The call message's audio URL is mapped to a temp path. A null anywhere
                        // in that somecall audio chain throws, and the catch below swallows the
                        // error. The message is inserted when no stored message has its packet id
                        // and updated otherwise, so repeated loads keep one stored copy.
                        ChatMsg and = ChatMsgFactory.createMsg(actionDetail.kwGetAiSomeCallMsgJson(),
                                2147483640, userIdForSomeCall(KWAIBaseChatActivity.this), businessKeyForSomeCall(KWAIBaseChatActivity.this), ChatMsgUtils.newTmpPath(actionDetail.getContent().getResult().getSomecall().getAudio().getAudio_url()));
                        List<ChatMsg> andList = new ArrayList<>();
                        andList.add(and);
                        if (ChatMsgDao.getInstance().getMsgByPacketId(and.msgPacketId) == null) {
                            ChatMsgDao.getInstance().insertMsg(and, 0);
                        } else {
                            ChatMsgDao.getInstance().getKwCombineDBNET().updateMsgs(andList, true);
                        }
                        EventBusHelper.register(and);
                    }

                    if (!TextUtils.isEmpty(actionDetail.kwGetAiActionMsgJson())) {
                        EventBusHelper.register(ChatMsgFactory.createTextMsg(actionDetail.kwGetAiActionMsgJson(), 401, userIdOf(KWAIBaseChatActivity.this), businessKeyForAction(KWAIBaseChatActivity.this)));
                    }
                    // The list's transcript mode is reset after every message has been posted.
                    KWAIBaseChatActivity.listPresenterOf(KWAIBaseChatActivity.this).resetTranscriptMode();
                } catch (Throwable ignored) {
                    onFail(null);
                }
            }

            @Override
            public void onFail(KidException e) {
            }

        });
    }

    /**
     * The page's presenter, which runs the session start as its login task.
     */
    @Override
    public BasePresenter getPresenter() {
        return new BasePresenter();
    }

    @Override
    public String getPanelBusinessType() {
        return ConfigAccessor.getDdKeyboardItemUrl();
    }

    @Override
    public String getDefaultSceneType() {
        // Same default as the fallback in KWIMAIChatActivity.parseIntent.
        return "17";
    }

    public String getChatTitle() {
        return null;
    }

    public AudioPlaybackController createPlaybackController() {
        return null;
    }

    @Override
    public void setListener(ChatMessage chatMessage) {
    }

    @Override
    public int getChatType() {
        return 0;
    }

    @Override
    public String getSingleChatAvatar() {
        return null;
    }

    public void onChatInfoUpdated(boolean show, String title, String content, int type, boolean cancelable, String extra) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // referUrl is null when there is no intent or the extra is missing.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.ai.activity.KWAIBaseChatActivity",
                "com.quarinex.kidim.bi.ai.activity.KWAIBaseChatActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void removeListener(ChatMessage chatMessage) {
    }

    public void afterInputChanged(Editable editable) {
    }

    public void onChatRefresh() {
    }

    /**
     * Static accessors like these let the anonymous callbacks reach instance fields; several of
     * them return the same field under different names.
     */
    public static String userIdForGreeting(KWAIBaseChatActivity kwaiBaseChatActivity) {
        return kwaiBaseChatActivity.targetId;
    }

    public static String businessKeyForGreeting(KWAIBaseChatActivity kwaiBaseChatActivity) {
        return kwaiBaseChatActivity.businessKey;
    }

    public static String userIdForSomeCall(KWAIBaseChatActivity kwaiBaseChatActivity) {
        return kwaiBaseChatActivity.targetId;
    }

    public static String businessKeyForSomeCall(KWAIBaseChatActivity kwaiBaseChatActivity) {
        return kwaiBaseChatActivity.businessKey;
    }

    /**
     * Returns the HTTP client, which startChatSession uses to request the session token.
     */
    public static ChatApiClient sessionPresenterOf(KWAIBaseChatActivity kwaiBaseChatActivity) {
        return kwaiBaseChatActivity.chatHttpService;
    }

    /**
     * Its only effect is to load the draft.
     */
    public static void notifySessionReady(KWAIBaseChatActivity chatActivity){
        chatActivity.loadDraft();
    }

    public static ImageView robotHeadOf(KWAIBaseChatActivity robotHead){ return robotHead.robotHead;}

    public static RecyclerView actionMenuOf(KWAIBaseChatActivity robotHead){ return robotHead.topActionMenu;}

    public static RelativeLayout robotHeadLayoutOf(KWAIBaseChatActivity robotHead){ return robotHead.robotHeadLayout;}

    public static String userIdOf(KWAIBaseChatActivity kwaibaseChatActivity){return kwaibaseChatActivity.targetId;}

    public static String businessKeyForAction(KWAIBaseChatActivity kwaibaseChatActivity){return kwaibaseChatActivity.businessKey;}

    public static boolean checkActionMenu(KWAIBaseChatActivity robotHead,
                                          AbsListView view, int firstVisibleItem,
                                          int visibleItemCount){return robotHead.handleActionMenuMsg(view,firstVisibleItem,visibleItemCount);}

    /**
     * Writes isFlushingPending and returns the value just assigned.
     */
    public static boolean setActionLoaded(KWAIBaseChatActivity kwaibaseChatActivity, boolean isFlushingPending){return kwaibaseChatActivity.isFlushingPending = isFlushingPending;}

    public static String sceneTypeOf(KWAIBaseChatActivity kwaibaseChatActivity){return kwaibaseChatActivity.sceneType;}

    public static String targetIdOf(KWAIBaseChatActivity kwaibaseChatActivity){return kwaibaseChatActivity.targetId;}

    public static BasePresenter presenterOf(KWAIBaseChatActivity kwaibaseChatActivity){return kwaibaseChatActivity.presenter;}

    /**
     * Writes businessKey and returns the assigned key.
     */
    public static String setBusinessKey(KWAIBaseChatActivity kwaibaseChatActivity, String bsKey){return kwaibaseChatActivity.businessKey = bsKey;}

    public static Handler handlerOf(KWAIBaseChatActivity kwaibaseChatActivity){return kwaibaseChatActivity.handler3;}

    public static ListScroller listPresenterOf(KWAIBaseChatActivity kwaibaseChatActivity){return kwaibaseChatActivity.kwimBaseChatWidget;}
}
