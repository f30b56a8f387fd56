/*
 * Shows the user's own phrases in a list and lets them pick, add, edit or delete one.
 * onViewCreated wires the views and the adapter. Each time the phrases may have changed, the code
 * calls reloadPhrases and then updateVisibility: at first load, after a confirmed delete, and when
 * a KWEditPhraseBookEvent arrives while the fragment is registered between onStart and onDestroy.
 * Tapping a phrase posts a KWSelectPhraseBookEvent and closes the host activity. Adding or editing
 * starts KWPhraseBookEditActivity with the list position as a string extra, or null for a new
 * phrase.
 */
package com.quarinex.kidim.ui.view.phrasebook.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.popup.TextListPopup;

import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.event.KWEditPhraseBookEvent;
import com.quarinex.kidim.ui.event.KWSelectPhraseBookEvent;
import com.quarinex.kidim.ui.view.phrasebook.KWPhraseBookEditActivity;
import com.quarinex.kidim.ui.view.phrasebook.adapter.KWIndividualPhraseBookAdapter;

import app.event.EventBusHelper;

import java.util.ArrayList;

import density.DensityUtil;
import app.device.PhraseBookUtils;

import app.chat.model.HighlightItem;

public class KWIndividualPhraseBookFragment extends KidBaseFragment implements View.OnClickListener {


    public RecyclerView recyclerView;
    public RelativeLayout addLayout;
    public Button addButton;
    public LinearLayout emptyLayout;

