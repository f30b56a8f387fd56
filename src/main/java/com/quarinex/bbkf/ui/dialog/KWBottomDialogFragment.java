/*
 * Shows a bottom-anchored, single-choice list dialog built on DialogFragment. showBottomDialog
 * reuses any fragment already registered under TAG, pushes in the new items, preselected position
 * and listener, and adds the fragment only if it is not yet added. onCreateDialog inflates the
 * view and builds the adapter over items. Each checkbox tap records the item and index, unchecks
 * the previously selected row and refreshes both rows. OK hands the recorded item and index to the
 * listener; OK and cancel both dismiss, and onResume sizes the window by item count.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;

import java.util.ArrayList;
import java.util.List;

public class KWBottomDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "KWBottomDialogFragment";
    public RecyclerView recyclerView;
    public List<BottomItem> items = new ArrayList<>();
    public OnItemSelectedListener listener;
    /**
     * Set only by a checkbox tap. If OK is pressed with no tap, the listener gets null and
     * clickedIndex's current value (0 on a new fragment, or the last tap on a reused one).
     */
    public BottomItem selectedItem;
    public int clickedIndex;
    /**
     * The row to uncheck on the next tap; -1 means none. The caller's selectedPos should match the
     * item whose selected flag is true.
     */
    public int selectedPosition = -1;
    public ItemAdapter2 adapter;

    /**
     * 显示对话框方法. 注意tag如果相同，只会添加一次对话框，后续show不会再创建，达到单例模式
     */
    public static KWBottomDialogFragment showBottomDialog(AppCompatActivity activity, List<BottomItem> items, int selectedPos, OnItemSelectedListener listener) {
        FragmentManager fm = activity.getSupportFragmentManager();
        KWBottomDialogFragment fragment = (KWBottomDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = KWBottomDialogFragment.newInstance();
        }
        fragment.items = items;
        // A reused fragment already has an adapter holding its own list reference, so that list is
        // replaced and redrawn here.
        if (fragment.adapter != null) {
            fragment.adapter.items = items;
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.listener = listener;
        fragment.selectedPosition = selectedPos;
        // Nothing is added while the activity is finishing, but the fragment is still returned.
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        if (!activity.isFinishing()) {
            if (fragment != null && !fragment.isAdded()) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(fragment, TAG);
                ft.commitAllowingStateLoss();
            }
        }
        return fragment;
    }

    /**
     * 绑定对话框和参数
     */
    public static KWBottomDialogFragment newInstance() {
        Bundle args = new Bundle();
        KWBottomDialogFragment fragment = new KWBottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        adjustHeight();
    }

    /**
     * 根据item数量，调整对话框高度
     */
    private void adjustHeight() {
        // A null or empty list leaves the window at the size the dialog builder gave it.
        if (hasNoItems()) return;
        // Up to four items, the dialog wraps its content. From five items on, the height is fixed
        // at five times the kidim_50p5dp dimension in pixels, whatever the count, and the list
        // scrolls inside it.
        if (items.size() <= 4) {
            setDialogSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int height = (int) (5f * getResources().getDimension(R.dimen.kidim_50p5dp));
            setDialogSize(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }

    /**
     * 判断是否没有items
     */
    private boolean hasNoItems() {
        return items == null || items.size() <= 0;
    }

    /**
     * 设置对话框宽高
     */
    private void setDialogSize(int width, int height) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchored to the bottom-left; with MATCH_PARENT width it spans the screen's width.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT); // 此处可以设置dialog显示的位置
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    private void initView(View view) {
        // item 选择对话框，recyclerview
        recyclerView = view.findViewById(R.id.rlv_kidim);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the same list object as items at this point, and the view holder's
        // click handler reads items through the fragment.
        adapter = new ItemAdapter2(items);
        recyclerView.setAdapter(adapter);

        // item 选择对话框，取消和确定按钮
        view.findViewById(R.id.tv_kidim_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_kidim_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_kidim_ok) {
            if (listener != null) {
                // selectedItem can be null if no row was tapped.
                listener.onItemSelected(selectedItem, clickedIndex);
            }
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_kidim_cancel) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.BottomDialog);
        View view = View.inflate(getContext(), R.layout.bbkf_kidim_dialog_bottom, null);
        initView(view);
        builder.setView(view);
        Dialog dialog = builder.create();
        // A touch outside dismisses without calling the listener, the same as cancel.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomItem item, int position);
    }

    /**
     * Item的实体类，需要显示什么属性可以添加
     */
    public static class BottomItem {
        public String name;
        public boolean selected;

        public BottomItem(String name, boolean selected) {
            super();
            this.name = name;
            this.selected = selected;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * 适配器，每个item直接用checkbox做点击按钮
     */
    public class ItemAdapter2 extends RecyclerView.Adapter<ItemViewHolder> {

        public LayoutInflater inflater;
        public List<BottomItem> items;

        public ItemAdapter2(List<BottomItem> items) {
            super();
            this.inflater = LayoutInflater.from(getContext());
            this.items = items;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.bbkf_kidim_item_bottom, parent, false);

            ItemViewHolder holder = new ItemViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, final int position) {
            // Skips a bind for a position past the end of the current list, or when the list is
            // null.
            if (null == items || position >= items.size()) return;
            final BottomItem item = items.get(position);
            holder.bind(item, position);
        }

        @Override
        public int getItemCount() {
            return null == items ? 0 : items.size();
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.tv_kidim_item_buttom);
        }


        public void bind(final BottomItem item, final int position) {
            checkBox.setText(item.getName());
            checkBox.setChecked(item.isSelected());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the fragment's items list, which showBottomDialog keeps the same as
                    // the adapter's.
                    selectedItem = items.get(position);
                    clickedIndex = position;
                    item.setSelected(true);
                    // Example: selectedPosition 1 and row 3 tapped, so row 1 is unchecked and
                    // redrawn, row 3 is marked, and selectedPosition becomes 3. Tapping the
                    // already selected row only re-marks it.
                    if (-1 != selectedPosition && selectedPosition != position) {
                        items.get(selectedPosition).setSelected(false);
                        adapter.notifyItemChanged(selectedPosition);
                    }
                    adapter.notifyItemChanged(position);
                    // A click has already toggled the CheckBox, so tapping a checked box would
                    // uncheck it; this forces it back on.
                    checkBox.setChecked(true);
                    selectedPosition = position;
                }
            });

        }
    }

}
