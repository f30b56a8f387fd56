/*
 * Base chat screen that plugs this module's adapter, dispatcher, presenter and HTTP client into
 * the shared chat framework and opens a session before any messages appear. initData starts
 * fetchChatToken, which requests a token for the sceneType and targetId pair. On success the
 * returned business key becomes businessKey, and the screen then refreshes, registers the chatting
 * thread and loads the draft. Storage calls such as send, resend, paging, counts and read marks go
 * to chatPresenter. The phone lookup uses a separate, lazily built MobilePresenter and ends in a
 * call dialog. Subclasses override the empty message hooks.
 */
package com.quarinex.kidim.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.base.remind.KWIMAppResumeEvent;
import com.quarinex.kidim.base.ui.activity.KWIMCommChatActivity;
import com.quarinex.kidim.model.ChatSessionTokenResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.dialog.KWBottomWithCancelDialogFragment;
import com.quarinex.kidim.ui.view.ImBottomPannel;
import com.quarinex.monitor.Monitor;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.ChatMsgAdapter;
import chat.api2.ChatApiClient;
import app.im.bridge.ImMessageUtils;
import app.app.info.ConfigAccessor;
import app.chat.ChatDispatcher;
import app.chat.ChatSdk;
import app.chat.MsgDispatcher;
import app.device.ToastUtils;
import app.chat.util.UserCardHelper;
import app.im.presenter.MobilePresenter;
import app.im.presenter.MobileView;
import app.chat.model.MessageQuery;
import app.chat.model.SceneInfo;
import app.mvp.BasePresenter;
import app.mvp.BaseResponseCallback;
import presenter.ChatMsgPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import message.ChatMessage;

