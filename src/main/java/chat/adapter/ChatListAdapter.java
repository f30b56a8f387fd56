/*
 * Adapts a list of ChatMsg for an AbsListView on top of BaseChatAdapter, choosing each row's view
 * type from the message's channel and content type through a DefaultChatViewRegistry. getView asks
 * the registry for a new ChatView only when no recycled view is passed, and binds the row's
 * message either way. The class also sorts message copies by their natural order, finds the next
 * message of type 501 from a position, and rewrites sender name and avatar on loaded messages.
 */
package chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.chat.ChatView;

import java.util.ArrayList;
import java.util.Collections;

import app.chat.ChatSdk;
import app.chatview.DefaultChatViewRegistry;
import chat.adapter2.BaseChatAdapter;
import chat.adapter2.ChatContract;
import chat.adapter2.ChatTargetType;
import message.ChatMessage;

public class ChatListAdapter extends BaseChatAdapter<ChatMsg> {

    public Activity activity;

    /**
     * Sets the inherited registry and chat manager, which getItemViewType, getView and the base
     * class read, so both must be assigned before the list asks for rows.
     */
    public ChatListAdapter(Activity activity, ViewGroup messageContainer, AbsListView listView, ChatContract contract) {
        super(messageContainer, listView, contract);
        this.activity = activity;
        viewTypeAdapter = new DefaultChatViewRegistry();
        chatManager = ChatSdk.getInstance();
    }

    @Override
    public ChatTargetType getTargetType() {
        return ChatTargetType.KFB;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = getItem(position);
        // Channel 0 maps to target 0 and any other channel, e.g. 3, maps to target 1.
        int targetType = chatMessage.getMsgChannel() == 0 ? 0 : 1;
        return viewTypeAdapter.getItemViewType(targetType, chatMessage.getContentType());
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatView view;
        if (convertView != null) {
            view = (ChatView) convertView;
        } else {
            int viewType = getItemViewType(position);
            view = viewTypeAdapter.createView(activity, viewType, this);
        }
        view.bind(position, getItem(position));
        return view;
    }

    @Override
    public void sortDatas(ArrayList<ChatMsg> cloneMsgs) {
        Collections.sort(cloneMsgs);
    }

    public ChatMessage getKfMsg(int fromPos) {
        return super.getNextMsgOfType(fromPos, 501);
    }

    public void updateMsgFields(String userId, String name, String avatar) {
        if (msgs == null || msgs.isEmpty()) {
            return;
        }
        for (ChatMsg msg : msgs) {
            // An empty userId matches nothing, and an empty name or avatar leaves that field as it
            // was, so either can be updated alone; nothing is redrawn here.
            if (!TextUtils.isEmpty(userId) && userId.equals(msg.fromUserID)) {
                if (!TextUtils.isEmpty(name)) {
                    msg.whoSay = name;
                }
                if (!TextUtils.isEmpty(avatar)) {
                    msg.avatarUrl = avatar;
                }
            }
        }
    }

}
