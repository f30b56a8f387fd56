/*
 * Shows message-box items as equal-width tabs across the screen, each with an icon, a title and
 * either a count badge or a red dot. setItems sets the column count from the list size, clamped to
 * 1 to 5, and that count is both the view type and the divisor of each new holder's width. Tapping
 * a tab opens its jump URL, queries its message types and clears its markers locally.
 */
package com.quarinex.bbkf.base.ui.dapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;

import app.chat.helper.ImageHelper;
import app.chat.helper.UserCardHelper;
import app.chat5.ChatManager;
import app.util.ScreenUtils2;

import chat.api.ChatApi;

import java.util.List;

import msgbox.MsgBoxResponse;

import logging.Logger;

public class KWMsgTabAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    /**
     * Number of tabs sharing the row; each holder's constructor reads it to size itself.
     */
    public int spanCount = 1;

    public final int maxSpanCount = 5;
    public List<MsgBoxResponse.MsgBoxItem> items;

    public KWMsgTabAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private MsgBoxResponse.MsgBoxItem getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView reuses holders only within a type, so after the count changes, holders
        // sized for the old count are not rebound.
        return spanCount;
    }

    /**
     * A list of 7 gives 5 and an empty list gives 1; null keeps the previous count while
     * getItemCount reports 0.
     */
    public void setItems(List<MsgBoxResponse.MsgBoxItem> items) {
        this.items = items;
        if (items != null) {
            spanCount = items.size();
        }

        if(spanCount < 1){
            spanCount = 1;
        }else if(spanCount > maxSpanCount){
            spanCount = maxSpanCount;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder != null) {
            if (viewHolder instanceof IMMsgTabView) {
                IMMsgTabView tabView = (IMMsgTabView) viewHolder;
                tabView.bind(getItem(position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second parameter receives the view type, not a position.
        return new IMMsgTabView(inflater.inflate(R.layout.bbkf_im_msg_tabitem, viewGroup, false));
    }

    /**
     * Shared by all holders and created on the first tap.
     */
    public ChatApi presenter;

    public class IMMsgTabView extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public ImageView icon;
        public TextView titleView;
        public TextView badgeView;
        public View redDot;

        public IMMsgTabView(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.tabItemLL);
            // At 1080 px and density 3, 24 dp removes 72 px, so 4 tabs get 252 px each.
            int w = (ScreenUtils2.getScreenWidth(layout.getContext()) - ScreenUtils2.dpToPx(layout.getContext(), 24)) / spanCount;
            int h = ScreenUtils2.dpToPx(layout.getContext(), 90);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            layout.setLayoutParams(params);
            icon = (ImageView) itemView.findViewById(R.id.ivTab);
            titleView = (TextView) itemView.findViewById(R.id.tvShow);
            badgeView = (TextView) itemView.findViewById(R.id.tvNum);
            redDot = itemView.findViewById(R.id.ivNum);
        }

        public void bind(MsgBoxResponse.MsgBoxItem item) {
            ImageHelper.loadImageWithDefaults(icon, item.getIconUrl());
            titleView.setText(item.getIconName());
            // Both markers are hidden first because a reused holder may still show the previous
            // item's marker.
            redDot.setVisibility(View.GONE);
            badgeView.setVisibility(View.GONE);
            if (item.getCount() > 0) {
                // With isDisturb 0 the number shows, 150 becoming 99+; any other value shows only
                // the dot.
                if (item.getIsDisturb() == 0) {
                    badgeView.setVisibility(View.VISIBLE);
                    if (item.getCount() > 99) {
                        badgeView.setText("99+");
                    } else {
                        badgeView.setText("" + item.getCount());
                    }
                } else {
                    redDot.setVisibility(View.VISIBLE);
                }
            }

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any failure, including a context that is not an Activity, is logged instead
                    // of thrown.
                    try {
                        if (presenter == null) {
                            presenter = new ChatApi();
                        }
                        UserCardHelper.openWebUrl((Activity) v.getContext(), item.getJumpUrl());
                        presenter.queryCustomerMsgTypes(ChatManager.getInstance().getUserId(), ChatManager.getInstance().getAppCode(), item.getMsgTypes(), null);
                        // The count is cleared on the item itself, so rebinding the same list
                        // keeps the markers hidden.
                        item.setCount(0);
                        redDot.setVisibility(View.GONE);
                        badgeView.setVisibility(View.GONE);
                    } catch (Throwable e) {
                        Logger.logError("chat session tab jump exception", e);
                    }
                }
            });
        }
    }

}
