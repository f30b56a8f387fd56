/*
 * Lists the ready-made phrases for one scene type and hands the chosen one back to the caller.
 * onViewCreated reads the scene type from the fragment arguments, has the adapter load phrases for
 * it, and sets the empty state once. Picking a phrase posts a KWSelectPhraseBookEvent and finishes
 * the host activity.
 */
package com.quarinex.kidim.ui.view.phrasebook.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.event.KWSelectPhraseBookEvent;
import com.quarinex.kidim.ui.view.phrasebook.adapter.KWPublicPhraseBookAdapter;

import app.event.EventBusHelper;

public class KWPublicPhraseBookFragment extends KidBaseFragment {


    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;

    public KWPublicPhraseBookAdapter adapter;
    /**
     * Read in onViewCreated from the "im_sence_type" argument and passed to loadPhrases. The
     * fragment must be created with arguments, because getArguments() returns null when none were
     * set.
     */
    public String senceType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.kidim_fragment_phrasebook_public, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        Bundle bundle = getArguments();
        senceType = bundle.getString("im_sence_type");

        emptyLayout = (LinearLayout) v.findViewById(R.id.ll_kidim_empty_phrasebook_public);
        recyclerView = (RecyclerView) v.findViewById(R.id.rv_kidim_phrasebook_public);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new KWPublicPhraseBookAdapter();
        recyclerView.setAdapter(adapter);
        // The phrases are loaded only here, so the list and the empty state stay as they were at
        // creation.
        adapter.loadPhrases(senceType);
        adapter.setIkwPublicPhraseBookSelectedListener(new KWPublicPhraseBookAdapter.OnPublicPhraseSelectedListener() {
            @Override
            public void onPhraseSelected(String item) {
                // Sends the chosen text to the listener by event and closes the activity, the same
                // path the individual phrase list uses.
                EventBusHelper.post(new KWSelectPhraseBookEvent(900, item));
                getActivity().finish();
            }
        });
        // Runs after loadPhrases so that hasPhrases sees the loaded list.
        updateEmptyState();
    }

    private void updateEmptyState() {
        // Does nothing if the views or adapter are not set up. Otherwise it shows either the empty
        // layout or the list, never both.
        if (adapter == null || emptyLayout == null || recyclerView == null) {
            return;
        }
        if (!adapter.hasPhrases()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


}
