/*
 * Shows a list dialog anchored to the bottom of the screen, with checkable text rows and a cancel
 * button, and reports each row tap to a listener. The static show methods all lead to showDialog.
 * It reuses the fragment registered under TAG, copies the list, preselected position, gap flag and
 * text color into public fields, and adds the fragment if it is not yet added. onCreateDialog then
 * inflates the layout and builds the adapter over those fields, and onResume sizes the window from
 * the item count. The inner view holder updates the selection state shared through the fragment's
 * fields before it calls the listener.
 */
package com.quarinex.bbkf.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 底部带取消按钮的dialog
 */
public class KWBottomWithCancelDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Used both to look up an existing instance and to add a new one, so repeated show calls
     * reconfigure the same instance instead of stacking new dialogs.
     */
    public static final String TAG = "KWBottomWithCancelDialogFragment";
    public RecyclerView recyclerView;
    public ItemAdapter2 adapter;
    public OnItemSelectListener listener;

    /**
     * Last tapped row and its index, set just before the listener is called; they keep their
     * defaults until the first tap.
     */
    public DialogItem selectedItem;
    public List<DialogItem> items = new ArrayList<>();
    public int selectedPosition;
    /**
     * Index of the row treated as currently selected, deselected when another row is tapped; -1
     * means none, so the first tap has nothing to deselect.
     */
    public int initialPosition = -1;
    public boolean showGap; //底部是否需要透明的占位间隙
    /**
     * Resolved color value for row text; -1 is the sentinel for keeping the layout's own text
     * color.
     */
    public int textColor = -1;


    public KWBottomWithCancelDialogFragment() {
    }

    public static KWBottomWithCancelDialogFragment newInstance() {
        Bundle args = new Bundle();

        KWBottomWithCancelDialogFragment fragment = new KWBottomWithCancelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Shows the list with no preselected position, no bottom gap and the default text color.
     */
    public static KWBottomWithCancelDialogFragment show(AppCompatActivity activity, List<DialogItem> items,
                                                        OnItemSelectListener listener) {
        return KWBottomWithCancelDialogFragment.showDialog(activity, items, -1, listener, false, -1);
    }

    /**
     * The caller's DialogItem flags decide which row first appears checked; position only names
     * the row to uncheck when a different row is tapped.
     */
    public static KWBottomWithCancelDialogFragment showAtPosition(AppCompatActivity activity, List<DialogItem> items, int position,
                                                                  OnItemSelectListener listener) {
        return KWBottomWithCancelDialogFragment.showDialog(activity, items, position, listener, false, -1);
    }

    /**
     * Resolves the color resource to a color value here, because ItemViewHolder.bind applies
     * textColor directly as a color.
     */
    public static KWBottomWithCancelDialogFragment showWithTextColor(AppCompatActivity activity, List<DialogItem> items,
                                                                     OnItemSelectListener listener, @ColorRes int color) {
        return KWBottomWithCancelDialogFragment.showDialog(activity, items, -1, listener, false,
                activity != null ? activity.getResources().getColor(color) : -1);
    }

    public static KWBottomWithCancelDialogFragment showDialog(AppCompatActivity activity, List<DialogItem> items, int position,
                                                              OnItemSelectListener listener, boolean showGap, int textColor) {

        // An instance found under TAG is reconfigured rather than replaced, so its dialog and
        // adapter may already exist.
        FragmentManager manager = activity.getSupportFragmentManager();
        KWBottomWithCancelDialogFragment f =
                (KWBottomWithCancelDialogFragment) manager.findFragmentByTag(TAG);
        if (f == null) {
            f = KWBottomWithCancelDialogFragment.newInstance();
        }
        f.items = items;
        f.listener = listener;
        f.initialPosition = position;
        f.showGap = showGap;
        f.textColor = textColor;
        // The adapter exists only after onCreateDialog has run; for a reused instance it would
        // otherwise keep showing the old list, so its list is swapped and fully redrawn.
        if (f.adapter != null) {
            f.adapter.items = items;
            f.adapter.notifyDataSetChanged();
        }

        // Adding is skipped while the activity is finishing or the fragment is already added;
        // commitAllowingStateLoss lets the add run even after the activity has saved its state.
        if (!activity.isFinishing() && f != null && !f.isAdded()) {
            manager.beginTransaction().add(f, TAG).commitAllowingStateLoss();
        }
        return f;


    }

    /**
     * Only the cancel view is registered with this listener, in initView; tapping it dismisses
     * without notifying the item listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_kidim_cancel) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Uses the BottomDialog style with the list layout as the dialog's view; a touch outside
     * cancels it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BottomDialog);
        View rootView = View.inflate(getContext(), R.layout.bbkf_kidim_dialog_bottom_with_cancel, null);
        initView(rootView);
        builder.setView(rootView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;

    }

    /**
     * Builds the adapter over the current items field, so showDialog must have set items before
     * the dialog is created; also routes cancel taps to onClick.
     */
    private void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rlv_kidim);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        this.adapter = new ItemAdapter2(this.items);
        recyclerView.setAdapter(this.adapter);

        rootView.findViewById(R.id.tv_kidim_cancel).setOnClickListener(this);
    }

    /**
     * Pins the window to the bottom-left and applies the given size; it needs getDialog() to be
     * non-null, which holds by the time onResume runs.
     */
    private void setDialogSize(int width, int height) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        params.width = width;
        params.height = height;
        window.setAttributes(params);

    }

    /**
     * Sizing runs on each resume, once the dialog and its window exist.
     */
    @Override
    public void onResume() {
        super.onResume();

        applySize();
    }

    /**
     * Four rows or fewer wrap their content, while more rows cap the height at five times the
     * kidim_50p5dp dimension. For example, 3 items give a wrap-content window, and 7 items give a
     * five-row-high window in which the RecyclerView scrolls the rest. With no items, the size
     * from the style is left as is.
     */
    private void applySize() {
        if (isItemsEmpty()) {
            return;
        }

        if (this.items.size() <= 4) {
            setDialogSize(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setDialogSize(WindowManager.LayoutParams.MATCH_PARENT,
                    (int) (getResources().getDimension(R.dimen.kidim_50p5dp) * 5));
        }

    }

    private boolean isItemsEmpty() {
        return items == null || items.size() <= 0;

    }

    /**
     * One row: its label and whether its check box shows checked; a tap changes selected in place
     * on the caller's objects.
     */
    public static class DialogItem {
        public String name;
        public boolean selected;

        public DialogItem(String name, boolean selected) {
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
     * Called on every row tap, including a tap on the row already selected; the dialog stays open,
     * so the receiver decides whether to dismiss it.
     */
    public interface OnItemSelectListener {
        void onItemSelected(KWBottomWithCancelDialogFragment dialog, DialogItem item, int position);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public Space gapView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_kidim_item_buttom);
            gapView = (Space) itemView.findViewById(R.id.spc_gap);
        }

        /**
         * Holders are recycled, so each bind resets the text, color and checked state and replaces
         * the click listener, which then acts for the position bound last.
         */
        public void bind(final DialogItem item, final int position) {

            checkBox.setText(item.getName());
            // Skips the color when textColor is the -1 sentinel, leaving the layout's text color.
            if (-1 != textColor) {
                checkBox.setTextColor(textColor);
            }
            checkBox.setChecked(item.isSelected());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads from the fragment's items field, which showDialog keeps equal to the
                    // adapter's list.
                    selectedItem = items.get(position);
                    selectedPosition = position;

                    item.setSelected(true);

                    // Example: with initialPosition 2, a tap on row 4 unchecks row 2 and redraws
                    // it, checks row 4 and redraws it, and sets initialPosition to 4. A second tap
                    // on row 4 skips this branch.
                    if (-1 != initialPosition && initialPosition != position) {
                        //如果存在默认选项，则取消默认选项并刷新界面
                        items.get(initialPosition).setSelected(false);
                        adapter.notifyItemChanged(initialPosition);
                    }

                    adapter.notifyItemChanged(position);
                    // A tap on an already checked box has just toggled it off, so this forces it
                    // back on; a selected row cannot be unchecked by tapping it.
                    checkBox.setChecked(true);


                    initialPosition = position;

                    if (null != listener) {
                        listener.onItemSelected(KWBottomWithCancelDialogFragment.this, selectedItem, selectedPosition);
                    }
                }
            });
        }


    }

    /**
     * Adapter over the list handed in by initView; showDialog replaces that list and redraws when
     * the fragment is reused.
     */
    public class ItemAdapter2 extends RecyclerView.Adapter<ItemViewHolder> {
        public List<DialogItem> items;
        /**
         * Taken from the fragment's context at construction, so the adapter must be built while
         * the fragment is attached, as it is from onCreateDialog.
         */
        public LayoutInflater inflater = LayoutInflater.from(KWBottomWithCancelDialogFragment.this.getContext());

        public ItemAdapter2(List<DialogItem> items) {
            this.items = items;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = inflater.inflate(R.layout.bbkf_kidim_item_bottom_with_cancel, parent, false);
            return new ItemViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(KWBottomWithCancelDialogFragment.ItemViewHolder holder, int position) {
            // Positions outside the list are not bound. The gap space shows only under the last
            // row and only when showGap is set; for example, with 3 items only position 2 shows
            // it.
            if (null != items && position < items.size()) {
                holder.bind(items.get(position), position);
                if (showGap) {
                    if (position == getItemCount() - 1) {
                        holder.gapView.setVisibility(View.VISIBLE);
                    } else {
                        holder.gapView.setVisibility(View.GONE);
                    }
                } else {
                    holder.gapView.setVisibility(View.GONE);
                }

            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }
    }

}
