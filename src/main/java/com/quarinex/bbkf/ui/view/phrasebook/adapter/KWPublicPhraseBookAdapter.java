/*
 * Lists the public expressions for one scene, taken from UsefulExpressionHelper, and reports a
 * tapped expression string to one selection listener. reloadPhrases(sence) loads or swaps the
 * scene's list and redraws, and the rows show the strings as they are.
 */
package com.quarinex.bbkf.ui.view.phrasebook.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;

import java.util.ArrayList;

import app.chat.helper2.UsefulExpressionHelper;

public class KWPublicPhraseBookAdapter extends RecyclerView.Adapter<KWPublicPhraseBookAdapter.PublicViewHolder> {


    /**
     * Null before the first reloadPhrases; the count, hasPhrases and applyPhrase all treat null as
     * empty.
     */
    public ArrayList<String> phrases;

    public KWPublicPhraseBookAdapter.OnPublicPhraseBookSelectedListener selectedListener;

    public interface OnPublicPhraseBookSelectedListener {
        void onPhraseSelected(String item);
    }

    @Override
    public int getItemCount() {
        return phrases == null ? 0 : phrases.size();
    }

    @Override
    public KWPublicPhraseBookAdapter.PublicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View view = View.inflate(parent.getContext(), R.layout.bbkf_kidim_item_phrasebook, null);

        return new KWPublicPhraseBookAdapter.PublicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(KWPublicPhraseBookAdapter.PublicViewHolder holder, int position) {

        if (holder != null) {
            holder.applyPhrase(position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes null instead of an item when the list is empty at tap time; the
                    // listener must already be set through setIkwPublicPhraseBookSelectedListener.
                    selectedListener.onPhraseSelected(hasPhrases() ? phrases.get(position) : null);
                }
            });

        }
    }

    public boolean hasPhrases() {
        return phrases != null && !phrases.isEmpty();
    }

    /**
     * Copies the helper's result into a new ArrayList, so a later clear here empties only the
     * adapter's own copy and never the helper's collection.
     */
    public void reloadPhrases(String sence) {
        if (phrases != null) {
            phrases.clear();
        }
        phrases = new ArrayList<>(UsefulExpressionHelper.getUsefulExpressions(sence));
        notifyDataSetChanged();
    }

    public class PublicViewHolder extends RecyclerView.ViewHolder {

        public TextView phraseText;

        public PublicViewHolder(View itemView) {
            super(itemView);

            phraseText = itemView.findViewById(R.id.tv_kidim_phrasebook_item);
        }

        /**
         * Skips the text update when there are no phrases; otherwise pos must be a valid index.
         */
        private void applyPhrase(int pos) {
            if (phrases == null || phrases.isEmpty()) return;
            phraseText.setText(phrases.get(pos));
        }
    }


    /**
     * Holds a single listener; a new call replaces the old one.
     */
    public void setIkwPublicPhraseBookSelectedListener(OnPublicPhraseBookSelectedListener clickListener) {
        this.selectedListener = clickListener;
    }

    public OnPublicPhraseBookSelectedListener getIkwPublicPhraseBookSelectedListener() {
        return this.selectedListener;
    }

}
