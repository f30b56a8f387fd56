/*
 * Lists the saved phrases returned by ChatPrefs.getPhrasebook as RecyclerView rows of one TextView
 * each. A tap passes the phrase text to onPhraseClick, and a long press tints the row with
 * chat_bg_color before passing the row view and its position to onItemLongClick. The list stays
 * null, and getItemCount returns zero, until reloadPhrases is called.
 */
package com.quarinex.kidim.ui.view.phrasebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;

import java.util.ArrayList;

import app.model2.PhraseBookHolder;

import app.device.ChatPrefs;

public class KWIndividualPhraseBookAdapter extends RecyclerView.Adapter<KWIndividualPhraseBookAdapter.PhraseViewHolder> {
    public ArrayList<PhraseBookHolder> phrases;
    public OnPhraseBookItemListener listener;
    public Context context;


    public KWIndividualPhraseBookAdapter(Context context) {
        this.context = context;
    }

    public boolean hasPhrases() {
        return phrases != null && !phrases.isEmpty();
    }


    @Override
    public PhraseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the row has no parent layout params until the RecyclerView
        // supplies default ones when adding it.
        return new PhraseViewHolder(View.inflate(parent.getContext(), R.layout.kidim_item_phrasebook, null));
    }

    @Override
    public void onBindViewHolder(PhraseViewHolder holder, int position) {
        if (holder != null) {
            holder.bindPhrase(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so it must be set before rows
                    // can be tapped; null is passed when the list is empty.
                    listener.onPhraseClick(hasPhrases() ? getPhrases().get(position).getPhraseBook() : null);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The tint is applied before the callback and is not reset in this adapter.
                    v.setBackgroundColor(getAdapterContext().getResources().getColor(R.color.chat_bg_color));
                    listener.onItemLongClick(v, position);
                    // Returning true consumes the long press, so the click listener is not also
                    // triggered for it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero until reloadPhrases has assigned a list.
        return phrases == null ? 0 : phrases.size();
    }

    public void reloadPhrases() {
        if (phrases != null) {
            // The previous list is emptied first, then the field is replaced by the list from
            // ChatPrefs and every row is rebound.
            phrases.clear();
        }
        this.phrases = ChatPrefs.getPhrasebook(context);
        notifyDataSetChanged();
    }

    private ArrayList<PhraseBookHolder> getPhrases() {
        return phrases;
    }

    public interface OnPhraseBookItemListener {
        void onPhraseClick(String phraseBookText);
        void onItemLongClick(View v, int position);
    }

    public class PhraseViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public PhraseViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_kidim_phrasebook_item);
        }

        private void bindPhrase(int position) {
            setPhraseText(position);
        }

        private void setPhraseText(int position) {
            // Text is set only when the list is non-empty; otherwise the recycled row keeps its
            // old text.
            if (getPhrases() != null && !getPhrases().isEmpty()) {
                textView.setText(getPhrases().get(position).getPhraseBook());
            }
        }
    }

    public void setOnPhreaseBookItemClickListener(OnPhraseBookItemListener listener) {
        this.listener = listener;
    }

    public OnPhraseBookItemListener getOnPhreaseBookItemClickListener() {
        return listener;
    }

    private Context getAdapterContext() {
        return context;
    }
}
