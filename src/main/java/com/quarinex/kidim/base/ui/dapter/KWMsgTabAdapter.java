package com.quarinex.kidim.base.ui.dapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatSdk;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

import density.DensityUtil;

import chat.api2.ChatApiClient;

import com.quarinex.kidim.R;

import model.MsgTabModel;

import java.util.List;

import logging.Logger;

public class KWMsgTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MsgTabModel.MsgTabItem> items;
    public int spanCount = 1;
    public final int MAX_SPAN_COUNT = 5;
    public LayoutInflater inflater;
    public ChatApiClient reporter;

    public KWMsgTabAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private MsgTabModel.MsgTabItem getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals spanCount, so holders sized for one item count are not reused after
        // the count changes.
        return spanCount;
    }

    /**
     * spanCount is the item count clamped to 1–5, so 7 items give 5 and an empty list gives 1. A
     * null list keeps the previous value.
     */
    public void setItems(List<MsgTabModel.MsgTabItem> items) {
        this.items = items;
        if (items != null) {
            spanCount = items.size();
        }
        if (spanCount < 1) {
            spanCount = 1;
        } else if (spanCount > MAX_SPAN_COUNT) {
            spanCount = MAX_SPAN_COUNT;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof IMMsgTabView) {
            ((IMMsgTabView) holder).bind(getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IMMsgTabView(inflater.inflate(R.layout.im_msg_tabitem, parent, false));
    }

    public class IMMsgTabView extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView badge;
        public View redDot;
        public LinearLayout itemLayout;

        public IMMsgTabView(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.tabItemLL);
            // Width is (screen width − 24dp) / spanCount and height is 90dp. For example, a 1080
            // px screen at density 3 with 4 items gives (1080 − 72) / 4 = 252 px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((DensityUtil.getScreenWidth(itemLayout.getContext()) - DensityUtil.dp2px(itemLayout.getContext(), 24.0f)) / spanCount, DensityUtil.dp2px(itemLayout.getContext(), 90.0f));
            itemLayout.setLayoutParams(lp);

            icon = itemView.findViewById(R.id.ivTab);
            title = itemView.findViewById(R.id.tvShow);
            badge = itemView.findViewById(R.id.tvNum);
            redDot = itemView.findViewById(R.id.ivNum);
        }

        public void bind(final MsgTabModel.MsgTabItem item) {
            ImageLoadHelper.loadImageWithDefaultSize(icon, item.getIconUrl());
            title.setText(item.getIconName());
            // Both are hidden first because holders are reused across items.
            redDot.setVisibility(View.GONE);
            badge.setVisibility(View.GONE);

            if (item.getCount() > 0) {
                // A count above 0 shows the number, capped at "99+", when getIsDisturb() is 0, and
                // a plain red dot otherwise.
                if (item.getIsDisturb() == 0) {
                    badge.setVisibility(View.VISIBLE);
                    if (item.getCount() > 99) {
                        badge.setText("99+");
                    } else {
                        badge.setText("" + item.getCount());
                    }
                } else {
                    redDot.setVisibility(View.VISIBLE);
                }
            }
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Created on the first click and then shared by all holders.
                        if (reporter == null) {
                            reporter = new ChatApiClient();
                        }
                        // Throws if the view's context is not an Activity. The catch below logs it
                        // instead of crashing.
                        UserCardHelper.openUrl((Activity) view.getContext(), item.getJumpUrl());
                        reporter.queryMsgs(ChatSdk.getInstance().getUserId(), ChatSdk.getInstance().getAppCode(), item.getMsgTypes(), null);
                        // Only the local item and views are cleared. The adapter is not notified.
                        item.setCount(0);
                        redDot.setVisibility(View.GONE);
                        badge.setVisibility(View.GONE);
                    } catch (Throwable e) {
                        Logger.error("chat session tab jump exception", e);
                    }
                }
            });
        }
    }
}
