/*
 * Shows the user's saved phrases, read through ChatPrefs, in a RecyclerView and forwards taps and
 * long presses to one registered listener. The owner calls reloadPhrases to fill or refresh the
 * list. Each row shows the PhraseBook's getPhraseBook text. A tap sends that string, while a long
 * press sends the row view and its bound position.
 */
package com.quarinex.bbkf.ui.view.phrasebook.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;

import app.util.ChatPrefs;

import app.chat.model.PhraseBook;

import java.util.ArrayList;

public class KWIndividualPhraseBookAdapter extends RecyclerView.Adapter<KWIndividualPhraseBookAdapter.IndividualViewHolder> {
    public Context context;

    /**
     * Null until reloadPhrases first runs; getItemCount, hasPhrases and applyPhrase all treat null
     * as an empty list.
     */
    public ArrayList<PhraseBook> phrases;

    /**
     * Must be set through setOnPhreaseBookItemClickListener before any row is tapped or
     * long-pressed, because the row listeners call it directly.
     */
    public KWIndividualPhraseBookAdapter.OnPhraseBookItemClickListener itemClickListener;

    public KWIndividualPhraseBookAdapter(Context context) {
        this.context = context;

    }

    public class IndividualViewHolder extends RecyclerView.ViewHolder {

        public TextView phraseText;

        public IndividualViewHolder(View itemView) {
            super(itemView);

            phraseText = itemView.findViewById(R.id.tv_kidim_phrasebook_item);
        }

        /**
         * Leaves the row's previous text in place when the list is null or empty; otherwise pos
         * must be a valid index into phrases.
         */
        private void applyPhrase(int pos) {
            if (phrases == null || phrases.isEmpty()) return;
            phraseText.setText(phrases.get(pos).getPhraseBook());
        }
    }

    public interface OnPhraseBookItemClickListener {
        void onPhraseBookSelected(String item);

        /**
         * Receives the pressed row's view after the adapter has already set its background to the
         * chat background colour; the fragment resets that colour when its popup closes.
         */
        void onItemLongClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return phrases == null ? 0 : phrases.size();
    }

    @Override
    public KWIndividualPhraseBookAdapter.IndividualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View view = View.inflate(parent.getContext(), R.layout.bbkf_kidim_item_phrasebook, null);

        return new KWIndividualPhraseBookAdapter.IndividualViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KWIndividualPhraseBookAdapter.IndividualViewHolder holder, int position) {

        if (holder != null) {
            holder.applyPhrase(position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends null instead of a phrase when the list is empty at tap time; position
                    // is the one captured when this row was bound.
                    itemClickListener.onPhraseBookSelected(hasPhrases() ? phrases.get(position).getPhraseBook() : null);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Highlights the pressed row before the listener opens its menu; returning
                    // true marks the long press as consumed, so no ordinary click follows it.
                    v.setBackgroundColor(context.getResources().getColor(R.color.chat_bg_color));
                    itemClickListener.onItemLongClick(v, position);
                    return true;
                }
            });
        }
    }

    public boolean hasPhrases() {
        return phrases != null && !phrases.isEmpty();
    }

    /**
     * Clears the old list instance, then replaces the field with the list from ChatPrefs and
     * redraws every row, so callers should re-check hasPhrases afterwards.
     */
    public void reloadPhrases() {
        if (phrases != null) {
            phrases.clear();
        }
        phrases = ChatPrefs.getPhrasebook(context);
        notifyDataSetChanged();
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnPhreaseBookItemClickListener(OnPhraseBookItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public OnPhraseBookItemClickListener getOnPhreaseBookItemClickListener() {
        return this.itemClickListener;
    }

}
