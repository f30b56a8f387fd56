/*
 * Concrete customer-service chat screen. start4 packs the business key, the customer's id, name
 * and status, the pre-service link and the chat id into intent extras. parseIntent reads these
 * back, rejects a missing chat id or customer id with a toast, and sets the business key as the
 * SDK's chatting thread. The factory overrides give the base classes a KfChatListAdapter, a
 * ChatMessageHandler, a ChatApiClient and the SessionDbManager singleton as the presenter. Read
 * marking, saving, resending and message filtering all go to that store.
 */
package com.quarinex.kidim.bi.kfb.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import app.chat.ChatDispatcher;
import app.chat.ChatSdk;
import app.chat.task.ChatMsgResendTask;

import chat.adapter.KfChatListAdapter;
import chat.adapter2.BaseChatAdapter;
import chat.api2.ChatApiClient;
import chat.db.SessionDbManager;
import chat.message.handler.ChatMessageHandler;
import message.ChatMessage;
import download.Downloader;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatSysActionMsgBody;
import com.quarinex.kidim.msg.model.ChatSysMsgBody;
import com.quarinex.kidim.msg.model.ChatTextHintMsgBody;
import com.quarinex.monitor.Monitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KfChatActivity extends KfBaseChatActivity  {

    /**
     * parseIntent reads these extras with string literals of the same values, so renaming a key
     * here breaks the match.
     */
    public static final String KEY_CHAT_ID = "chatid";
    public static final String KEY_CUSTOMER_NAME = "customerName";
    public static final String KEY_PRE_SERVICE_URL = "preServiceUrl";
    public static final String KEY_CUSTOMER_ID = "customerId";
    public static final String KEY_CUSTOMER_STATE = "customerState";


    public static void start4(Context context, String businessKey, String customerId, String customerName, String customerStatus, String preServiceUrl, String chatId) {
        Intent intent = new Intent(context, KfChatActivity.class);
        // The business key uses the literal "businesskey", which parseIntent reads back with the
        // same literal.
        intent.putExtra("businesskey", businessKey);
        intent.putExtra(KEY_CUSTOMER_ID, customerId);
        intent.putExtra(KEY_CUSTOMER_NAME, customerName);
        intent.putExtra(KEY_CUSTOMER_STATE, customerStatus);
        intent.putExtra(KEY_PRE_SERVICE_URL, preServiceUrl);
        intent.putExtra(KEY_CHAT_ID, chatId);
        context.startActivity(intent);
    }

    @Override
    public void onSelectionChanged(List<ChatMsg> list, boolean isChecked) {
       // Writes the checked state for every message in the list straight to the store's combined
       // database.
       SessionDbManager.getInstance().getKwCombineDBNET().updateMessages(list,isChecked);
    }


    @Override
    public BaseChatAdapter<ChatMsg> createChatAdapter() {
        // The adapter is anchored to the chat_main view and to the base class's listView, with
        // this screen as its host.
        KfChatListAdapter adapter = new KfChatListAdapter(this, (ViewGroup) findViewById(R.id.chat_main), listView, this);
        return adapter;
    }

    @Override
    public ChatDispatcher createChatSendManager() {
        return new ChatMessageHandler();
    }

    @Override
    public ChatApiClient createChatHttpService() {
        return new ChatApiClient();
    }

    @Override
    public void markRead(int chatId, int isRead) {
        // isRead is not used. The call only marks the message with this id as read.
        chatPresenter.markReadById(chatId);
    }

    @Override
    public ChatMsg loadDraftMsg(String targetId, int size) {
        // size is not used. The result is the newest stored message of thread targetId.
        return chatPresenter.getLastMsgOfThread(targetId);
    }

    @Override
    public SessionDbManager createChatPresenter() {
        return SessionDbManager.getInstance();
    }

    @Override
    public boolean shouldSkipMsg(ChatMsg msg) {
        ChatMsgBody chatMsgBody = msg.getChatMsgBody();
        // Every system-action body is skipped, whatever its notice type. The user_state branch
        // only reads the businessKey and state extras.
        if (chatMsgBody instanceof ChatSysActionMsgBody) {
            ChatSysMsgBody body = (ChatSysMsgBody) chatMsgBody;
            if (TextUtils.equals("user_state", body.noticeType)) {
                Map<String, String> extras = body.extras;
                String bizId = extras.get("businessKey");
                String status = extras.get("state");
            }
            return true;
        }
        if (chatMsgBody instanceof ChatTextHintMsgBody) {
            ChatSysMsgBody body = (ChatSysMsgBody) chatMsgBody;
            // A text hint with notice type "system_msg" is hidden only when showContent is empty.
            // For example, a hint with showContent "" is skipped, while one with "hello", or one
            // with another notice type, is shown.
            if (TextUtils.equals("system_msg", body.noticeType)) {
                return TextUtils.isEmpty(body.showContent);
            }
        }
        return false;
    }

    @Override
    public void sendMessage(ChatMsg msg, int chatType) {
        // A sent message is stored through saveWithUnread together with its chatType.
        chatPresenter.saveWithUnread(msg, chatType);
    }

    @Override
    public void setListener(ChatMessage chatMessage) {
        Downloader manager = ChatSdk.getInstance().getDownloadManager();
        // Starts a resend task for the message using the SDK's shared download manager.
        new ChatMsgResendTask(manager, chatMessage).start();
    }

    @Override
    public boolean parseIntent(Intent intent) {

        // chatId, customerName and preServiceUrl are assigned before validation, so they change
        // even when the method returns false. businessKey and targetId are set only after both
        // checks pass.
        String customerId = intent.getStringExtra("customerId");
        String businessKey = intent.getStringExtra("businesskey");
        this.chatId = intent.getStringExtra("chatid");
        this.customerName = intent.getStringExtra("customerName");
        this.preServiceUrl = intent.getStringExtra("preServiceUrl");
        // A missing name becomes "..." so the title always has text.
        if (TextUtils.isEmpty(customerName)) {
            customerName = "...";
        }
        if (TextUtils.isEmpty(chatId)) {
            Toast.makeText(mContext, "无效mChatId标识", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(customerId)) {
            Toast.makeText(mContext, "无效聊天对象标识", Toast.LENGTH_SHORT).show();
            return false;
        }
        this.businessKey = businessKey;
        this.targetId = customerId;

        // businessKey itself is not checked, so a null key is passed to the SDK as is.
        ChatSdk.getInstance().setChattingThread(businessKey);
        return true;

    }

    @Override
    public boolean resendMessage(ChatMsg msg) {
        // Resending saves or updates the stored message and returns that call's result.
        return chatPresenter.saveOrUpdate(msg);
    }

    @Override
    public void removeListener(ChatMessage chatMessage) {
        // A null message is ignored. Otherwise the message is marked read in the store by its id.
        if (chatMessage!=null){
            SessionDbManager.getInstance().markReadById(chatMessage.getId());
        }
    }

    @Override
    public void sendMsgBody(ChatMsgBody msgBody) {
    }

    @Override
    public String getDefaultSceneType() {
        return "10";
    }

    @Override
    public void syncOnResume() {
    }

    @Override
    public int getChatType() {
        return 1;
    }

    @Override
    public ArrayList<ChatMsg> loadLocalMsgs() {
        return null;
    }

    @Override
    public boolean isChatFinished() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        String key = null;
        Intent intent = getIntent();
        if (intent != null) {
            key = intent.getStringExtra("key_refer_url");
        }
        // Reports entry under this class's name, with the refer key when the intent carries one.
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.kfb.activity.KfChatActivity", "com.quarinex.kidim.bi.kfb.activity.KfChatActivity", "onResume", false, new Object[]{}, null, void.class, 0, null, null, "", null, null, null, key);
    }

    @Override
    public void initData() {
    }
}
