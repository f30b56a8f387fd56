/*
 * Shows a list of hotkey items, each as a title row inflated from one layout, with a tip view
 * shown only on the first row. Tapping a title stamps the item with AI source 200103 and passes it
 * to EventBusHelper.register. setItems replaces the list, recomputes tipCount and redraws every
 * row, and tipCount is then reported as the view type of every row.
 */
package com.quarinex.kidim.bi.ai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;

import app.event.EventBusHelper;

import java.util.List;

import message.ChatData;

public class KWAIBottomTipTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public List<ChatData.HotkeyItem> items;
    /**
     * setItems keeps this between 1 and maxTipCount. It starts at 1 before any list is set.
     */
    public int tipCount = 1;
    public final int maxTipCount = 5000;

    public KWAIBottomTipTabAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    private ChatData.HotkeyItem getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so the type only differs between lists of different sizes.
        // onCreateViewHolder ignores it.
        return tipCount;
    }

    public void setItems(List<ChatData.HotkeyItem> items) {
        this.items = items;
        // A null list leaves tipCount at its previous value, while getItemCount drops to 0.
        if (items != null) {
            tipCount = items.size();
        }
        // Example: an empty list gives size 0, which is raised to 1. A list of 7000 items is cut
        // to 5000.
        if (tipCount < 1) {
            tipCount = 1;
        } else if (tipCount > maxTipCount) {
            tipCount = maxTipCount;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof IMMsgTabViewViewHolder) {
            ((IMMsgTabViewViewHolder) holder).bind(getItem(position),position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IMMsgTabViewViewHolder(inflater.inflate(R.layout.chat_ai_eat_item, parent, false));
    }

    public class IMMsgTabViewViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView  tipView;
        public IMMsgTabViewViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.chat_tv_msg);
            tipView = (TextView) itemView.findViewById(R.id.tv_kidim_bottom_tip);
        }
        public void bind(final ChatData.HotkeyItem model, int position) {
            titleView.setText(model.getTitle());
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (model != null) {
                        model.setAiSource(200103);
                        EventBusHelper.register(model);
                    }
                }
            });
            // Recycled holders move between positions, so the tip view's visibility is set in both
            // branches.
            if (position == 0) {
                tipView.setVisibility(View.VISIBLE);
            } else {
                tipView.setVisibility(View.GONE);
            }
        }
    }
}
