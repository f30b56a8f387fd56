/*
 * Concrete adapter for ChatMsg items. It uses DefaultChatViewRegistry to choose and create a
 * ChatView for each row from the message channel and content type. It sorts with ChatMsg's natural
 * order and takes the chat manager from the ChatSdk singleton.
 */
package chat.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.chat.ChatSdk;
import app.chatview.DefaultChatViewRegistry;

import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.ChatActivity;
import com.quarinex.kidim.ui.chat.ChatView;

import java.util.ArrayList;
import java.util.Collections;

import message.ChatMessage;

public class ChatMsgAdapter extends BaseChatAdapter<ChatMsg> {

    public ChatActivity activity;

    public ChatMsgAdapter(ChatActivity activity, ViewGroup convResultRoot, AbsListView listView, ChatContract chatViewCallback) {
        super(convResultRoot, listView, chatViewCallback);
        this.activity = activity;

        this.viewTypeAdapter = new DefaultChatViewRegistry();
        chatManager = ChatSdk.getInstance();
    }



    @Override
    public void sortDatas(ArrayList<ChatMsg> msgs) {
        Collections.sort(msgs);
    }

    @Override
    public int getItemViewType(int position) {
        int channel = 0;
        ChatMsg chatMsg = getItem(position);
        // Any non-zero channel is folded into 1, so the registry sees only two channel values.
        channel = (chatMsg.getMsgChannel() == 0) ? 0 : 1;
        return viewTypeAdapter.getItemViewType(channel, chatMsg.getContentType());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatView itemView;
        // A recycled view is cast to ChatView without a type check; AbsListView recycles views
        // only within the same item view type.
        if(convertView!=null){
            itemView=(ChatView)convertView;
        }else{
            itemView=viewTypeAdapter.createView(activity,getItemViewType(position), this);
        }
        itemView.bind(position, getItem(position));
        return itemView;
    }

    public ChatMessage getFirstMsgOfType(int pos) {
        return super.getNextMsgOfType(pos, 501);
    }

    /**
     * Only messages sent by targetUid change, and an empty whoSay or icon keeps the old value.
     * Nothing is notified here, so rows already shown refresh only on the next notify.
     */
    public void updateSenderInfo(String targetUid, String whoSay, String icon) {
        if(msgs!=null && !msgs.isEmpty()){
            for(ChatMsg msg:msgs){
                if(!TextUtils.isEmpty(targetUid) && targetUid.equals(msg.fromUserID)){
                    if(!TextUtils.isEmpty(whoSay)) {
                        msg.whoSay=whoSay;
                    }
                    if(!TextUtils.isEmpty(icon)) {
                        msg.avatarUrl=icon;
                    }
                }
            }
        }
    }
}
