/*
 * Adapts a list of ChatMsg for an AbsListView for a KfBaseChatActivity, in the same way as
 * ChatListAdapter. Each row's view type comes from the message channel, 0 or any other, and its
 * content type through a DefaultChatViewRegistry, which also creates a ChatView when no recycled
 * view is given; the row's message is bound in both cases. The class also sorts message copies by
 * natural order, finds the next type-501 message from a position, and updates sender fields in
 * place.
 */
package chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.quarinex.kidim.bi.kfb.activity.KfBaseChatActivity;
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

public class KfChatListAdapter extends BaseChatAdapter<ChatMsg> {

    public KfBaseChatActivity activity;

    /**
     * Assigns the inherited registry and chat manager that getItemViewType, getView and the base
     * class depend on.
     */
    public KfChatListAdapter(KfBaseChatActivity activity, ViewGroup messageContainer, AbsListView listView, ChatContract contract) {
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
        // Channel 0 gives target 0; any other channel, e.g. 2, gives target 1.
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
            // An empty userId matches no message; an empty name or avatar keeps the old value, so
            // one can change without the other, and no redraw is triggered.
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
