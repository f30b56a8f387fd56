/*
 * Shows a searchable, refreshable list of products that the user can tick, and reports how many
 * are ticked to an optional listener. The search button, the keyboard's search action and the
 * clear icon all end in reloadProducts, which empties the selection, hides the keyboard, shows a
 * loading indicator and asks the presenter to refresh. Row taps in the inner adapter flip the
 * item's selected flag, redraw that row and rebuild selectList from the adapter's whole data list.
 * Views are bound and every listener is wired in onCreateView, so getKeyWords and the search paths
 * need it to have run.
 */
package com.quarinex.decoration.editer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshFragment;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.activity.DecorationProductAddActivity2;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.presenter.DecorationBDProductContract;
import com.quarinex.decoration.editer.presenter.DecorationBDProductPresenter;
import com.quarinex.decoration.editer.view.EditProductView;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

import dialog.ChoiceDialog;

public class DecorationBDProductFragment extends BaseRecyclerRefreshFragment<DecorationBDProductContract.View,
        DecorationBDProductPresenter, ProductInfo> implements DecorationBDProductContract.View {


    @BindView(R.id.edit_product_keys_word)
    public EditText editProductKeysWord;
    @BindView(R.id.iv_clear)
    public ImageView ivClear;
    @BindView(R.id.tv_product_search)
    public TextView tvProductSearch;
    @BindView(R.id.tv_productmanage)
    public TextView tvCommit;

    /**
     * Rows whose selected flag was set at the last rebuild. collectSelected refills it and
     * reloadProducts empties it, and getSelectList returns this same list rather than a copy.
     */
    public List<ProductInfo> selectList = new ArrayList<>();
    /**
     * May stay null; each use is null-checked, so without it the fragment still works but reports
     * no counts.
     */
    public DecorationProductAddActivity2.OnProductChooseListener onProductChooseListener;

    /**
     * Reports a count of 0 before refreshing, so the listener's count matches the emptied
     * selection while the old rows are replaced.
     */
    private void reloadProducts() {
        selectList.clear();
        if (onProductChooseListener != null) {
            onProductChooseListener.onSelectionChanged(selectList.size());
        }
        KeyboardUtils.hideSoftInput(editProductKeysWord);
        showLoadingProgress();
        presenter.onRefresh();
    }

    /**
     * Rebuilds the list from every row instead of adding or removing only the tapped one, so it
     * cannot drift or hold duplicates. With five rows where rows 1 and 3 are flagged, it ends as
     * those two and the listener gets 2.
     */
    private void collectSelected(List<ProductInfo> dataList) {
        selectList.clear();
        for (ProductInfo item : dataList) {
            if (item.isSelected()) {
                selectList.add(item);
            }
        }
        if (onProductChooseListener != null) {
            onProductChooseListener.onSelectionChanged(selectList.size());
        }
    }

    /**
     * Emptying the field first means the reload that follows runs with an empty keyword.
     */
    private void clearKeywordAndSearch() {
        editProductKeysWord.setText("");
        reloadProducts();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new BDProductAdapter(context);
    }

    /**
     * Returns the field's raw, untrimmed text; an empty field gives an empty string.
     */
    @Override
    public String getKeyWords() {
        String key = editProductKeysWord.getText().toString();
        return key;
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_fragment_add_bd_product;
    }

    public DecorationProductAddActivity2.OnProductChooseListener getOnProductChooseListenerListener() {
        return onProductChooseListener;
    }

    public List<ProductInfo> getSelectList() {
        return selectList;
    }

    @Override
    public DecorationBDProductPresenter createPresenter() {
        return new DecorationBDProductPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // This is a static field, so the no-more-data footer text changes for every ClassicsFooter
        // in the process, not only this fragment's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了";
        // throttleFirst passes the first click and drops further clicks for 1500 ms, so a double
        // tap starts one reload. The clear and confirm buttons use the same window.
        RxView.clicks(tvProductSearch).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
            reloadProducts();
        });
        editProductKeysWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    triggerSearch(DecorationBDProductFragment.this);
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the search starts.
                return false;
            }
        });
        RxView.clicks(ivClear).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
            clearKeywordAndSearch();
        });
        editProductKeysWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the field
                // does not shift as text appears or disappears.
                if (TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.INVISIBLE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        RxView.clicks(tvCommit).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The confirm button only opens a ChoiceDialog built with the presenter's view;
                // selectList is not read here.
                new ChoiceDialog(presenter.getView()).show();
            }
        });

        return view;
    }

    /**
     * Static entry point to the private reloadProducts, used by the editor-action listener.
     */
    public static void triggerSearch(DecorationBDProductFragment fragment) {
        fragment.reloadProducts();
    }

    public void setOnProductChooseListenerListener(DecorationProductAddActivity2.OnProductChooseListener onProductChooseListenerListener) {
        this.onProductChooseListener = onProductChooseListenerListener;
    }


    /**
     * Being an inner class lets row taps call back into the enclosing fragment; rows come from
     * AbsAdapter's data list.
     */
    public class BDProductAdapter extends AbsAdapter<ProductInfo> {

        public Context context;

        public BDProductAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BDProductViewHolder viewHolder = (BDProductViewHolder) holder;
            final ProductInfo item = getItem(position);
            // The check icon is chosen from the item's flag on every bind, so a redrawn row always
            // shows the current state.
            if (item.isSelected()) {
                viewHolder.toggleView.setImageResource(R.drawable.bzui_icon_item_choose_on);
            } else {
                viewHolder.toggleView.setImageResource(R.drawable.bzui_icon_item_choose_off);
            }
            viewHolder.productView.setData(item);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag lives on the shared ProductInfo, so it survives rebinding and is
                    // what collectSelected reads. position is the value captured at this bind.
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(position);
                    refreshSelection(DecorationBDProductFragment.this, getDataList());
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BDProductViewHolder(LayoutInflater.from(context).inflate(R.layout.decoration_add_product_item2, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, so a holder is only reused
            // for the same position. onCreateViewHolder ignores viewType and inflates the same
            // layout for all rows.
            return position;
        }
    }

    /**
     * Takes a raw List: collectSelected iterates it as ProductInfo, so an element of another type
     * fails with ClassCastException.
     */
    public static void refreshSelection(DecorationBDProductFragment fragment, List list) {
        fragment.collectSelected(list);
    }

    public class BDProductViewHolder extends RecyclerView.ViewHolder {

        public ImageView toggleView;
        public EditProductView productView;

        public BDProductViewHolder(@NonNull View itemView) {
            super(itemView);
            toggleView = itemView.findViewById(R.id.toggle);
            productView = itemView.findViewById(R.id.product_view);
        }
    }

    /**
     * Static accessor to the presenter field, typed as ExBasePresenter.
     */
    public static ExBasePresenter getPresenterOf(DecorationBDProductFragment fragment) {
        return fragment.presenter;
    }
}
