/*
 * Binds HighlightItem rows for the pop-up list, each shown in one TextView with its highlighted
 * text, and reports a tapped row to an OnItemClickListener as a plain String. The rows come from
 * dataList inherited from KWBaseRecyclerAdapter, and each private getItemsFor helper returns that
 * same list.
 */
package com.quarinex.kidim.ui.view.phrasebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.KWBaseRecyclerAdapter;
import com.quarinex.kidim.R;

import java.util.List;

import app.chat.model.HighlightItem;

public class KWPopViewAdapter extends KWBaseRecyclerAdapter<HighlightItem> {
    public OnItemClickListener onItemClickListener;
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params; attachToRoot is false because the RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.kidim_item_popwin, parent, false);
        return new PopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PopViewHolder viewHolder = (PopViewHolder) holder;
        if (viewHolder != null) {
            // A new listener is set on each bind and captures the bound position; on a click the
            // highlighted text is turned into a String with toString, so styling spans are
            // dropped.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Null is passed when the list is empty or the item at that position has
                        // no highlighted text.
                        onItemClickListener.onItemClick(hasData() ?
                                (getItemsForClick().get(position).getHightLightText() != null ?
                                getItemsForText().get(position).getHightLightText().toString() : null) : null);
                    }
                }
            });
           viewHolder.bindText(position);
        }
    }

    public KWPopViewAdapter(Context context) {
        super(context);
        // Kept for onCreateViewHolder, which inflates rows with this context.
        this.context = context;
    }

    private boolean hasData() {
        return dataList != null && !dataList.isEmpty();
    }
    private List<HighlightItem> getItemsForText() {
        return dataList;
    }
    private List<HighlightItem> getItemsForClick() {
        return dataList;
    }

    public void setOnPopViewItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnPopViewItemClickListener() {
        return onItemClickListener;
    }

    public class PopViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public PopViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_kidim_popwin_item);
        }

        public void bindText(int position) {
            // Text is set only when the list is non-empty; otherwise the recycled row keeps the
            // text it had.
            if (getItemsForNull() != null && !getItemsForEmpty().isEmpty()) {
                textView.setText(getItemsForHolder().get(position).getHightLightText());
            }
        }

    }

    public interface OnItemClickListener {
        void onItemClick(String selectPhraseBook);
    }

    private List<HighlightItem> getItemsForNull() {
        return dataList;
    }
    private List<HighlightItem> getItemsForEmpty() {
        return dataList;
    }
    private List<HighlightItem> getItemsForHolder() {
        return dataList;
    }

}
