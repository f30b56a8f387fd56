/*
 * Abstract chat screen that plugs a local message store (ChatMessageDao, reached as
 * businessService) and ChatApi into the shared chat base activity. Opening a chat goes
 * loadDefaultChat → requestChatToken. A successful token reply sets businessKey, which history
 * queries, read marking and read receipts all use afterwards. A failed reply ends the screen. A
 * panel item with id "4" asks the presenter for a phone number, and showMobile then offers a call
 * dialog.
 */
package com.quarinex.bbkf.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.chat.helper.UserCardHelper;
import app.chat.model.ChatQueryParams;
import app.chat.model.SceneInfo;
import app.chat.list.BaseMsgAdapter;
import app.chat.list.ChatMsgAdapter;
import app.chat.ui.MemberDetailPresenter;
import app.chat.ui.MemberDetailView;
import app.chat5.AbstractChatSender;
import app.chat5.ChatManager;
import app.chat5.ChatMsgDispatcher;
import app.chat.helper2.AppConfigHelper;
import app.contact.ChatMessageDao;
import app.im.message.ChatMsgUtils;
import app.mvp.BaseResponseCallback;
import app.mvp.BasePresenter;
import app.util.ToastUtils;
import chat.api.ChatApi;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.base.remind.KWIMAppResumeEvent;
import com.quarinex.bbkf.base.ui.activity.KWIMCommChatActivity;
import com.quarinex.bbkf.model.ChatSessionTokenResponse;
import com.quarinex.bbkf.msg.model.ChatMsg;
import com.quarinex.bbkf.ui.dialog.KWBottomWithCancelDialogFragment;
import com.quarinex.bbkf.ui.view.ImBottomPannel;
import com.quarinex.component.function.net.KidException;
import com.quarinex.monitor.Monitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ChatActivity extends KWIMCommChatActivity<ChatMessageDao, ChatApi> implements ImBottomPannel.PannelHost, MemberDetailView {

    /**
     * Set only by createPresenter, which reuses it once created, so onPannelItemClick relies on
     * createPresenter having run first.
     */
    public MemberDetailPresenter presenter;
    /**
     * Both this flag and referUrl below are reset by refreshChat before the base refresh runs.
     */
    public boolean needsRefresh = false;
    public String referUrl = "";

    @Override
    public void handleSelectedMsgs(List<ChatMsg> msgs, boolean transToBBK) {
        businessService.getKwCombineDBNET().processMsgs(msgs, transToBBK);
    }

    @Override
    public BaseMsgAdapter<ChatMsg> createChatAdapter() {
        return new ChatMsgAdapter(this, (ViewGroup) findViewById(R.id.chat_main), listView, this);
    }

    @Override
    public AbstractChatSender createSendManager() {
        return new ChatMsgDispatcher();
    }

    @Override
    public ChatApi createHttpService() {
        return new ChatApi();
    }

    @Override
    public void markMsgRead(int id, int pId) {
        businessService.deleteMsgById(id, pId);
    }

    @Override
    public void loadDefaultChat() {
        requestChatToken();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_main;
    }

    @Override
    public ChatMsg loadDraftMsg(String key, int chatType) {
        return businessService.getLatestSpecialMsg(key, chatType);
    }

    @Override
    public ChatMessageDao createChatService() {
        return new ChatMessageDao();
    }

    @Override
    public String getPannelItems() {
        return AppConfigHelper.getDdKeyboardItemCmsUrl();
    }

    @Override
    public void insertMsg(ChatMsg msg, int opSource) {
        businessService.insertMsg(msg, opSource);
    }

    @Override
    public ArrayList<ChatMsg> loadLocalMsgs() {
        // Pages backwards through stored history: each call asks for up to 15 messages around the
        // adapter's current oldest date, so repeated calls step further into the past as older
        // rows are added.
        long min = chatAdapter.getMinDate();
        return businessService.queryHistory(businessKey, getChatType(), "", 15, min);
    }

    @Override
    public int updateReadStatus(String targetId, int targetType) {
        // The arguments are not used; the channel is identified by the current businessKey and
        // chat type, and the store's result is returned as is.
        return businessService.markChannelRead(businessKey, getChatType());
    }

    @Override
    public String getTargetUid() {
        return targetId;
    }

    @Override
    public BasePresenter createPresenter() {
        if (presenter == null) {
            presenter = new MemberDetailPresenter();
        }
        return presenter;
    }


    @Override
    public boolean sendMsg(ChatMsg msg) {
        return businessService.saveMsg(msg);
    }


    @Override
    public void onEventMainThread(KWIMAppResumeEvent event) {
        // When the app comes back to the foreground, a read receipt is sent for the latest packet
        // id found in the adapter, using the current scene and businessKey with clearUnRead 0.
        // This happens before the base class handles the event.
        ChatQueryParams params = new ChatQueryParams();
        params.setClearUnRead(0);
        params.setSceneType(sceneType);
        params.setBusinessKey(businessKey);
        String packetId = ChatMsgUtils.findLastPacketId(chatAdapter);
        ChatMsgUtils.sendReadReceipt(params, targetId, packetId);
        super.onEventMainThread(event);
    }

    @Override
    public void onPannelItemClick(String id, String cmsUrl, Map<String, String> params) {
        // Only the item with id "4" is handled here; every other panel item is ignored by this
        // override.
        if (TextUtils.equals(id, "4")) {
            presenter.loadMobile(targetId);
        }
    }


    /**
     * Shows a two-entry bottom dialog. Position 0 opens a web page whose address has every "%@"
     * replaced by targetId, not by the phone argument. Position 1 opens the dialer with "tel:"
     * plus the phone, which fills in the number without placing the call. Either choice closes the
     * dialog with dismissAllowingStateLoss, so dismissing after the state is saved does not throw.
     */
    public void showCallOptions(final String phone) {
        List<KWBottomWithCancelDialogFragment.DialogItem> items = new ArrayList();
        KWBottomWithCancelDialogFragment.DialogItem item = new KWBottomWithCancelDialogFragment.DialogItem("免费电话", false);
        KWBottomWithCancelDialogFragment.DialogItem item2 = new KWBottomWithCancelDialogFragment.DialogItem("本地电话", false);
        items.add(item);
        items.add(item2);
        KWBottomWithCancelDialogFragment.showWithTextColor(this, items, new KWBottomWithCancelDialogFragment.OnItemSelectListener() {
            @Override
            public void onItemSelected(KWBottomWithCancelDialogFragment dialogFragment, KWBottomWithCancelDialogFragment.DialogItem dialogItem, int position) {
                if (position == 0) {
                    String url = "https://phone.example/member/sendPhone.html?mobile=%@&types=1".replace("%@", targetId);
                    UserCardHelper.openWebUrl(ChatActivity.this, url);
                } else if (1 == position) {
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                    // NEW_TASK lets the dialer start in its own task instead of on top of this
                    // chat.
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);
                }

                dialogFragment.dismissAllowingStateLoss();
            }
        }, R.color.kidim_121212);
    }

    @Override
    public void showMobile(String mobile) {
        showCallOptions(mobile);
    }

    @Override
    public void showError(KidException ex) {
        ToastUtils.showErrorToast(this, ex);
    }

    /**
     * The token request runs inside basePresenter.runLoginTask and shows a progress indicator
     * until either callback hides it. The scene type, app code, current user id and targetId are
     * sent, with both user types fixed at 0.
     */
    public void requestChatToken() {
        basePresenter.runLoginTask(new Runnable() {
            @Override
            public void run() {
                showLoadingProgress();
                SceneInfo params = new SceneInfo();
                params.setSceneType(sceneType);
                params.setAppCode(ChatManager.getInstance().getAppCode());
                params.setFromUserId(ChatManager.getInstance().getUserId());
                params.setFromUserType(0);
                params.setTargetId(targetId);
                params.setTargetType(0);
                chatHttpService.requestToken(params, new BaseResponseCallback<ChatSessionTokenResponse>() {
                    @Override
                    public void handleError(KidException ex) {
                        hideLoadingProgress();
                        // A toast appears only when the error carries a message, but the screen is
                        // always closed, because no businessKey exists without a token.
                        if (!TextUtils.isEmpty(ex.getMessage())) {
                            ToastUtils.showToast(ChatActivity.this, ex.getMessage());
                        }
                        finish();
                    }

                    @Override
                    public void handleData(ChatSessionTokenResponse data) {
                        hideLoadingProgress();
                        // Every level of the reply is checked for null. If any check fails, only
                        // the progress indicator is hidden; the screen stays open with its
                        // previous businessKey.
                        if (data.getSuccess() && data.getContent() != null && data.getContent().getResult() != null) {
                            String businessKey = data.getContent().getResult().getBusinessKey();
                            // The local variable shadows the field, so the field is assigned
                            // through ChatActivity.this. It is set before the refresh, the
                            // chatting-thread registration and the draft load so that all of them
                            // see the new key.
                            ChatActivity.this.businessKey = businessKey;
                            ChatActivity.this.onResumeRefresh();
                            ChatManager.getInstance().setChattingThread(businessKey);
                            handler2.sendEmptyMessage(1024);
                            loadDraft();
                        }
                    }

                    @Override
                    public BasePresenter getPresenter() {
                        return basePresenter;
                    }

                    @Override
                    public void onSuccess(ChatSessionTokenResponse data) {
                        super.onSuccess(data);
                    }
                });
            }
        });

    }

    @Override
    public void refreshChat() {
        // Clears the refresh flag and the stored referrer before delegating, so a later check of
        // these fields sees a completed refresh.
        needsRefresh = false;
        referUrl = "";
        super.refreshChat();
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // This local shadows the referUrl field and is read fresh from the "key_refer_url" extra.
        // It is null when there is no intent or no extra, and it is passed with the class and
        // method names to the resume report.
        String referUrl = intent != null ? intent.getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.ChatActivity", "com.quarinex.bbkf.ui.ChatActivity",
                "onResume", false, new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public String getTargetGroup() {
        // No group applies to this chat type, so null is returned.
        return null;
    }
}
