/*
 * Shared base for customer-service chat screens. It holds the per-chat fields that a subclass
 * fills from its intent, and it drives a ChatPresenter (sessionHelper) that loads customer
 * details. onCreate attaches sessionHelper before the parent's creation runs. notifyLoadDone asks
 * it for info on chatId, and showCustomerInfo stores the result, retitles the bar and redraws the
 * list. Bottom-panel actions end the chat or open a transfer, and a transfer-success event closes
 * the screen. onDestroy shuts down the shared executor and detaches the helper.
 */
package com.quarinex.kidim.bi.kfb.activity;

import chatview.ChatPresenter;
import chatview.ChatView;
import chatview.CustomerInfoView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.app.info.ConfigAccessor;
import app.chat.ChatSdk;
import app.device.ChatPrefs;
import app.device.ToastUtils;

import chat.api2.ChatApiClient;
import chat.db.SessionDbManager;
import chat.msg.body.EventMsg;

import net.ResponseCallback;

import threadpool.ExecutorManager;

import action.ActionItem;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.base.ui.activity.KWIMCommChatActivity;
import com.quarinex.kidim.bi.kfb.module.ChatCustomerInfoResponse;
import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;
import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.kidim.model.base.ChatGravityResponse;
import com.quarinex.kidim.msg.model.ChatCommodityOrderMsgBody;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.KWTransferChatActivity;
import com.quarinex.kidim.ui.event.KWTransferChatSuccessEvent;
import com.quarinex.kidim.ui.view.ImBottomPannel;
import com.quarinex.monitor.Monitor;

import java.util.Map;

import message.ChatMessage;

public abstract class KfBaseChatActivity extends KWIMCommChatActivity<SessionDbManager, ChatApiClient> implements ChatView, ImBottomPannel.PannelHost, CustomerInfoView {



    /**
     * Stays null until showCustomerInfo runs, and until then getSingleChatAvatar returns null.
     */
    public ChatCustomerInfoResponse.CustomerInfo customerInfo;
    public String customerName = "";
    /**
     * An empty value at title-bar setup means no pre-service action is added to the bar.
     */
    public String preServiceUrl = "";
    public String businessKey2 = "";
    public String chatId = "";

    /**
     * Built at construction, so it already exists when onCreate attaches it before super.onCreate.
     */
    public ChatPresenter sessionHelper = new ChatPresenter();

    /**
     * Gives the anonymous action item below a way to reach the activity's mContext field.
     */
    public static Context contextOf(KfBaseChatActivity activity) {
        return activity.mContext;
    }

    @Override
    public String getGroupId() {
        return null;
    }

    @Override
    public int loadCachedMessages(String targetId, int size) {
        // targetId and size are ignored; the thread is marked read by businessKey only.
        return chatPresenter.markThreadRead(businessKey);
    }

    @Override
    public void onItemClick(ChatMsg msg) {
        // Only messages on channel 0 open the customer info page, with chatId, businessKey and
        // preServiceUrl. A null message or any other channel does nothing.
        if(msg!=null && msg.msgChannel==0){
            KfCustomerInfoActivity.launch(this, chatId, businessKey, preServiceUrl);
        }
    }

    @Override
    public void onCommodityOrderClick(ChatMessage msg) {
        try {
            String url = String.format("https://shop.example/order/%s", ((ChatCommodityOrderMsgBody) msg.getChatMsgBody()).orderNumber);
            ChatSdk.getInstance().openLink(getContext(), null, url, null);
        } catch (Throwable ignored) {
        }
    }

