/*
 * Shows a bottom-anchored list of checkable items with a cancel button, keeps one selected index
 * and reports each tap to a listener. Every static show method funnels into showInternal, which
 * reuses any fragment already registered under TAG, copies items, listener, selection, gap flag
 * and text colour into it, refreshes an existing adapter, and adds the fragment only if it isn't
 * added yet. onCreateDialog builds the RecyclerView over the shared items list, and onResume then
 * sizes the window from the item count. The item views read the outer fragment's textColor,
 * selectedIndex, showGap, adapter and listener directly, so changing those fields affects the next
 * bind or tap.
 */
package com.quarinex.kidim.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;

import java.util.ArrayList;
import java.util.List;

public class KWBottomWithCancelDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "KWBottomWithCancelDialogFragment";
    public List<Item> items = new ArrayList<>();
    public OnItemSelectedListener listener;
    public RecyclerView recyclerView;
    public ItemAdapter2 adapter;
    /**
     * Index of the currently checked item, or -1 for none; a tap reads it to uncheck the previous
     * item before overwriting it.
     */
    public int selectedIndex = -1;
    public boolean showGap;
    /**
     * A resolved colour value for the item text, or -1 to leave the colour the item layout gives.
     */
    public int textColor=-1;

    /**
     * The argument bundle stays empty; showInternal assigns all configuration straight to the
     * public fields.
     */
    public static KWBottomWithCancelDialogFragment newInstance() {
        Bundle args = new Bundle();
        KWBottomWithCancelDialogFragment fragment = new KWBottomWithCancelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static KWBottomWithCancelDialogFragment show(AppCompatActivity activity, List<Item> items, int selectedIndex, OnItemSelectedListener listener) {
        return showInternal(activity, items, selectedIndex, listener, false, -1);
    }

    public static KWBottomWithCancelDialogFragment show(AppCompatActivity activity, List<Item> items, OnItemSelectedListener listener) {
        return showInternal(activity, items, -1, listener, false, -1);
    }
    public static KWBottomWithCancelDialogFragment showWithColor(AppCompatActivity activity, List<Item> items,
                                                                         OnItemSelectedListener listener,int color) {
        // color is a colour resource id, resolved here to a colour value before it reaches
        // textColor.
        return showInternal(activity, items, -1, listener, false, activity!=null?activity.getResources().getColor(color):-1);
    }

    /**
     * @param selectedIndex 不选的话传-1
     * @param showGap       是否显示分隔
     */
    public static KWBottomWithCancelDialogFragment showInternal(AppCompatActivity activity, List<Item> items, int selectedIndex, OnItemSelectedListener listener, boolean showGap, int textColor) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Looking up by TAG means a second call while the dialog is up updates that same fragment
        // instead of stacking another.
        KWBottomWithCancelDialogFragment dialog = (KWBottomWithCancelDialogFragment) fragmentManager.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = KWBottomWithCancelDialogFragment.newInstance();
        }
        dialog.items = items;
        dialog.listener = listener;
        dialog.selectedIndex = selectedIndex;
        dialog.showGap = showGap;
        dialog.textColor=textColor;
        // The adapter exists only after onCreateDialog has run, and it holds its own list
        // reference, so it must be pointed at the new list and notified for an open dialog to show
        // the change.
        if (dialog.adapter != null) {
            dialog.adapter.items = items;
            dialog.adapter.notifyDataSetChanged();
        }

        // isAdded stops a reused fragment from being added twice; commitAllowingStateLoss lets the
        // add go through even after the activity has saved its state.
        if (!activity.isFinishing() && dialog != null && !dialog.isAdded()) {
            fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the cancel view is registered with this listener; item taps use their own listeners
        // in ItemViewHolder.
        if (view.getId() == R.id.tv_kidim_cancel) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BottomDialog);

        View contentView = View.inflate(getContext(), R.layout.kidim_dialog_bottom_with_cancel, null);

        initView(contentView);

        builder.setView(contentView);

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    private void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.rlv_kidim);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares the fragment's list object, so setSelected calls made on a tap are
        // seen through both references.
        adapter = new ItemAdapter2(items);
        recyclerView.setAdapter(adapter);

        contentView.findViewById(R.id.tv_kidim_cancel).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, after the dialog has been created, so setWindowSize can reach its
        // window.
        updateDialogSize();
    }

    private void updateDialogSize() {
        // With no items the window keeps whatever size the dialog style gives.
        if (isItemsEmpty()) {
            return;
        }

        // With 3 items the window wraps its content; with 7 it is fixed at five times the
        // kidim_50p5dp dimension, whatever the count.
        if (items.size() <= 4) {
            setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // 超过4项，整体高度为5项高度
            int dialogHeight = (int) (getResources().getDimension(R.dimen.kidim_50p5dp) * 5f);
            setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        }
    }

    private boolean isItemsEmpty() {
        return items == null || items.size() <= 0;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(KWBottomWithCancelDialogFragment fragment, Item item, int index);
    }

    /**
     * An inner class, so binding can read the fragment's showGap, textColor and selectedIndex.
     */
    public class ItemAdapter2 extends RecyclerView.Adapter<ItemViewHolder> {
        public LayoutInflater inflater;
        public List<Item> items;

        public ItemAdapter2(List<Item> items) {
            inflater = LayoutInflater.from(getContext());
            this.items = items;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View contentView = inflater.inflate(R.layout.kidim_item_bottom_with_cancel, parent, false);
            ItemViewHolder holder = new ItemViewHolder(contentView);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // Guards against a null list or a stale position after the list was swapped for a
            // shorter one.
            if (items == null || position >= items.size()) {
                return;
            }

            Item item = items.get(position);
            holder.bind(item, position);

            // The gap is shown only under the last row; every other row sets GONE explicitly
            // because recycled holders keep the previous visibility.
            if(showGap) {
                if (position == getItemCount() - 1) {
                    holder.getGapView().setVisibility(View.VISIBLE);
                } else {
                    holder.getGapView().setVisibility(View.GONE);
                }
            } else {
                holder.getGapView().setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public Space gapView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_kidim_item_buttom);
            gapView = itemView.findViewById(R.id.spc_gap);
        }

        public void bind(final Item item, final int position) {
            checkBox.setText(item.getName());
            // Rows keep the layout's text colour unless a colour was supplied.
            if (-1 != textColor){
                checkBox.setTextColor(textColor);
            }

            // Set before the click listener is attached; a click listener, unlike a change
            // listener, is not fired by setChecked.
            checkBox.setChecked(item.isSelected());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the fragment's items list with the position captured when this row was
                    // bound.
                    selectedItem = items.get(position);
                    clickedIndex = position;

                    item.setSelected(true);
                    // Example: with selectedIndex 2 and a tap on row 0, item 2 is unchecked and
                    // rebound, item 0 is checked, and selectedIndex becomes 0; tapping row 0 again
                    // skips the uncheck.
                    if (-1 != selectedIndex && selectedIndex != position) {
                        items.get(selectedIndex).setSelected(false);
                        adapter.notifyItemChanged(selectedIndex);
                    }
                    adapter.notifyItemChanged(position);
                    // The CheckBox click has already toggled the box, so forcing true keeps a
                    // re-tapped item checked.
                    checkBox.setChecked(true);

                    selectedIndex = position;

                    // Selecting does not dismiss the dialog; the listener receives the fragment so
                    // it can dismiss it.
                    if (listener != null) {
                        listener.onItemSelected(KWBottomWithCancelDialogFragment.this, selectedItem, clickedIndex);
                    }
                }
            });
        }

        public Space getGapView() {
            return gapView;
        }
    }

    /**
     * Anchors the window to the bottom-left with the given width and height; called from onResume,
     * once the dialog exists.
     */
    private void setWindowSize(int width, int height) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }
    /**
     * Plain mutable row model; selected is what bind shows in the CheckBox.
     */
    public static class Item {
        public String name;
        public boolean selected;

        public Item(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * The last tapped item and its index, assigned before the listener is called.
     */
    public int clickedIndex;
    public Item selectedItem;

}