    /**
     * Created in onViewCreated, so it is null until then; the event handler and updateVisibility
     * both check for that.
     */
    public KWIndividualPhraseBookAdapter adapter;


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers for events here so that edits saved in KWPhraseBookEditActivity reach
        // onEventMainThread when this fragment becomes visible again.
        EventBusHelper.register(this);
    }

    /**
     * Runs after a phrase is saved elsewhere. It rereads the stored phrases and recomputes which
     * layout is shown.
     */
    public void onEventMainThread(KWEditPhraseBookEvent event) {
        if (event == null) {
            return;
        }
        // An event that arrives before onViewCreated finds no adapter and is ignored, because the
        // first load happens there anyway.
        if (adapter != null) {
            adapter.reloadPhrases();
            updateVisibility();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kidim_fragment_phrasebook_individual, container, false);
    }


    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        recyclerView = (RecyclerView) v.findViewById(R.id.rv_kidim_phrasebook_individual);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        addLayout = (RelativeLayout) v.findViewById(R.id.rl_kidim_add_individual_phrasebook);
        emptyLayout = (LinearLayout) v.findViewById(R.id.ll_kidim_empty_phrasebook_individual);
        addButton = (Button) v.findViewById(R.id.btn_phrasebook_add);
        addButton.setOnClickListener(this);


        adapter = new KWIndividualPhraseBookAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Loading must come before updateVisibility, because hasPhrases reports on whatever the
        // adapter last loaded.
        adapter.reloadPhrases();
        updateVisibility();

        adapter.setOnPhreaseBookItemClickListener(new KWIndividualPhraseBookAdapter.OnPhraseBookItemListener() {
            @Override
            public void onPhraseClick(String text) {
                // The selected text travels by event to whoever is listening, and finishing the
                // activity returns the user there.
                EventBusHelper.post(new KWSelectPhraseBookEvent(900, text));
                getActivity().finish();
            }

            @Override
            public void onItemLongClick(final View view, final int position) {

                // Builds the two-item menu for a long press: edit first, then delete with its own
                // text color.
                ArrayList<HighlightItem> items = new ArrayList<>();
                final HighlightItem editItem = new HighlightItem();
                editItem.setItemText(getResources().getString(R.string.im_edit));
                final HighlightItem deleteItem = new HighlightItem();
                deleteItem.setItemTextColor(Color.parseColor("#ff397e"));
                deleteItem.setItemText(getResources().getString(R.string.im_delete));
                items.add(editItem);
                items.add(deleteItem);

                final TextListPopup popup = new TextListPopup(KWIndividualPhraseBookFragment.this.getActivity(), items, new TextListPopup.OnTextItemSelectedListener() {
                    @Override
                    public void onItemSelected(int pos, String text) {
                        // The choice is matched by its localized label, not by pos, so both
                        // branches depend on the same string resources used to build the items.
                        if (text.equals(getResources().getString(R.string.im_delete))) {
                            ConfirmDialog.newInstance(getResources().getString(R.string.im_confirm_delete_phrase),
                                    getResources().getString(R.string.im_sure_qr), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Deletes by list position only after the user
                                            // confirms. The list and layouts are refreshed only if
                                            // removePhrase reports success, so a failed delete
                                            // leaves the screen unchanged.
                                            if (PhraseBookUtils.removePhrase(getContext(), position)) {
                                                //notify the adapter to reload phrases and refresh layout
                                                adapter.reloadPhrases();
                                                updateVisibility();
                                            }
                                        }
                                    },
                                    getResources().getString(R.string.im_cancel),
                                    null).show(getFragmentManager(), null);
                        } else if (text.equals(getResources().getString(R.string.im_edit))) {
                            Intent intent = new Intent(getActivity(), KWPhraseBookEditActivity.class);
                            Bundle bundle = new Bundle();
                            // Passes the position as a string, for example position 3 becomes "3";
                            // openNewPhraseEditor passes null under the same key to mean a new
                            // phrase.
                            bundle.putString("im_phrasebook_selected_position", String.valueOf(position));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });

                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores the row background when the popup closes, whichever way it is
                        // dismissed.
                        view.setBackgroundColor(getResources().getColor(R.color.kidim_FFFFFF));
                    }
                });

                showPopup(popup, view);
            }
        });


        addLayout.setOnClickListener(this);


    }

    /**
     * Returns the width in pixels of the activity's default display, which showPopup uses to
     * centre the popup horizontally.
     */
    private int getScreenWidth() {
        Display defaultDisplay = KWIndividualPhraseBookFragment.this.getActivity().getWindowManager().getDefaultDisplay();
        Point screenLayoutSize = new Point();
        defaultDisplay.getSize(screenLayoutSize);
        int width = screenLayoutSize.x;
        return width;
    }

    private int getScreenHeight() {
        Display defaultDisplay = KWIndividualPhraseBookFragment.this.getActivity().getWindowManager().getDefaultDisplay();
        Point screenLayoutSize = new Point();
        defaultDisplay.getSize(screenLayoutSize);
        int height = screenLayoutSize.y;
        return height;
    }


    // Show the popup below the anchor if there is room, otherwise at the bottom of the screen
    private void showPopup(TextListPopup popup, View anchor) {
        // A band of 230dp is held back from the screen height. With a 1920px screen at density 3
        // this is 690px, so a row whose bottom is at 900px leaves 330px. The popup drops down if
        // it is at most 330px tall; otherwise it is pinned to the bottom.
        final int bottomBarHeight = DensityUtil.dip2px(getContext(), 230.0F);
        // In both branches the x offset is half the screen width minus 152dp, so 540 - 456 = 84px
        // on a 1080px screen at density 3. A drop-down is raised by half the row height, and the
        // bottom placement is shifted 46dp.
        if (getScreenHeight() - bottomBarHeight - anchor.getBottom() >= popup.getHeight())
            popup.showAsDropDown(anchor, getScreenWidth() / 2 - DensityUtil.dip2px(getContext(), 152.0F), -anchor.getHeight() / 2);
        else
            popup.showAtLocation(anchor, Gravity.BOTTOM, getScreenWidth() / 2 - DensityUtil.dip2px(getContext(), 152.0F), -DensityUtil.dip2px(getContext(), 46.0F));
    }

    @Override
    public void onClick(View v) {
        // The add button and the add row share this listener and both open an empty editor.
        if (v.getId() == R.id.btn_phrasebook_add || v.getId() == R.id.rl_kidim_add_individual_phrasebook)
            openNewPhraseEditor();
    }

    private void openNewPhraseEditor() {
        Intent intent = new Intent(getActivity(), KWPhraseBookEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("im_phrasebook_selected_position", null);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void updateVisibility() {
        // Skips the update when the views are not yet created, for example if an event arrives
        // early.
        if (adapter == null || emptyLayout == null || recyclerView == null) {
            return;
        }
        // With no phrases, only the empty layout shows and the list and add row are hidden;
        // otherwise the reverse.
        if (!adapter.hasPhrases()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            addLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.VISIBLE);
        }
    }




}
