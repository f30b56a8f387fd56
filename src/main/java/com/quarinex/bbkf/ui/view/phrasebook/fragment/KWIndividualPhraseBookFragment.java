/*
 * Hosts the user's own phrase list: it builds the adapter, loads the phrases and switches between
 * the list and an empty state. A tap posts a KWSelectPhraseBookEvent carrying the phrase and
 * closes the activity. A long press opens an edit/delete popup placed near the row. Delete asks
 * for confirmation, removes the phrase by position through PhraseBookUtils and then reloads. Edit
 * and add both open KWPhraseBookEditActivity and differ only in the position extra. A
 * KWEditPhraseBookEvent triggers a reload, so changes made in the edit screen appear here.
 */
package com.quarinex.bbkf.ui.view.phrasebook.fragment;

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

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.ui.event.KWEditPhraseBookEvent;
import com.quarinex.bbkf.ui.event.KWSelectPhraseBookEvent;
import com.quarinex.bbkf.ui.view.phrasebook.KWPhraseBookEditActivity;
import com.quarinex.bbkf.ui.view.phrasebook.adapter.KWIndividualPhraseBookAdapter;
import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.dialog.ConfirmDialog;

import app.util.ScreenUtils2;
import app.util.PhraseBookUtils;

import app.event.EventBusHelper;

import app.chat.model.HighlightItem;

import java.util.ArrayList;

import ui.popup.TextListPopup;

public class KWIndividualPhraseBookFragment extends KidBaseFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public KWIndividualPhraseBookAdapter adapter;
    public RelativeLayout addLayout;
    public LinearLayout emptyLayout;
    public Button addButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bbkf_kidim_fragment_phrasebook_individual, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv_kidim_phrasebook_individual);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        addLayout = view.findViewById(R.id.rl_kidim_add_individual_phrasebook);
        emptyLayout = view.findViewById(R.id.ll_kidim_empty_phrasebook_individual);
        addButton = view.findViewById(R.id.btn_phrasebook_add);
        addButton.setOnClickListener(this);

        // The adapter starts with no list, so reloadPhrases must run before updateVisibility;
        // otherwise hasPhrases would report empty.
        adapter = new KWIndividualPhraseBookAdapter(getContext());
        recyclerView.setAdapter(adapter);

        adapter.reloadPhrases();
        updateVisibility();

        adapter.setOnPhreaseBookItemClickListener(new KWIndividualPhraseBookAdapter.OnPhraseBookItemClickListener() {
            @Override
            public void onPhraseBookSelected(String item) {

                // Hands the chosen text, or null when the list was empty, to event subscribers,
                // then finishes the hosting activity, so a selection ends this screen.
                EventBusHelper.post(new KWSelectPhraseBookEvent(900, item));
                getActivity().finish();

            }

            @Override
            public void onItemLongClick(View view, final int position) {
                ArrayList<HighlightItem> menuItems = new ArrayList<>();
                HighlightItem itemUpdate = new HighlightItem();
                itemUpdate.setItemText(getResources().getString(R.string.im_edit));
                HighlightItem itemDelete = new HighlightItem();
                // Only the delete entry gets its own text colour; the edit entry keeps the popup's
                // default.
                itemDelete.setItemTextColor(Color.parseColor("#ff397e"));
                itemDelete.setItemText(getResources().getString(R.string.im_delete));
                menuItems.add(itemUpdate);
                menuItems.add(itemDelete);
                TextListPopup menuPopup = new TextListPopup(getActivity(), menuItems, new TextListPopup.TextSelectListener() {
                    @Override
                    public void onSelect(int i, String s) {
                        // The chosen entry is identified by comparing its text with the string
                        // resources, so the menu labels and these checks must use the same
                        // resources.
                        if (s.equals(getResources().getString(R.string.im_delete))) {
                            ConfirmDialog.newInstance(getResources().getString(R.string.im_confirm_delete_phrase),
                                    getResources().getString(R.string.im_sure_qr), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Removes the phrase at the row index captured when
                                            // the row was bound; the list is reloaded and the
                                            // empty state rechecked only when the removal reports
                                            // success.
                                            boolean removed = PhraseBookUtils.removePhrase(getContext(), position);
                                            if (removed) {
                                                adapter.reloadPhrases();
                                                updateVisibility();
                                            }
                                        }
                                    }, getResources().getString(R.string.im_cancel), null).show(getFragmentManager(), null);
                        } else if (s.equals(getResources().getString(R.string.im_edit))) {
                            //更新
                            Intent intent = new Intent(getActivity(), KWPhraseBookEditActivity.class);
                            Bundle bundle = new Bundle();
                            // Sends the position as a string under this key; openAddPhrase uses
                            // the same key with null, and that is the only difference between
                            // editing and adding.
                            bundle.putString("bbkf_phrasebook_selected_position", String.valueOf(position));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
                menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Undoes the highlight the adapter applied on long press, using a fixed
                        // colour rather than restoring the row's earlier background.
                        view.setBackgroundColor(getResources().getColor(R.color.kidim_FFFFFF));
                    }

                });
                showPopupMenu(menuPopup, view);

            }
        });

        addLayout.setOnClickListener(this);
    }

    @Override

    public void onStart() {
        super.onStart();
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Reloads the list and rechecks the empty state after an edit event; the adapter check covers
     * the case where the view has not yet been set up.
     */
    public void onEventMainThread(KWEditPhraseBookEvent event) {
        if (event == null) return;
        if (adapter != null) {
            adapter.reloadPhrases();
            updateVisibility();
        }
    }

    /**
     * With no phrases, shows the empty layout and hides both the list and the add row; otherwise
     * does the reverse. Returns early if the views are not yet bound.
     */
    private void updateVisibility() {
        if (adapter == null || emptyLayout == null || recyclerView == null) return;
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

    @Override
    public void onClick(View view) {
        // One handler serves both the add button and the add row, since both register this
        // fragment as their click listener.
        if (view.getId() == R.id.btn_phrasebook_add || view.getId() == R.id.rl_kidim_add_individual_phrasebook) {
            openAddPhrase();
        }
    }

    private void openAddPhrase() {
        Intent intent = new Intent(getActivity(), KWPhraseBookEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("bbkf_phrasebook_selected_position", null);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Both size helpers read the default display's size in pixels through Display.getSize and need
     * the fragment to be attached, because they go through getActivity.
     */
    private int getScreenHeight() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    private int getScreenWidth() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    private void showPopupMenu(TextListPopup popup, View parent) {
        // Computes the space left below the row as the screen height minus a fixed 230 dp margin
        // minus the row's bottom edge within its parent. For example, on a 2000 px screen where
        // the margin converts to 690 px and the row's bottom is at 800, 510 px remain, so a popup
        // up to 510 px tall drops down from the row. It is raised by half the row's height so that
        // it overlaps the row.
        int height = getScreenHeight() - ScreenUtils2.dpToPx(getContext(), 230.0F) - parent.getBottom();
        if (height >= popup.getHeight()) {
            // Sets the horizontal offset to half the screen width minus 152 dp, and both
            // placements use this same offset.
            popup.showAsDropDown(parent, getScreenWidth() / 2 - ScreenUtils2.dpToPx(getContext(), 152.0F), -(parent.getHeight() / 2));
        } else {
            // When the popup does not fit below the row, anchors it to the bottom of the window
            // with a vertical offset of minus 46 dp.
            popup.showAtLocation(parent, Gravity.BOTTOM, getScreenWidth() / 2 - ScreenUtils2.dpToPx(getContext(), 152.0F), -ScreenUtils2.dpToPx(getContext(), 46.0F));
        }
    }
}
