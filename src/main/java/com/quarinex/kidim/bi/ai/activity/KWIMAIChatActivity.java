/*
 * Sends AI chat messages. sendBody builds an outgoing message stamped with server time, scene type
 * and app code, then either turns it into a matching action item from actionDetail or delivers it.
 * deliverMsg checks pendingAction: when it carries a CMS link, the CMS data is fetched once per
 * link, kept in cmsCache, and may add an extra reply found under the message text. Action and
 * hotkey items arrive as event-bus events; an action with a CMS link becomes pendingAction, and
 * its hotkeys fill the input bar's tip tabs. Playback start and stop refresh the chat adapter.
 */
package com.quarinex.kidim.bi.ai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import audio.AudioPlayer;

import audioplayer.LifecycleListener;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.base.ui.view.KWImAIInputBar;
import com.quarinex.kidim.base.ui.view.KWImInputBar;
import com.quarinex.kidim.bi.ai.module.KWAIActionDetailResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatTextMsgBody;
import com.quarinex.monitor.Monitor;

import download.Downloader;

import app.event.EventBusHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.ChatMessage;

import message.ChatData;

import chat.msgfactory.ChatMsgFactory;

import app.chat.msg.ChatMsgUtils;

import music.MusicTrack;

import net.ApiClient;

import app.player.BufferingState;

import app.chat.AudioDownloadTask;
import app.chat.ChatSdk;

import app.chat.common.ServerTimeSync;

import app.device.ToastUtils;

/**
 * Registers with AudioPlayer in onCreate and unregisters in onDestroy.
 */
public class KWIMAIChatActivity extends KWAIBaseChatActivity implements LifecycleListener {
    /**
     * Intent extra keys read by parseIntent.
     */
    public static final String userIdKey = "userid";
    public static final String sceneTypeKey = "scenetype";
    /**
     * The last action item that had a non-empty CMS link. Once set it is never cleared here, so
     * every later text message is checked against that link's data.
     */
    public KWAIActionDetailResponse.AiActionItem pendingAction;
    /**
     * Keyed by CMS link and filled by both fetch callbacks; no entry is removed here.
     */
    public Map<String, ChatData> cmsCache = new HashMap<>();

    public static Map cmsCacheOf(KWIMAIChatActivity activity) {
        return activity.cmsCache;
    }

    public static void deliverWithCmsOf(KWIMAIChatActivity activity, ChatMsg msgToSend, ChatData cache, int send_index) {
        activity.deliverWithCms(msgToSend, cache, send_index);
    }

    public static void exitChatOf(KWIMAIChatActivity activity) {
        activity.exitChat();
    }

    /**
     * Posts 1015 with the outgoing message first, enqueues it for sending only if its body is
     * enabled, then posts 1015 with the extra reply when one was found. Example: for text "A" with
     * an "A" entry in searchlist, the body gets ignoreReply 1 and a message is built from that
     * entry's content and type.
     */
    private void deliverWithCms(ChatMsg msgToSend, ChatData cache, int send_index) {
        ChatMsg kwimMsg = null;
        if (cache != null && msgToSend.getChatMsgBody() instanceof ChatTextMsgBody) {
            ChatTextMsgBody chatTextMsgBody = (ChatTextMsgBody) msgToSend.getChatMsgBody();
            String key = chatTextMsgBody.message;
            // The lookup key is the exact message text.
            ChatData.MsgContent tab = (ChatData.MsgContent) cache.getData().getSearchlist().get(key);
            if (tab != null) {
                // Set before chatSendManager.enqueue, so the sent body already carries ignoreReply 1.
                chatTextMsgBody.ignoreReply = 1;
                kwimMsg = ChatMsgFactory.createTextMsg(tab.getMsgContent(),
                        tab.getMsgType(), targetId, businessKey);
            }
        }
        handler3.sendMessageDelayed(handler3.obtainMessage(1015, msgToSend), 0);
        if (msgToSend.getChatMsgBody().enabled) {
            chatSendManager.enqueue(msgToSend);
        }

        if (kwimMsg != null) {
            // Calling getAiInputBar also hides the tip tabs when the bar is the AI one.
            KWImAIInputBar aiInputBar = getAiInputBar();
            handler3.sendMessageDelayed(handler3.obtainMessage(1015, kwimMsg), 0);
        }
    }