public abstract class ChatActivity extends KWIMCommChatActivity<ChatMsgPresenter, ChatApiClient>
        implements ImBottomPannel.PannelHost, MobileView {

    /**
     * Created on the first call to getPresenter and reused after that; in this class only the
     * panel action of type "4" calls it.
     */
    public MobilePresenter chatPresenter2;

    /**
     * resetChat sets this back to false and pendingBusinessKey back to empty before the inherited
     * reset runs.
     */
    public boolean sessionStarted = false;
    public String pendingBusinessKey = "";

    @Override
    public void resetChat() {
        sessionStarted = false;
        pendingBusinessKey = "";
        super.resetChat();
    }

    @Override
    public BaseChatAdapter<ChatMsg> createChatAdapter() {
        // Binds the message list adapter to the chat_main container and the inherited listView,
        // and passes this activity in as its callback target.
        return new ChatMsgAdapter(this, (ViewGroup) findViewById(R.id.chat_main), listView, this);
    }

    @Override
    public ChatDispatcher createChatSendManager() {
        return new MsgDispatcher();
    }

    @Override
    public ChatMsgPresenter createChatPresenter() {
        return new ChatMsgPresenter();
    }

    @Override
    public ChatApiClient createChatHttpService() {
        return new ChatApiClient();
    }

    @Override
    public void initData() {
        fetchChatToken();
    }

    /**
     * The request is handed to presenter.runLoginTask as a Runnable instead of running directly,
     * and the progress indicator appears only when that Runnable runs.
     */
    public void fetchChatToken() {
        presenter.runLoginTask(new Runnable() {
            @Override
            public void run() {
                showLoadingProgress();
                // The scene names both sides: the app code and user id from ChatSdk as the sender,
                // targetId as the receiver, and both user types fixed at 0.
                final SceneInfo sceneInfo = new SceneInfo();
                sceneInfo.setSceneType(sceneType);
                sceneInfo.setAppCode(ChatSdk.getInstance().getAppCode());
                sceneInfo.setFromUserId(ChatSdk.getInstance().getUserId());
                sceneInfo.setFromUserType(0);
                sceneInfo.setTargetId(targetId);
                sceneInfo.setTargetType(0);
                // getChatPresenterOf returns the ChatApiClient (chatHttpService), so the token
                // comes from the HTTP client, not from chatPresenter.
                getChatPresenterOf(ChatActivity.this).getToken(sceneInfo, new BaseResponseCallback<ChatSessionTokenResponse>() {
                    @Override
                    public void handleError(KidException e) {
                        // On any request error the progress is hidden, the server message is
                        // toasted when it is non-empty, and the screen closes.
                        hideLoadingProgress();
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showMessage(ChatActivity.this, e.getMessage());
                        }
                        finish();
                    }

                    @Override
                    public void handleData(ChatSessionTokenResponse response) {
                        hideLoadingProgress();
                        // A response that is unsuccessful or lacks content or result only hides
                        // the progress; the screen stays open with no session.
                        if (response.getSuccess() && response.getContent() != null && response.getContent().getResult() != null) {
                            // The key is stored on the activity first, so any later step that
                            // reads businessKey sees the new session. Then come the data refresh,
                            // the SDK chatting thread, an empty message with what = 1024 on
                            // handler3, and last the draft load.
                            String token = response.getContent().getResult().getBusinessKey();
                            setBusinessKeyOf(ChatActivity.this, token);
                            refreshChatData(ChatActivity.this);
                            ChatSdk.getInstance().setChattingThread(token);
                            getHandlerOf(ChatActivity.this).sendEmptyMessage(1024);
                            onSessionReady(ChatActivity.this);
                        }
                    }

                    @Override
                    public BasePresenter getPresenter() {
                        // Reports to the inherited presenter field, not to the MobilePresenter
                        // that this activity's own getPresenter returns.
                        return getPresenterOf(ChatActivity.this);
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
    public void sendMessage(ChatMsg msg, int extraStatusOrigin) {
        chatPresenter.insertMsg(msg, extraStatusOrigin);
    }

    @Override
    public boolean resendMessage(ChatMsg msg) {
        return chatPresenter.resend(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_main;
    }

    @Override
    public ChatMsg loadDraftMsg(String businessKey, int chatType) {
        return chatPresenter.getLatestMsg(businessKey, chatType);
    }

    @Override
    public void onSceneChanged(String oldType) {
        chatPresenter.deleteThreadMsgsByType(oldType, getChatType());
    }

    @Override
    public String getPanelBusinessType() {
        return ConfigAccessor.getDdKeyboardItemUrl();
    }

    @Override
    public String getGroupId() {
        return null;
    }

    @Override
    public int loadCachedMessages(String businessKey, int chatType) {
        return chatPresenter.getMsgCount(this.businessKey, getChatType());
    }

    @Override
    public ArrayList<ChatMsg> loadLocalMsgs() {
        // The page is keyed on the adapter's oldest date and asks for 15 messages for the current
        // businessKey and chat type.
        long minDate = chatAdapter.getMinDate();
        return chatPresenter.getMsgPage(businessKey, getChatType(), "", 15, minDate);
    }

    @Override
    public void markRead(int wait, int msgType) {
        chatPresenter.markRead(wait, msgType);
    }

    @Override
    public void onSelectionChanged(List<ChatMsg> selectedMsgs, boolean remove) {
        chatPresenter.getKwCombineDBNET().updateCombineMsgs(selectedMsgs, remove);
    }

    @Override
    public void onItemClick(String type, String content, Map<String, String> extra) {
        // Only panel item type "4" does anything here: it asks chatPresenter2 for the mobile
        // number of targetId, and content and extra are not read.
        if (TextUtils.equals("4", type)) {
            // chatPresenter2 is created lazily in getPresenter (BaseActivity calls it in onCreate), so that method must have
            // run before this click.
            chatPresenter2.loadMobile(targetId);
        }
    }

    /**
     * The list's item callbacks. A tapped body goes to onMessageBodyClick, which the chat screens
     * override; the rest do nothing on these screens.
     */
    @Override
    public void onItemClick(ChatMsg msg) {
        onMessageBodyClick(msg);
    }

    /**
     * Empty by default so subclasses override only what they need; nothing in this class calls
     * onMessageSent or onMessageReceived.
     */
    public void onMessageBodyClick(ChatMsg msg) {
    }

    public void onMessageSent(ChatMsg msg) {
    }

    public void onMessageReceived(ChatMsg msg) {
    }

    @Override
    public void deleteItem(ChatMsg msg) {
    }

    @Override
    public void setListener(ChatMessage message) {
    }

    @Override
    public void removeListener(ChatMessage message) {
    }

    @Override
    public void showMobile(String mobile) {
        showCallDialog(mobile);
    }

    @Override
    public void showError(KidException e) {
        ToastUtils.showErrorToast(this, e);
    }

    @Override
    public BasePresenter getPresenter() {
        // Because creation is lazy, the first caller fixes the instance that later type "4" clicks
        // use.
        if (chatPresenter2 == null) {
            chatPresenter2 = new MobilePresenter();
        }
        return chatPresenter2;
    }

    @Override
    public String getTargetUid() {
        return targetId;
    }

    @Override
    public void onEventMainThread(KWIMAppResumeEvent event) {
        // On app resume a read receipt is sent for the current scene and businessKey, tagged with
        // the adapter's last packet id and with clearUnRead set to 0. It goes out before the
        // inherited handler runs.
        final MessageQuery query = new MessageQuery();
        query.setClearUnRead(0);
        query.setSceneType(sceneType);
        query.setBusinessKey(businessKey);
        ImMessageUtils.sendReadReceipt(query, targetId, ImMessageUtils.getLastPacketId(chatAdapter));
        super.onEventMainThread(event);
    }

    public void showCallDialog(final String callNumber) {
        // The bottom sheet offers two choices: position 0 opens a web page with the number put in
        // place of "%@", and position 1 opens the system dialer for callNumber.
        List<KWBottomWithCancelDialogFragment.Item> items = new ArrayList<>();
        KWBottomWithCancelDialogFragment.Item item1 = new KWBottomWithCancelDialogFragment.Item("免费电话", false);
        KWBottomWithCancelDialogFragment.Item item2 = new KWBottomWithCancelDialogFragment.Item("本地电话", false);
        items.add(item1);
        items.add(item2);
        KWBottomWithCancelDialogFragment.showWithColor(this, items, new KWBottomWithCancelDialogFragment.OnItemSelectedListener() {
            @Override
            public void onItemSelected(KWBottomWithCancelDialogFragment fragment, KWBottomWithCancelDialogFragment.Item item, int position) {
                if (position == 0) {
                    // The web page gets its number from getMobileNumber, which returns targetId;
                    // only the dialer uses callNumber.
                    String url = "https://call.example/member/sendPhone.html?mobile=%@&types=1".replace("%@", getMobileNumber(ChatActivity.this));
                    UserCardHelper.openUrl(ChatActivity.this, url);
                } else if (1 == position) {
                    // ACTION_DIAL only fills in the number; the user still has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // Any tap dismisses the sheet, and the state-loss variant does not throw if state
                // has already been saved.
                fragment.dismissAllowingStateLoss();
            }
        }, R.color.kidim_121212);
    }

    /**
     * These static accessors let the anonymous callbacks above read and write the activity's
     * inherited fields through an explicit instance; getMobileNumber and getTargetIdOf both return
     * targetId.
     */
    public static String getMobileNumber(ChatActivity chatActivity) {
        return chatActivity.targetId;
    }

    public static String getSceneTypeOf(ChatActivity chatActivity) {
        return chatActivity.sceneType;
    }

    public static String getTargetIdOf(ChatActivity chatActivity) {
        return chatActivity.targetId;
    }

    public static ChatApiClient getChatPresenterOf(ChatActivity chatActivity) {
        return chatActivity.chatHttpService;
    }

    public static BasePresenter getPresenterOf(ChatActivity chatActivity) {
        return chatActivity.presenter;
    }

    public static String setBusinessKeyOf(ChatActivity chatActivity, String key) {
        chatActivity.businessKey = key;
        return key;
    }

    /**
     * refreshChatData runs syncOnResume and onSessionReady runs loadDraft; both are called only
     * from the token callback, after businessKey is set.
     */
    public static void refreshChatData(ChatActivity chatActivity) {
        chatActivity.syncOnResume();
    }

    public static Handler getHandlerOf(ChatActivity chatActivity) {
        return chatActivity.handler3;
    }

    public static void onSessionReady(ChatActivity chatActivity) {
        chatActivity.loadDraft();
    }


    @Override
    public void onResume() {
        // After the inherited resume, the visit is reported to Monitor with this class name and
        // the "key_refer_url" extra, which is null when the intent is missing.
        super.onResume();
        Intent extraIntent = getIntent();
        String referUrl = extraIntent != null ? extraIntent.getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.ChatActivity", "com.quarinex.kidim.ui.ChatActivity",
                "onResume", false, new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);

    }
}
