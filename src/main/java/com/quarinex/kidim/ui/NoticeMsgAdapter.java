/*
 * Adapter for NoticeMessage rows. A row's view type comes from the message's template id through
 * NoticeViewFactory. The same factory creates the NoticeItemView for each view type, and
 * onBindContentViewHolder hands that view its position and message.
 */
package com.quarinex.kidim.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatSdk;
import app.chat.ChatContext;

import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.quarinex.kidim.msg.notice.NoticeNotSupportMsgBody;

import notice.NoticeItemView;

import app.chat.notice.NoticeViewFactory;
import app.chat.notice.NoticeMessage;

public class NoticeMsgAdapter extends KWRecyclerLoadMoreAdapter<NoticeMessage> {

    public NoticeViewFactory viewFactory;

    public NoticeMsgAdapter(Context context) {
        super(context);
        viewFactory = new NoticeViewFactory();
    }

    public ChatContext getChatManager() {
        return ChatSdk.getInstance();
    }

    @Override
    public int getContentViewType(int position) {
        NoticeMessage msg = dataList.get(position);
        // A message with no template id or with an unsupported body is set to the
        // notice_not_support_view template. The message itself is changed, so later calls see the
        // same id.
        if(TextUtils.isEmpty(msg.getTemplatId())||msg.getChatMsgBody() instanceof NoticeNotSupportMsgBody){
            msg.setTemplatId("notice_not_support_view");
        }
        return viewFactory.getViewType(msg.getTemplatId());
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeMessage msg = dataList.get(position);
        // The cast to NoticeItemView holds because onCreateContentViewHolder always wraps a
        // factory-made NoticeItemView.
        if (holder instanceof RecyclerViewHolder) {
            View v = ((RecyclerViewHolder) holder).itemView;
            ((NoticeItemView) v).bindData(position, msg);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(final ViewGroup parent, int viewType) {
        // The adapter passes itself to the factory along with the context and view type.
        NoticeItemView v = viewFactory.createView(context, viewType, this);
        return RecyclerViewHolder.create(context, v);
    }
}
