/*
 * Shows the public expressions for the scene named in the fragment's arguments and returns a
 * tapped expression to the caller. It reads the scene under "bbkf_sence_type", loads it into a
 * KWPublicPhraseBookAdapter once and switches to the empty layout when nothing came back. A tap
 * posts a KWSelectPhraseBookEvent and finishes the activity.
 */
package com.quarinex.bbkf.ui.view.phrasebook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.ui.event.KWSelectPhraseBookEvent;
import com.quarinex.bbkf.ui.view.phrasebook.adapter.KWPublicPhraseBookAdapter;
import com.quarinex.component.base.KidBaseFragment;

import app.event.EventBusHelper;

public class KWPublicPhraseBookFragment extends KidBaseFragment {


    public String senceType;
    public RecyclerView recyclerView;
    public KWPublicPhraseBookAdapter adapter;
    public LinearLayout emptyLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bbkf_kidim_fragment_phrasebook_public, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires arguments to have been set on the fragment; the value is null if the key is
        // absent and is passed to the adapter as is.
        senceType = getArguments().getString("bbkf_sence_type");
        emptyLayout = view.findViewById(R.id.ll_kidim_empty_phrasebook_public);

        recyclerView = view.findViewById(R.id.rv_kidim_phrasebook_public);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new KWPublicPhraseBookAdapter();
        recyclerView.setAdapter(adapter);

        // Loads the list only here, so it is not refreshed for as long as this view exists.
        adapter.reloadPhrases(senceType);

        adapter.setIkwPublicPhraseBookSelectedListener(new KWPublicPhraseBookAdapter.OnPublicPhraseBookSelectedListener() {
            @Override
            public void onPhraseSelected(String item) {
                // Uses the same event type and code as the individual phrase list, then closes the
                // activity; item is null if the list was empty.
                EventBusHelper.post(new KWSelectPhraseBookEvent(900, item));
                getActivity().finish();
            }
        });

        // Runs after reloadPhrases so that hasPhrases sees the loaded list.
        updateVisibility();
    }

    /**
     * Unlike the individual list there is no add row, so only the list and the empty layout are
     * switched.
     */
    private void updateVisibility() {
        if (adapter == null || emptyLayout == null || recyclerView == null) return;
        if (!adapter.hasPhrases()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

}
