/*
 * List adapter for a robot chat screen that maps each message to a view type and a ChatView. A
 * robot body with a non-empty content type gets a type id from ContentTypeCache. Other messages
 * are resolved by DefaultChatViewRegistry from their channel (0 or non-zero) and content type.
 * getViewTypeCount adds ContentTypeCache.baseId() to the base count, and that widened count is
 * also the bound passed to idForContent. getView reuses a recycled view or builds a new one, then
 * binds the message.
 */
package app.chat.robot;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.ChatContract;
import app.chatview.DefaultChatViewRegistry;
import com.quarinex.kidim.bi.ai.activity.KWAIBaseChatActivity;
import com.quarinex.kidim.bi.ai.msgbody.KWIMAIRobotMsgBody;
import com.quarinex.kidim.bi.ai.view.KWIMAIRobotChatLeftView;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.ui.chat.ChatView;

import java.util.ArrayList;
import java.util.Collections;

import logging.Logger;
import message.ChatMessage;
import app.chat.store.ChatMsgDao;
import app.chat.ChatSdk;
import app.links.ContentTypeCache;

public class ChatRobotAdapter extends BaseChatAdapter<ChatMsg> {


    /**
     * Null until setChatMessageManager is called, since the constructor does not set it.
     */
    public ChatMsgDao chatMessageManager;
    public KWAIBaseChatActivity activity;

    public ChatRobotAdapter(KWAIBaseChatActivity activity, ViewGroup parent, AbsListView absListView, ChatContract mPresenter) {
        super(parent, absListView, mPresenter);
        this.activity = activity;
        // The registry and chat manager are inherited fields. They are set before any view type or
        // view is requested.
        this.viewTypeAdapter = new DefaultChatViewRegistry();
        this.chatManager = ChatSdk.getInstance();
    }

    public ChatMsgDao getChatMessageManager() {
        return chatMessageManager;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage item = this.getItem(position);
        ChatMsgBody msgBody = item.getChatMsgBody();
        // The instanceof test alone already rules out null.
        if (msgBody != null && msgBody instanceof KWIMAIRobotMsgBody) {
            String chatBodyContentType = ((KWIMAIRobotMsgBody) msgBody).contentType;
            if (!TextUtils.isEmpty(chatBodyContentType)) {
                // The current view type count is passed in as the bound for the cached id.
                int itemType = ContentTypeCache.idForContent(chatBodyContentType, this.getViewTypeCount());
                Logger.info("subContentTypelog="+ itemType);
                return itemType;
            }
        }
        // Every non-zero channel collapses to 1, so the registry sees only two channels.
        int msgChannel = item.getMsgChannel() == 0 ? 0 : 1;
        return this.viewTypeAdapter.getItemViewType(msgChannel, item.getContentType());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage mChatMsg = this.getItem(position);
        ChatMsgBody mchatBody = mChatMsg.getChatMsgBody();
        ChatView mshowView;
        if (convertView != null) {
            // The cast assumes every view this adapter hands out is a ChatView, which holds for
            // both branches below.
            mshowView = (ChatView) convertView;
        } else {
            // A robot body always gets the robot left view, whatever type id getItemViewType
            // assigned it.
            if (mchatBody != null && mchatBody instanceof KWIMAIRobotMsgBody) {
                mshowView = new KWIMAIRobotChatLeftView(activity, this);
            } else {
                mshowView = null;
            }

            if (mshowView == null) {
                int ItemViewType = getItemViewType(position);
                // For non-robot messages the view type computed above selects the view the
                // registry creates.
                mshowView = this.viewTypeAdapter.createView(activity, ItemViewType, this);
            }
        }
        mshowView.bind(position, mChatMsg);
        return mshowView;
    }

    @Override
    public int getViewTypeCount() {
        // The extra baseId() slots sit on top of the base count.
        return super.getViewTypeCount() + ContentTypeCache.baseId();
    }

    @Override
    public void sortDatas(ArrayList<ChatMsg> msgs) {
        // Orders messages by ChatMsg's own natural ordering, in place.
        Collections.sort(msgs);
    }

    public ChatMessage getChatItem(int i) {
        return super.getNextMsgOfType(i, 501);
    }

    public void setChatMessageManager(ChatMsgDao chatMessageManager) {
        this.chatMessageManager = chatMessageManager;
    }

    /**
     * 刷新需要的消息
     */
    public void updateMessageFields(String targetUserId, String whoSay, String avatarUrl) {
        // Only messages whose targetUserID equals targetUserId are touched, so an empty id changes
        // nothing. An empty whoSay or avatarUrl leaves that field as it was.
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        for (ChatMsg chatMsg : msgs) {
            if (TextUtils.isEmpty(targetUserId) || !targetUserId.equals(chatMsg.targetUserID)) {
                continue;
            }
            if (!TextUtils.isEmpty(whoSay)) {
                chatMsg.whoSay = whoSay;
            }
            if (!TextUtils.isEmpty(avatarUrl)) {
                chatMsg.avatarUrl = avatarUrl;
            }
        }
    }

}
