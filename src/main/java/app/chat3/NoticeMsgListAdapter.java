/*
 * Feeds a chat list that mixes ordinary message bubbles with notice cards drawn from templates.
 * View types are split into two ranges: the registry's ordinary types run from 0 up to its count,
 * and notice template types are shifted above that count. getItemViewType picks the range, getView
 * undoes the shift to choose which factory builds or refills the row, and getViewTypeCount reports
 * both ranges so list recycling stays consistent. It also sorts the messages and can rewrite
 * sender names and avatars in place.
 */
package app.chat3;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.chat.ChatSdk;

import app.chatview.DefaultChatViewRegistry;

import com.quarinex.kidim.bi.chatnotice.adapter.KWNoticeMsgAdapterWithChat;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.KWChatNoticeMsgBody;
import com.quarinex.kidim.msg.notice.NoticeNotSupportMsgBody;
import com.quarinex.kidim.ui.ChatActivity;
import com.quarinex.kidim.ui.chat.ChatView;

import notice.NoticeItemView;
import notice.UnsupportedNoticeHolder;

import java.util.ArrayList;
import java.util.Collections;

import message.ChatMessage;

import app.chat.notice.NoticeViewFactory;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.ChatContract;

public class NoticeMsgListAdapter extends BaseChatAdapter<ChatMsg> {
    public Activity activity;
    /**
     * Maps notice template ids to notice view types and builds the matching NoticeItemView rows.
     */
    public NoticeViewFactory noticeTemplateRegistry;
    /**
     * Handed to every notice row built here and to the fallback holder, so they all share one
     * instance.
     */
    public KWNoticeMsgAdapterWithChat noticeAdapter;

    /**
     * viewTypeAdapter and chatManager are inherited fields; they are set here because every
     * view-type calculation reads viewTypeAdapter.
     */
    public NoticeMsgListAdapter(final ChatActivity context, ViewGroup container, AbsListView absView, ChatContract<ChatMsg> presenter) {
        super(container, absView, presenter);
        this.activity = context;
        this.noticeAdapter = new KWNoticeMsgAdapterWithChat(context);
        this.noticeTemplateRegistry = new NoticeViewFactory();
        viewTypeAdapter = new DefaultChatViewRegistry();
        chatManager = ChatSdk.getInstance();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage msg = getItem(position);
        // scene type "18" carries notice messages rendered by templates
        if (msg != null && TextUtils.equals(msg.getSceneType(), "18")) {
            ChatMsgBody body = msg.getChatMsgBody();
            if (body instanceof KWChatNoticeMsgBody) {
                KWChatNoticeMsgBody noticeBody = (KWChatNoticeMsgBody) body;
                if (noticeBody.notice != null) {
                    // A missing template id or an unsupported body is rewritten to the fallback
                    // template on the message itself, so getView and later calls see the same id.
                    if (TextUtils.isEmpty(noticeBody.notice.getTemplatId()) || noticeBody.notice.getChatMsgBody() instanceof NoticeNotSupportMsgBody) {
                        noticeBody.notice.setTemplatId("notice_not_support_view");
                    }
                    // Notice types are offset past the ordinary ones: with 10 ordinary types and
                    // template type 3 this returns 13, and getView subtracts 10 to get back 3.
                    return viewTypeAdapter.getViewTypeCount() + noticeTemplateRegistry.getViewType(noticeBody.notice.getTemplatId());
                }
            }
        }

        // Channel 0 maps to direction 0 and any other channel to 1, which together with the
        // content type picks the ordinary view type.
        int direct = msg.getMsgChannel() == 0 ? 0 : 1;
        return viewTypeAdapter.getItemViewType(direct, msg.getContentType());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        // Any type at or above the ordinary count can only have come from the notice branch of
        // getItemViewType.
        boolean isNotice = viewType >= viewTypeAdapter.getViewTypeCount();
        final ChatMessage msg = getItem(position);
        if (isNotice) {
            ChatMsgBody chatMsgBody = msg.getChatMsgBody();
            KWChatNoticeMsgBody noticeMsgBody = chatMsgBody instanceof KWChatNoticeMsgBody ? (KWChatNoticeMsgBody)chatMsgBody : null;
            // The notice takes the message's date only when it is positive, so a zero date leaves
            // the notice's own time in place.
            if (noticeMsgBody != null && noticeMsgBody.notice != null && msg.getDate() > 0 ) {
                noticeMsgBody.notice.setCreateTime(msg.getDate());
            }

            // The cast relies on the list handing back only a recycled row of the same view type
            // as this position.
            NoticeItemView view = (NoticeItemView) convertView;
            if (view == null && noticeMsgBody.notice != null) {
                // Removing the offset turns the list view type back into the template registry's
                // own type number.
                view = noticeTemplateRegistry.createView(activity, viewType - viewTypeAdapter.getViewTypeCount(), noticeAdapter);
            }

            if (view != null) {
                view.bindData(position, noticeMsgBody.notice);
                return view;
            }
        } else {
            ChatView view = (ChatView) convertView;
            if (view == null) {
                view = viewTypeAdapter.createView(activity, viewType, this);
            }
            if (view != null) {
                view.bind(position, msg);
                return view;
            }
        }

        // Reached when no row could be built or reused, so the list still receives a view.
        return new UnsupportedNoticeHolder(activity, noticeAdapter);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both ranges, since every value getItemViewType returns has to be below this
        // count.
        return viewTypeAdapter.getViewTypeCount() + noticeTemplateRegistry.getViewTypeCount();
    }

    @Override
    public void sortDatas(ArrayList<ChatMsg> datas) {
        // Uses ChatMsg's own natural ordering and reorders the passed list in place.
        Collections.sort(datas);
    }

    public ChatMessage getMessage(int position) {
        return super.getNextMsgOfType(position, 501);
    }

    public void updateMessageFields(String targetChatId, String newNickname, String newAvatarUrl) {
        if (msgs != null && !msgs.isEmpty()) {
            for (ChatMsg msg : msgs) {
                // An empty target id matches nothing, and empty new values leave the existing name
                // or avatar unchanged, so only non-empty updates are applied to matching messages.
                if (!TextUtils.isEmpty(targetChatId) && targetChatId.equals(msg.targetUserID)) {
                    if (!TextUtils.isEmpty(newNickname)) {
                        msg.whoSay = newNickname;
                    }

                    if (!TextUtils.isEmpty(newAvatarUrl)) {
                        msg.avatarUrl = newAvatarUrl;
                    }
                }
            }
        }

    }
}