    public void onEventMainThread(KWTransferChatSuccessEvent event) {
        // Skips finish when the screen is already closing, so a second event does no harm.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Deletes the message from the local store and from the list.
     */
    @Override
    public void deleteItem(ChatMsg msg) {
        // Removes the message from the store first and then from the visible list. Both steps use
        // the same msg.
        chatPresenter.deleteById(msg.getId());
        removeItem(msg);
    }

    @Override
    public String getTargetUid() {

        return this.targetId;
    }

    @Override
    public void notifyLoadDone() {
        // Customer details are requested by chatId only, so the call depends on the subclass
        // having set chatId while parsing the intent.
        sessionHelper.loadCustomerInfo(chatId, null);
    }


    @Override
    public void showCustomerInfo(ChatCustomerInfoResponse.CustomerInfo info, Object message) {
        this.customerInfo = info;
        // Uses the same formatter as initTitleBar, but with the fetched customer name in place of
        // the name from the intent.
        titleBar.setTitle(sessionHelper.formatUserLabel(info.getCustomerName(), targetId, businessKey2));
        handler3.sendEmptyMessage(1024);
        // Redraws the rows now that customerInfo is set and getSingleChatAvatar can return its
        // avatar.
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCustomerInfoError(String result) {
        dismissLoading();
        ToastUtils.showMessage(getApplicationContext(), result);
    }

    @Override
    public String getSingleChatAvatar() {
        if (customerInfo != null) {
            return customerInfo.getCustomerAvatar();
        }
        return null;
    }

    @Override
    public String getPanelBusinessType() {
        return ConfigAccessor.getKfsKeyboardItemUrl();
    }

    private void fetchEvaluateContent(){
        // Runs only once the HTTP service exists. A failure falls through to the callback's
        // default handling and leaves the stored texts unchanged.
        if(chatHttpService!=null) {
            chatHttpService.fetchByUrl("https://cms.shop.example/publish/97/evaluatecontent.json", new ResponseCallback<ChatGravityResponse<EventMsg>>() {

                @Override
                public void onFail(KidException e) {
                    super.onFail(e);
                }

                @Override
                public void onSuccess(ChatGravityResponse<EventMsg> response) {
                    EventMsg eventMsg = response.getData();
                    // A response with no data keeps whatever evaluation message and event an
                    // earlier fetch stored in ChatPrefs.
                    if(eventMsg!=null){
                        ChatPrefs.setKfEvaluateMessage(KfBaseChatActivity.this, eventMsg.getMessage());
                        ChatPrefs.setKfEvaluateEvent(KfBaseChatActivity.this, eventMsg.getEvent());
                    }
                }
            });
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // Each saveState call fetches the evaluation texts again, and the "2" panel action later
        // reads the stored message.
        fetchEvaluateContent();
    }

    @Override
    public void onItemClick(String name, String payload, Map<String, String> params) {
        // "2" asks the customer for an evaluation and shows the cached evaluation text, and "3"
        // starts a transfer using chatId and businessKey as the thread. Any other name is ignored.
        if(TextUtils.equals("2", name)){
            // The toast appears only after the server reports success. It shows the evaluation
            // message from ChatPrefs, which may come from an earlier fetch.
            chatHttpService.endChat(chatId, new ResponseCallback<ChatBaseResponse>() {
                @Override
                public void onSuccess(ChatBaseResponse response) {
                    ToastUtils.showMessage(getApplicationContext(), ChatPrefs.getKfEvaluateMessage(KfBaseChatActivity.this));
                }
            });
        }else if(TextUtils.equals("3", name)){
            ChatKfSessionMsg chatKfSessionMsg = new ChatKfSessionMsg();
            chatKfSessionMsg.setChatId(chatId);
            // The thread is businessKey, the same key that parseIntent passes to the SDK as the
            // chatting thread.
            chatKfSessionMsg.setThread(businessKey);
            KWTransferChatActivity.start(KfBaseChatActivity.this, chatKfSessionMsg);
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // customerName here is whatever the subclass set before the title bar was built.
        // showCustomerInfo replaces this title once details arrive.
        String title = sessionHelper.formatUserLabel(customerName, targetId, businessKey2);
        titleBar.setTitle(title);
    }

    @Override
    public void initTitleBarExtras() {
        // The action is added only if a link exists at setup time. The click handler checks again
        // and shows a notice dialog if the field was cleared later.
        if (!TextUtils.isEmpty(preServiceUrl)) {

            ActionItem preacitonItem = new ActionItem() {

                @Override
                public View createActionView(Context context) {
                    return LayoutInflater.from(context).inflate(R.layout.pre_service_action, null);
                }

                @Override
                public ViewGroup.LayoutParams getActionLayoutParams() {

                    // The action view wraps its width and fills the title bar's height.
                    return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                }

                @Override
                public void onActionClick(View view) {
                    if (TextUtils.isEmpty(preServiceUrl)) {
                        ConfirmDialog.newInstance(R.string.im_no_pre_service, R.string.im_ok, null).
                                show(KfBaseChatActivity.this.getSupportFragmentManager(),null);
                    }else{
                        ChatSdk.getInstance().openLink(contextOf(KfBaseChatActivity.this), null, preServiceUrl, null);
                    }
                }

            };


            titleBar.addAction(preacitonItem);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts down the ExecutorManager singleton every time any such screen is destroyed.
        ExecutorManager.getInstance().shutdown();
        if (sessionHelper != null) {
            // Detaches the helper after the parent's teardown, so its later calls no longer reach
            // this view.
            sessionHelper.detach();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(tag, this + ": onCreate");
        // Attaches this screen as both host and info view before the parent's onCreate, so the
        // helper is ready for anything that creation path starts.
        sessionHelper.attach(this, this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.im_kf_current_chat_main;
    }
    @Override
    public void onResume() {
        super.onResume();
        String key = null;
        Intent intent = getIntent();
        if (intent != null) {
            key = intent.getStringExtra("key_refer_url");
        }
        // Same entry report as the other screens, with this class's name and the optional refer
        // key.
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.kfb.activity.KfBaseChatActivity", "com.quarinex.kidim.bi.kfb.activity.KfBaseChatActivity", "onResume", false, new Object[]{}, null, void.class, 0, null, null, "", null, null, null, key);
    }
}
