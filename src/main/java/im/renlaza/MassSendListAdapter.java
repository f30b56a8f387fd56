/*
 * Adapts broadcast history messages to ListView rows. Each row wraps a ChatView that
 * ChatViewFactory creates for the message's content type, plus a recipient count, recipient names,
 * a timestamp and a forward button. Taps on the recipient area or on the button are passed to
 * listeners the host registers. Row views are recycled through a ViewHolder2 kept in the view tag,
 * and sortDatas orders messages by their natural order.
 */
package im.renlaza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.renlaza.chat.KWChatPureTextView;
import com.quarinex.kidim.bi.renlaza.model.KWMassChatMsg;
import com.quarinex.kidim.ui.chat.ChatView;

import java.util.ArrayList;
import java.util.Collections;

import app.chat.ChatSdk;
import app.chat.store.ChatMsgDao;
import app.device.DateFormatter;
import chat.adapter2.BaseChatAdapter;
import chat.adapter2.ChatContract;
import message.ChatMessage;
import app.talrorio.ChatViewFactory;

/**
 * 广播群聊历史记录
 */

public class MassSendListAdapter extends BaseChatAdapter<KWMassChatMsg> {

    private Context context;
    private LayoutInflater inflater;
    private ChatMsgDao chatMessageManager;
    /**
     * Both listeners may stay null; the click handlers check for null before calling them.
     */
    private KidImListener contactInfoClickListener;
    private OnMsgForwardClickListener msgForwardClickListener;

    public MassSendListAdapter(Context context, ViewGroup bvp, AbsListView bav, ChatContract contract) {
        super(bvp, bav, contract);
        this.context = context;
        // viewTypeAdapter and chatManager are inherited fields. The factory assigned here both
        // maps content types to view types and builds the matching ChatView.
        viewTypeAdapter = new ChatViewFactory();
        chatManager = ChatSdk.getInstance();
        inflater = LayoutInflater.from(this.context);
    }

    public ChatMsgDao getChatMessageManager() {
        return chatMessageManager;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage msg = getItem(position);
        // Only the content type decides the row's view type, with 0 passed as the first argument,
        // so rows with equal content types share recycled views.
        return viewTypeAdapter.getItemViewType(0, msg.getContentType());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder2 holder = null;

        KWMassChatMsg msg = getItem(position);

        // A recycled convertView is reused with the holder from its tag. The list hands back only
        // views of the same view type, so the ChatView inside already fits this message's content
        // type.
        if (convertView != null) {
            holder = (ViewHolder2) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.im_item_mass_send_list, parent, false);
            holder = new ViewHolder2(convertView);
            int viewType = getItemViewType(position);
            ChatView cv = viewTypeAdapter.createView(context, viewType, this);

            holder.chatView = cv;

            // Pure-text views are stretched to full width and placed first in the linear
            // container; every other ChatView goes into the relative container.
            if(cv instanceof KWChatPureTextView){
                ViewGroup.LayoutParams layoutParams = cv.getLayoutParams();
                if(layoutParams!=null){
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    cv.setLayoutParams(layoutParams);
                }
                LinearLayout llChatViewContainer = convertView.findViewById(R.id.ll_kidim_chatview_container);
                llChatViewContainer.addView(cv,0);
            }else {
                RelativeLayout realChatView = convertView.findViewById(R.id.rl_real_chatview_container);

                realChatView.addView(cv);
            }
            convertView.setTag(holder);
        }


        // Everything from here on runs on every call, for new and recycled rows alike, so each
        // field and listener is overwritten for the current message.
        holder.chatView.bind(position, msg);


        String contactNumber = String.format(context.getString(R.string.im_tip_mass_list_contact_number), msg.getContactNum());

        holder.contactNumberView.setText(contactNumber);

        holder.nickNamesView.setText(msg.getToUserNames());

        // The listener is set again on each bind so that a recycled row reports the message it now
        // shows, not the one it was created for.
        holder.contactInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactInfoClickListener != null) {
                    contactInfoClickListener.onContactInfoClick(msg);
                }
            }
        });


        String time = DateFormatter.formatDateTime(msg.getDate());
        holder.timelineView.setText(time);


        // The explicit GONE branch is needed because a recycled row may earlier have been the last
        // row.
        if (position == getCount() - 1) {
            //最后一条消息，显示底部空白
            holder.lastGapView.setVisibility(View.VISIBLE);
        } else {
            holder.lastGapView.setVisibility(View.GONE);
        }

        holder.forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (msgForwardClickListener != null) {
                    msgForwardClickListener.onMsgForward(msg);
                }
            }
        });

        return convertView;
    }

    @Override
    public void sortDatas(ArrayList<KWMassChatMsg> messages) {
        // Sorts the list in place by KWMassChatMsg's natural order, which the compiler requires
        // the class to define through Comparable.
        Collections.sort(messages);
    }

    public void setChatMessageManager(ChatMsgDao chatMessageManager) {
        this.chatMessageManager = chatMessageManager;
    }

    public void setOnContactInfoClickListener(KidImListener contactInfoClickListener) {
        this.contactInfoClickListener = contactInfoClickListener;
    }

    public void setOnMsgForwardClickListener(OnMsgForwardClickListener msgForwardClickListener) {
        this.msgForwardClickListener = msgForwardClickListener;
    }

    public ChatMessage getMassMessage(int groupPosition) {
        // Delegates to the base adapter's getNextMsgOfType, passing groupPosition and the fixed
        // type code 501.
        return super.getNextMsgOfType(groupPosition, 501);
    }

    /**
     * Caches the row's child views, which are found once when the row is inflated; getView fills
     * in chatView afterwards.
     */
    public  static  class ViewHolder2 {

        protected ChatView chatView;
        private LinearLayout contactInfoLayout;
        private TextView contactNumberView;
        private TextView nickNamesView;
        private TextView timelineView;
        private View lastGapView;
        private Button forwardButton;

        public ViewHolder2(View convertView) {
            contactInfoLayout = convertView.findViewById(R.id.ll_im_contact_info);
            contactNumberView = convertView.findViewById(R.id.tv_kidim_contact_number);
            nickNamesView = convertView.findViewById(R.id.tv_kidim_nike_names);
            timelineView = convertView.findViewById(R.id.tv_kidim_group_chat_tv_timeline);
            lastGapView = convertView.findViewById(R.id.v_last_gap);
            forwardButton = convertView.findViewById(R.id.btn_msg_forward);
        }
    }

    /**
     * 点击转发
     */
    public interface OnMsgForwardClickListener {
        void onMsgForward(KWMassChatMsg msg);
    }

    /**
     * 点击联系人信息
     */
    public interface KidImListener {
        void onContactInfoClick(KWMassChatMsg msg);
    }
}
