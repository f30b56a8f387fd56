/*
 * Binds HighlightItem rows for KWPopView, inflating one text row per item and showing each item's
 * highlighted text. Tapping a row hands that text, as a String, to the registered
 * OnPopViewItemClickListener. The rows are read from dataList, which comes from
 * KWBaseRecyclerAdapter.
 */
package com.quarinex.bbkf.ui.view.phrasebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;
import com.quarinex.component.base.adapter.KWBaseRecyclerAdapter;

import app.chat.model.HighlightItem;

public class KWPopViewAdapter extends KWBaseRecyclerAdapter<HighlightItem> {

    private Context context;

    private OnPopViewItemClickListener clickListener;

    public KWPopViewAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The click handler is rebuilt on every bind and reads the item at the bound position when
     * tapped. It sends null if the list is empty or the item has no highlighted text.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PopItemViewHolder kwHolder = (PopItemViewHolder) holder;
        if (kwHolder != null) {
            kwHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(
                                hasData() && dataList.get(position).getHightLightText() != null ?
                                        dataList.get(position).getHightLightText().toString() : null);
                    }
                }
            });
            kwHolder.bindItem(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row take its layout params from
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.bbkf_kidim_item_popwin, parent, false);
        return new PopItemViewHolder(view);
    }

    public OnPopViewItemClickListener getOnPopViewItemClickListener() {
        return this.clickListener;
    }

    public void setOnPopViewItemClickListener(OnPopViewItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnPopViewItemClickListener {
        void onItemClick(String content);
    }

    public class PopItemViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public PopItemViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_kidim_popwin_item);
        }

        /**
         * With no data the row's text is left untouched.
         */
        public void bindItem(int position) {
            if (dataList != null && !dataList.isEmpty()) {
                textView.setText(dataList.get(position).getHightLightText());
            }
        }
    }

    /**
     * Guards the click path against a null or empty list.
     */
    private boolean hasData() {
        return dataList != null && !dataList.isEmpty();
    }
}