    /**
     * Returns null for any other input bar type, in which case the tabs are left as they are.
     */
    private KWImAIInputBar getAiInputBar() {
        KWImInputBar imInputBar = getImInputBar();
        if (imInputBar instanceof KWImAIInputBar) {
            KWImAIInputBar aiInputBar = (KWImAIInputBar) imInputBar;
            aiInputBar.hideTipTabs();
            return aiInputBar;
        }
        return null;
    }

    /**
     * Compares the text with each action title. On the first match it stamps the send index as the
     * action's source and passes the item to EventBusHelper.register, the type
     * onEventMainThread(AiActionItem) accepts, and returns true so the text itself is not
     * delivered. Any exception, such as a null action list, gives false.
     */
    private boolean tryHandleAction(ChatMsg msgToSend, int send_index) {
        try {
            if (actionDetail == null) {
                return false;
            }
            if (msgToSend.getChatMsgBody() instanceof ChatTextMsgBody) {
                ChatTextMsgBody chatTextMsgBody = (ChatTextMsgBody) msgToSend.getChatMsgBody();
                List<KWAIActionDetailResponse.AiActionItem> aiActionList = actionDetail.getContent().getResult().getAiActionList();
                for (KWAIActionDetailResponse.AiActionItem aiActionItem : aiActionList) {
                    if (TextUtils.equals(aiActionItem.getTitle(), chatTextMsgBody.message)) {
                        aiActionItem.setAisource(send_index);
                        EventBusHelper.register(aiActionItem);
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * conversationId is not used in the body of this method. The new message takes its date from
     * the last message through syncDateWith.
     */
    private void sendRobotMsg(ChatMsgBody body, int msgSrcType, int conversationId, boolean checkAction, int aiSource) {
        ChatMsg lastMsg = getLastMessage();
        long sentTime = ServerTimeSync.getCurrentTimeMillis();
        int conversationType = getChatType();
        ChatMsg msgToSend = app.chat.msg.ChatMsgFactory.newSentMsg(
                body, targetId, ChatSdk.getInstance().getUserId(),
                "", businessKey, conversationType, msgSrcType,
                sentTime);
        ChatMsgUtils.syncDateWith(msgToSend, lastMsg);
        msgToSend.sceneType = sceneType;
        msgToSend.appCode = ChatSdk.getInstance().getAppCode();
        // Action events pass false; with true, the action's own title would match the same action
        // again and post it once more.
        if (checkAction) {
            if (!tryHandleAction(msgToSend, aiSource)) {
                deliverMsg(msgToSend, aiSource);
            }
        } else {
            deliverMsg(msgToSend, aiSource);
        }
    }

    @Override
    public void sendBody(final ChatMsgBody body, int msgSrcType, int conversationId, int sendIndex) {
        sendRobotMsg(body, msgSrcType, conversationId, true, sendIndex);
    }

    @Override
    public void onPlayStarted(boolean success, MusicTrack track) {
        // Rebuilds the list so the message views reflect the new playback state; onPlaybackStopped
        // does the same.
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectionChanged(List<ChatMsg> list, boolean selectable) {

    }

    @Override
    public void onBufferStateChanged(BufferingState state) {
    }

    @Override
    public void bindMusic(MusicTrack track) {
    }

    @Override
    public void onProgressUpdated(int period) {
    }

    @Override
    public void onPlayerIdle() {
    }

    @Override
    public void onPlayError() {
    }

    @Override
    public void onPlayCompleted(MusicTrack track) {
    }

    @Override
    public void onDurationChanged(int errno) {
    }

    @Override
    public void onBufferProgress(int state) {

    }

    @Override
    public void onPlaybackStopped() {
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initTitleBarExtras() {
        // The layout may lack this view, so the listener is attached only when it is found.
        View aiBackRL = findViewById(R.id.aiBackRL);
        if (aiBackRL != null) {
            aiBackRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitChatOf(KWIMAIChatActivity.this);
                }
            });
        }
    }

    @Override
    public void onInitUi(Bundle savedInstanceState) {
        super.onInitUi(savedInstanceState);
    }

    /**
     * Three paths. With no pending link or a non-text body, the message goes out without CMS data.
     * With the link already cached, it goes out with the cached data. Otherwise the data is
     * fetched and cached first; if the fetch fails the message still goes out, without CMS data.
     * In the fetch case, delivery happens after this method returns.
     */
    public void deliverMsg(ChatMsg msgToSend, int send_index) {
        if (pendingAction != null && msgToSend.getChatMsgBody() instanceof ChatTextMsgBody) {
            String cmslink = pendingAction.getCmslink();
            if (!TextUtils.isEmpty(cmslink)) {
                if (!cmsCache.containsKey(cmslink)) {
                    chatHttpService.fetchByUrlAlt(cmslink,
                            new ApiClient.HttpCallback<ChatData>() {
                                @Override
                                public void onSuccess(ChatData result) {
                                    cmsCacheOf(KWIMAIChatActivity.this).put(cmslink, result);
                                    deliverWithCmsOf(KWIMAIChatActivity.this, msgToSend, result, send_index);
                                }

                                @Override
                                public void onFail(KidException e) {
                                    deliverWithCmsOf(KWIMAIChatActivity.this, msgToSend, null, send_index);
                                }

                                @Override
                                public void onStart() {

                                }
                            });
                    return;
                }
                deliverWithCms(msgToSend, cmsCache.get(cmslink), send_index);
                return;
            }
        }
        deliverWithCms(msgToSend, null, send_index);
    }

    @Override
    public void setListener(ChatMessage chatMessage) {
        ChatSdk chatSdk = ChatSdk.getInstance();
        Downloader downloadManager = chatSdk.getDownloadManager();
        // Starts an audio download for the message using the SDK's download manager.
        AudioDownloadTask task = new AudioDownloadTask(downloadManager, chatMessage);
        task.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_ai_main;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // A missing user id shows a toast and rejects the intent. sceneType is assigned before the
        // next check, so it changes even when the method returns false for an id equal to the
        // current targetId (compared ignoring case).
        String moduleIdInput = intent.getStringExtra(userIdKey);
        String businesskey = intent.getStringExtra("businesskey");
        if (TextUtils.isEmpty(moduleIdInput)) {
            ToastUtils.showMessage(mContext, "无效聊天对象标识");
            return false;
        }
        sceneType = intent.getStringExtra(sceneTypeKey);
        if (TextUtils.isEmpty(sceneType)) {
            sceneType = "17";
        }
        if (moduleIdInput.equalsIgnoreCase(targetId)) {
            return false;
        }
        businessKey = businesskey;
        targetId = moduleIdInput;
        ChatSdk.getInstance().setChattingThread(businessKey);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudioPlayer.addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.removeListener(this);
    }

    @Override
    public void syncOnResume() {

    }

    @Override
    public void onItemClick(ChatMsg chatMsg) {
    }

    @Override
    public int getChatType() {
        // Chat type 1 is passed to getMsgCount in loadCachedMessages and set on each outgoing
        // message.
        return 1;
    }

    @Override
    public String getSingleChatAvatar() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.ai.activity.KWIMAIChatActivity",
                "com.quarinex.kidim.bi.ai.activity.KWIMAIChatActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    public void onEventMainThread(ChatData.HotkeyItem hotkeyItem) {
        if (hotkeyItem == null) {
            return;
        }
        // Goes through sendBodyMsg, so a hotkey title is still matched against actions and uses
        // send index 200102.
        sendBodyMsg(ChatMsgFactory.createTextBody(hotkeyItem.getTitle(), hotkeyItem.getIgnoreReply(), hotkeyItem.getAiActionType()),
                100, 0);
    }

    public void onEventMainThread(final KWAIActionDetailResponse.AiActionItem actionItem) {
        if (actionItem == null) {
            return;
        }
        // Without the AI input bar nothing is sent; when the bar is present, this call also hides
        // its old tip tabs.
        final KWImAIInputBar inputBar = getAiInputBar();
        if (inputBar == null) {
            return;
        }
        sendRobotMsg(ChatMsgFactory.createTextBody(actionItem.getTitle(),
                actionItem.getIgnoreReply(),
                actionItem.getAiActionType()),
                100, 0, false, actionItem.getAisource());
        // The action title is already delivered before pendingAction changes, so only later
        // messages use the new link; an action without a link leaves the earlier pendingAction in
        // place.
        if (TextUtils.isEmpty(actionItem.getCmslink())) {
            return;
        }
        pendingAction = actionItem;
        final String cmslink = actionItem.getCmslink();
        if (TextUtils.isEmpty(cmslink)) {
            return;
        }
        // The fetched data fills the tip tabs and goes into cmsCache, so deliverMsg reuses it
        // without another request.
        chatHttpService.fetchByUrlAlt(cmslink,
                new ApiClient.HttpCallback<ChatData>() {
                    @Override
                    public void onSuccess(ChatData result) {
                        cmsCacheOf(KWIMAIChatActivity.this).put(cmslink, result);
                        inputBar.showTipTabs(result.getData()
                                .getHotkey());
                    }

                    @Override
                    public void onFail(KidException e) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }
}
