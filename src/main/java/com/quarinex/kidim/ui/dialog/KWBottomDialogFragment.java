/*
 * Provides a bottom-anchored, single-choice list dialog. showDialog reuses or creates the fragment
 * under TAG, gives it the items, the preselected index and a listener, then adds it to the
 * activity. onCreateDialog inflates the layout and builds the list, and onResume sizes the window.
 * Tapping a row marks that ListItem selected and unmarks the one at selectedIndex. OK reports the
 * last tapped item to the listener, and both OK and Cancel dismiss. The ListItem objects belong to
 * the caller and their selected flags are changed in place.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出框
 */
public class KWBottomDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Used both to find an existing instance and to add a new one, so repeated showDialog calls
     * reuse the instance the manager still holds.
     */
    public final static String TAG = "KWBottomDialogFragment";

    /**
     * 列表
     */
    public RecyclerView recyclerView;

    /**
     * @see ItemAdapter2
     */
    public ItemAdapter2 adapter;

    /**
     * 列表数据
     */
    public List<ListItem> items = new ArrayList<>();

    /**
     * 选择的Item
     */
    public ListItem mSelectedItem;

    /**
     * 选择的BoxPosition
     */
    public int mPosition;


    /**
     * Called only from the OK button with mSelectedItem and mPosition. Those stay null and 0 if no
     * row has been tapped on this instance.
     */
    public OnItemSelectedListener listener;


    /**
     * 选择的下标
     */
    public int selectedIndex = -1;


    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public KWBottomDialogFragment() {
        super();
    }

    /**
     * 新建 KWBottomDialogFragment 实例
     */
    public static KWBottomDialogFragment newInstance() {
        // The bundle stays empty: items, listener and selection live only in fields and are not
        // put into the arguments.
        Bundle args = new Bundle();
        KWBottomDialogFragment fragment = new KWBottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static KWBottomDialogFragment showDialog(AppCompatActivity activity, List<ListItem> items, int selected, OnItemSelectedListener listener) {
        FragmentManager manager = activity.getSupportFragmentManager();
        KWBottomDialogFragment fragment = (KWBottomDialogFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = newInstance();
        }
        fragment.items = items;
        // The adapter exists only once onCreateDialog has run. In that case it is given the new
        // list and redrawn; otherwise initView picks up fragment.items later.
        if (fragment.adapter != null) {
            fragment.adapter.items = items;
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.listener = listener;
        // Should be the index of the item already flagged selected, because the next tap clears
        // items.get(selectedIndex). -1 means nothing is selected.
        fragment.selectedIndex = selected;

        // A fragment that is already added only gets its new data, and a finishing activity gets
        // no transaction.
        if (activity.isFinishing() || fragment == null || fragment.isAdded()) {
            return fragment;
        }
        // commitAllowingStateLoss lets this run even after the activity has saved its state.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        return fragment;
    }

    private void applyWindowSize() {
        if (isListEmpty()) {//如果为空不用设置Window的大小
            return;
        }
        // For example, 3 items make the height wrap_content, while 7 items cap it at 5 ×
        // kidim_50p5dp and the list scrolls inside.
        if (items.size() <= 4) {//如果不多于4个，高度直接变成 wrap_content
            setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {//如果多于4个Item，则高度为5个Item的高度
            setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, (int) (getResources().getDimension(R.dimen.kidim_50p5dp) * 5.0f));
        }
    }

    /**
     * 判断列表是否为空
     */
    private boolean isListEmpty() {
        if (items == null || items.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 设置Window的大小
     *
     * @param width  宽度
     * @param height 高度
     */
    private void setWindowSize(int width, int height) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is MATCH_PARENT, so LEFT only affects the horizontal anchor and BOTTOM pins the
        // window to the screen's bottom edge.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        params.width = width;
        params.height = height;
        window.setAttributes(params);
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_kidim);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the same list object as the fragment, so selection flags set by taps
        // are seen through both.
        adapter = new ItemAdapter2(items);
        recyclerView.setAdapter(adapter);
        //设置确定和取消点击事件
        view.findViewById(R.id.tv_kidim_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_kidim_cancel).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_kidim_ok) {
            if (listener != null) {
                // Sends the last tapped row, not the preselected one.
                listener.onItemSelected(mSelectedItem, mPosition);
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
        View view = View.inflate(getContext(), R.layout.kidim_dialog_bottom, null);
        initView(view);
        builder.setView(view);
        Dialog dialog = builder.create();
        // Tapping outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing happens here because getDialog() and its window exist by the time the fragment
        // resumes.
        applyWindowSize();
    }

    /**
     * 列表适配器
     */
    public class ItemAdapter2 extends RecyclerView.Adapter<ItemViewHolder> {


        public List<ListItem> items;

        public LayoutInflater inflater;

        public ItemAdapter2(List<ListItem> items) {
            inflater = LayoutInflater.from(getContext());
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Skips binding if the list is shorter than the position asked for.
            if (items != null && position < items.size()) {
                holder.bind(items.get(position), position);
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.kidim_item_bottom, parent, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * @see KWBottomDialogFragment#adapter
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.tv_kidim_item_buttom);
        }

        /**
         * 绑定数据
         *
         * @param item     Item 数据
         * @param position Item 位置
         */
        public void bind(final ListItem item, final int position) {
            checkBox.setText(item.getName());
            checkBox.setChecked(item.isSelected());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the fragment's list, which is the same object the adapter shows.
                    mSelectedItem = items.get(position);
                    mPosition = position;
                    item.setSelected(true);
                    // Example: with selectedIndex 2, tapping row 0 clears item 2 and redraws it,
                    // redraws row 0, then sets selectedIndex to 0. Tapping the already-selected
                    // row skips the clearing.
                    if (-1 != selectedIndex && selectedIndex != position) {
                        items.get(selectedIndex).setSelected(false);
                        adapter.notifyItemChanged(selectedIndex);
                    }
                    adapter.notifyItemChanged(position);
                    // A CheckBox toggles itself on click, so a tap on a checked row would uncheck
                    // it; forcing true keeps the chosen row checked.
                    checkBox.setChecked(true);
                    selectedIndex = position;

                }
            });

        }
    }

    /**
     * 列表 Item 数据
     */
    public static class ListItem {

        /**
         * 显示的名字
         */
        public String name;

        /**
         * 是否被选中
         */
        public boolean selected;

        /**
         * A mutable model shared with the caller; taps change selected directly.
         */
        public ListItem(String name, boolean selected) {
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
     * item选中监听
     *
     * @see KWBottomDialogFragment#listener
     */
    public interface OnItemSelectedListener {
        /**
         * position is the index in the list passed to showDialog.
         */
        void onItemSelected(ListItem item, int position);
    }


}
