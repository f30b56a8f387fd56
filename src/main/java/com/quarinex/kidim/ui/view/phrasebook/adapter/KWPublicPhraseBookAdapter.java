/*
 * Lists the stock expressions for one scene as RecyclerView rows of one TextView each and reports
 * the tapped string to an OnPublicPhraseSelectedListener. loadPhrases fetches the expressions for
 * a phrasebook URL from ExpressionUtils.getExpressionsBySceneType, copies them into a new list
 * held by the adapter and rebinds every row.
 */
package com.quarinex.kidim.ui.view.phrasebook.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;

import app.app.info.ExpressionUtils;

import java.util.ArrayList;

public class KWPublicPhraseBookAdapter extends RecyclerView.Adapter<KWPublicPhraseBookAdapter.PublicPhraseViewHolder> {
    public ArrayList<String> phrases;
    public OnPublicPhraseSelectedListener listener;

    public class PublicPhraseViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public PublicPhraseViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_kidim_phrasebook_item);
        }

        public void bind(int position) {
            setPhraseText(position);
        }

        private void setPhraseText(int position) {
            // Text is set only when the list is non-empty; otherwise the recycled row keeps its
            // previous text.
            if (getPhrases() != null && !getPhrases().isEmpty()) {
                textView.setText(getPhrases().get(position));
            }
        }
    }

    public boolean hasPhrases() {
        return phrases != null && !phrases.isEmpty();
    }

    @Override
    public PublicPhraseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root leaves the row without layout params, so the RecyclerView gives it default
        // ones when adding it.
        return new PublicPhraseViewHolder(View.inflate(parent.getContext(), R.layout.kidim_item_phrasebook, null));
    }

    @Override
    public void onBindViewHolder(PublicPhraseViewHolder holder, int position) {
        if (holder != null) {
            holder.bind(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check and must be set before any tap;
                    // null is passed when the list is empty.
                    listener.onPhraseSelected(hasPhrases() ? getPhrases().get(position) : null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero until loadPhrases has run.
        return phrases == null ? 0 : phrases.size();
    }

    public void loadPhrases(String phrasebookUrl) {
        if (phrases != null) {
            // The old list is emptied before the field points at a new one.
            phrases.clear();
        }
        // The fetched expressions are copied into a fresh ArrayList, so later changes to this list
        // do not touch the collection ExpressionUtils returned.
        this.phrases = new ArrayList<>(ExpressionUtils.getExpressionsBySceneType(phrasebookUrl));
        notifyDataSetChanged();
    }

    private ArrayList<String> getPhrases() {
        return phrases;
    }

    public interface OnPublicPhraseSelectedListener {
        void onPhraseSelected(String text);
    }

    public void setIkwPublicPhraseBookSelectedListener(OnPublicPhraseSelectedListener listener) {
        this.listener = listener;
    }

    public OnPublicPhraseSelectedListener getIkwPublicPhraseBookSelectedListener() {
        return listener;
    }

}
