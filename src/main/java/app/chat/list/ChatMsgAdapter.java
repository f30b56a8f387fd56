/*
 * Concrete adapter for ChatMsg rows. Its constructor installs the view factory that
 * getItemViewType, getViewTypeCount and getView depend on, and it takes the chat manager from
 * ChatSdk's shared instance. Each row's type comes from the factory, using a two-value channel
 * flag plus the message content type. Every getView call binds the row view to its message, and
 * ordering follows ChatMsg's natural order.
 */
package app.chat.list;

import chat.adapter2.ChatContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.ChatActivity;
import com.quarinex.kidim.ui.chat.ChatView;

import java.util.ArrayList;
import java.util.Collections;

import app.chat.ChatSdk;
import message.ChatMessage;
import chat.factory.DefaultChatViewFactory;

/**
 * Chat list adapter that builds its rows through DefaultChatViewFactory and uses the shared
 * ChatSdk instance.
 */
public class ChatMsgAdapter extends BaseMsgAdapter<ChatMsg> {
    public ChatActivity activity;

    public ChatMsgAdapter(ChatActivity activity, ViewGroup conversionRoot, AbsListView listView, ChatContract chatViewCallback) {
        super(conversionRoot, listView, chatViewCallback);
        this.activity = activity;
        // Set here because the base class reads it in getViewTypeCount as soon as the list queries
        // the adapter.
        viewFactory = new DefaultChatViewFactory();
        chatManager = ChatSdk.getInstance();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMsg chatMsg = (ChatMsg)getItem(position);
        // Any nonzero channel collapses to 1, so the factory only ever sees 0 or 1; channel 3, for
        // example, maps like channel 1.
        int channelType =  chatMsg.getMsgChannel() == 0 ? 0 : 1;
        int viewType = viewFactory.getViewType(channelType, chatMsg.getContentType());
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatView chatView;
        if (convertView != null) {
            // A recycled view is reused by a plain cast, relying on the list to hand back a view
            // of the type reported by getItemViewType.
            chatView = (ChatView) convertView;
        } else {
            int viewType = getItemViewType(position);
            chatView = viewFactory.createView(activity, viewType, this);
        }

        // Binding runs for new and recycled views alike, so bind must set every field the row
        // shows.
        chatView.bind(position, getItem(position));

        return chatView;
    }

    @Override
    public void sortDatas(ArrayList<ChatMsg> list) {
        Collections.sort(list);
    }

    // 查找 position 之后第一条内容类型为 501 的消息
    public ChatMessage findFirstMsgByType(int position) {
        // Passes 501 as the content-type target; the row at position itself is never tested.
        return super.findNextMessage(position, 501);
    }

    /**
     * 更新目标用户匹配的消息的发送者名称和头像
     *
     * @param targetId
     * @param whoSay
     * @param avatarUrl
     */
    public void updateMsgByPacketId(String targetId, String whoSay, String avatarUrl) {
        // Entries are matched on targetUserID, not on packet id, and an empty whoSay or avatarUrl
        // keeps the old value. No notify is sent, so the caller must refresh the list to show the
        // change.
        if (this.datas != null && !this.datas.isEmpty()) {
            for (ChatMsg c : this.datas) {
                if (!TextUtils.isEmpty(targetId)) {
                    if (targetId.equals(c.targetUserID)) {
                        if (!TextUtils.isEmpty(whoSay)) {
                            c.whoSay = whoSay;
                        }
                        if (!TextUtils.isEmpty(avatarUrl)) {
                            c.avatarUrl = avatarUrl;
                        }
                    }
                }
            }
        }
    }
}
