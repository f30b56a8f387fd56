/*
 * Adapter for notice messages, where each message's template id selects both the view type and the
 * item view through NoticeTemplateFactory. getContentItemViewType picks the type, and
 * onCreateContentViewHolder asks the factory for a BaseNoticeItemView of that type.
 * onBindContentViewHolder then hands the message at that position to the view.
 */
package com.quarinex.bbkf.ui;

import chat.notice.BaseNoticeItemView;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat5.ChatContext;
import app.chat5.ChatManager;

import com.quarinex.bbkf.msg.notice.NoticeNotSupportMsgBody;
import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.component.base.adapter.RecyclerViewHolder;

import message.ChatMessage;
import message.NoticeTemplateFactory;

public class NoticeMsgAdapter extends KWRecyclerLoadMoreAdapter<ChatMessage> {

    public NoticeTemplateFactory templateFactory = new NoticeTemplateFactory();

    public NoticeMsgAdapter(Context context) {
        super(context);
    }

    public ChatContext getChatManager() {
        return ChatManager.getInstance();
    }

    @Override
    public int getContentItemViewType(int position) {
        ChatMessage msg = dataList.get(position);
        // An empty template id or an unsupported body is rewritten to "notice_not_support_view".
        // Such messages therefore share that id's view type, and because the change is stored on
        // the message, it stays for later calls.
        if (TextUtils.isEmpty(msg.getTemplatId()) || msg.getChatMsgBody() instanceof NoticeNotSupportMsgBody) {
            msg.setTemplatId("notice_not_support_view");
        }
        return templateFactory.getViewType(msg.getTemplatId());
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessage msg = dataList.get(position);

        if (holder instanceof RecyclerViewHolder) {
            // The factory created this item view in onCreateContentViewHolder, which is why it can
            // be cast to BaseNoticeItemView.
            BaseNoticeItemView view = (BaseNoticeItemView) ((RecyclerViewHolder) holder).itemView;
            view.bindData(position, msg);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        BaseNoticeItemView view = templateFactory.createView(context, viewType, this);
        RecyclerViewHolder holder = RecyclerViewHolder.createViewHolder(context, view);
        return holder;
    }
}
