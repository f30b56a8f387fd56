/*
 * Shows a refreshable product list filtered by keyword, category and brand, lets the user tick
 * products, and converts the ticked ones to ProductInfo for the caller. Keyword searches go
 * through SearchData, which stores the keyword in the presenter and refreshes. The two filter
 * labels open category and brand dialogs. The onEventMainThread handlers take the chosen category
 * or brand as events, set the presenter's filter and refresh. The fragment posts itself as a
 * sticky event in onCreateView and removes it in onDestroy. Row taps flip each item's select flag
 * and rebuild selectedList, whose size goes to an optional listener.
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
import com.quarinex.decoration.editer.dialog.SelectBrandDialog;
import com.quarinex.decoration.editer.dialog.SelectCategoryDialog;
import com.quarinex.decoration.editer.model.PTProductResponse;
import com.quarinex.decoration.editer.model.ProductBrandResponse;
import com.quarinex.decoration.editer.model.ProductCategoryInfo;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.presenter.DecorationPTProductContract;
import com.quarinex.decoration.editer.presenter.DecorationPTProductPresenter;
import com.quarinex.decoration.editer.view.EditProductView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.event.EventBusHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import selection.CategoryEvent;
import selection.CategoryListEvent;
import selection.BrandFilterEvent;
import selection.CategoryFilterEvent;

import com.jakewharton.rxbinding2.view.RxView;

public class DecorationPTProductFragment extends BaseRecyclerRefreshFragment<DecorationPTProductContract.View,
        DecorationPTProductPresenter, PTProductResponse.PTProductInfo> implements DecorationPTProductContract.View {

    @BindView(R.id.pinglei)
    public TextView tvPinglei;

    @BindView(R.id.pingpai)
    public TextView tvPingpai;

    @BindView(R.id.edit_product_keys_word)
    public EditText editProductKeysWord;
    @BindView(R.id.iv_clear)
    public ImageView ivClear;
    @BindView(R.id.tv_product_search)
    public TextView tvProductSearch;

    /**
     * Ticked rows in adapter order, rebuilt by collectSelected on each tap; SearchData reports its
     * size but leaves it as it is.
     */
    public List<PTProductResponse.PTProductInfo> selectedList = new ArrayList<>();
    /**
     * Brand cache, filled by getBrandListSuccess or by a BrandFilterEvent's full list. While it is
     * non-empty, a tap on the brand label opens the dialog from it without asking the presenter.
     */
    public ArrayList<ProductBrandResponse.ProductBrand> brandList = new ArrayList<>();
    /**
     * Kept so getCategoryListSuccess can tell whether a category dialog is already open.
     */
    public SelectCategoryDialog categoryDialog;
    public SelectBrandDialog brandDialog;
    @BindView(R.id.srl_layout)
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * May stay null; each use is null-checked.
     */
    public DecorationProductAddActivity2.OnProductChooseListener chooseListener;

    /**
     * Rebuilt from every row rather than patched, so it cannot hold duplicates. With rows 0 and 2
     * of four ticked, it ends as those two and the listener gets 2.
     */
    private void collectSelected(List<PTProductResponse.PTProductInfo> dataList) {
        selectedList.clear();
        for (PTProductResponse.PTProductInfo item : dataList) {
            if (item.isSelect()) {
                selectedList.add(item);
            }
        }
        if (chooseListener != null) {
            chooseListener.onSelectionChanged(selectedList.size());
        }
    }

    /**
     * Emptying the field first makes the following SearchData set an empty keyword.
     */
    private void clearKeywordAndSearch() {
        editProductKeysWord.setText("");
        SearchData();
    }

    /**
     * The result becomes the brand cache, and a new brand dialog is shown on each success.
     */
    @Override
    public void getBrandListSuccess(ArrayList<ProductBrandResponse.ProductBrand> pDatas) {
        this.brandList = pDatas;
        SelectBrandDialog.newInstance(brandList).show(getFragmentManager(), "");
    }

    /**
     * Sends the current count first, then hides the keyboard, stores the field's text as the
     * presenter key, and refreshes. The key is an empty string when the field is empty.
     */
    public void SearchData() {

        if (chooseListener != null) {
            chooseListener.onSelectionChanged(selectedList.size());
        }

        KeyboardUtils.hideSoftInput(editProductKeysWord);
        if (TextUtils.isEmpty(editProductKeysWord.getText().toString())) {
            presenter.setKey("");
        } else {
            presenter.setKey(editProductKeysWord.getText().toString());
        }
        presenter.onRefresh();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new PTProductAdapter(context);
    }

    @Override
    public void getCategoryListSuccess(ArrayList<ProductCategoryInfo> categoryInfoList) {
        // an open category dialog receives the next level through the event bus
        if (categoryDialog != null && categoryDialog.isVisible()) {
            CategoryListEvent event = new CategoryListEvent();
            event.setLastList(categoryInfoList);
            EventBusHelper.register(event);
        } else {
            // Otherwise a new dialog starts with this list and is kept for the next check.
            this.categoryDialog = SelectCategoryDialog.newInstance(categoryInfoList);
            categoryDialog.show(getFragmentManager(), "");
        }
    }

    @Override
    public void getBrandListFailed(String msg) {
    }

    @Override
    public void getDataFailed() {
        // A failed load hides the whole refresh layout, list and pull-to-refresh included, until
        // getDataSuccess shows it again.
        smartRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void getDataSuccess() {
        smartRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getCategoryListFailed() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_fragment_add_pt_product;
    }

    public DecorationProductAddActivity2.OnProductChooseListener getOnProductChooseListenerListener() {
        return chooseListener;
    }

    /**
     * Builds new ProductInfo objects on every call, so changes to the returned list leave
     * selectedList untouched. Each copy takes the name, id, picture and reference price from the
     * PT item and its commission as profit. Each copy is also marked selected and gets source 1.
     */
    public ArrayList<ProductInfo> getSelectList() {
        ArrayList<ProductInfo> list = new ArrayList<>();
        for (PTProductResponse.PTProductInfo item : selectedList) {
            ProductInfo info = new ProductInfo();
            info.setSkuName(item.getSkuName());
            info.setSkuId(item.getSkuId());
            info.setSkuPicUrl(item.getPicUrl());
            info.setSkuReferPrice(item.getReferPrice());
            info.setSelected(true);
            info.setSource(1L);
            info.setProfit(item.getCommission());
            list.add(info);
        }
        return list;
    }

    @Override
    public DecorationPTProductPresenter createPresenter() {
        // Also stores the new presenter in the field before returning it.
        presenter = new DecorationPTProductPresenter();
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // The fragment itself goes onto the bus as a sticky event; onDestroy removes it.
        EventBusHelper.postSticky(this);
        RxView.clicks(tvProductSearch).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe((Object o) -> {
            SearchData();
        });
        editProductKeysWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    SearchData();
                }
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
                if (TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.INVISIBLE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each tap requests the category list with an empty id, while
        // onEventMainThread(CategoryEvent) passes a chosen category's navId.
        RxView.clicks(tvPinglei).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((DecorationPTProductPresenter) presenterOfCategory(DecorationPTProductFragment.this)).loadCategoryList("");

            }
        });

        RxView.clicks(tvPingpai).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Only a null or empty cache makes a tap go to the presenter; with cached brands
                // the dialog opens at once.
                if (brandList != null && !brandList.isEmpty()) {
                    SelectBrandDialog.newInstance(brandList).show(getFragmentManager(), "");
                } else {
                    ((DecorationPTProductPresenter) presenterOfBrand(DecorationPTProductFragment.this)).getBrandList();
                }
            }
        });

        return view;
    }

    /**
     * This accessor and presenterOfBrand return the same presenter field, typed as
     * ExBasePresenter, so callers cast it back.
     */
    public static ExBasePresenter presenterOfCategory(DecorationPTProductFragment fragment) {
        return fragment.presenter;
    }

    public static ExBasePresenter presenterOfBrand(DecorationPTProductFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onDestroy() {
        // Removes the sticky event before the base class tears down, so the bus does not keep this
        // fragment after it is destroyed.
        EventBusHelper.removeStickyEvent(this);
        super.onDestroy();
    }

    /**
     * Asks the presenter for the level under the chosen category's navId; a null event is ignored.
     */
    public void onEventMainThread(CategoryEvent event) {
        if (event == null) {
            return;
        }
        presenter.loadCategoryList(event.getInfo().getNavId());
    }

    public void setOnProductChooseListenerListener(DecorationProductAddActivity2.OnProductChooseListener onProductChooseListenerListener) {
        this.chooseListener = onProductChooseListenerListener;
    }

    /**
     * A null info means the category filter was cleared: the label shows its placeholder and the
     * id becomes empty. In both cases the list is refreshed with the new filter.
     */
    public void onEventMainThread(CategoryFilterEvent event) {
        if (event == null) {
            return;
        }
        if (event.getInfo() != null) {
            tvPinglei.setText(event.getInfo().getName());
            presenter.setCategoryId(event.getInfo().getNavId());
        } else {
            tvPinglei.setText("选择品类");
            presenter.setCategoryId("");
        }
        presenter.onRefresh();
    }

    /**
     * Follows the same pattern as the category filter, using brand name and id. A non-null full
     * list also replaces the brand cache.
     */
    public void onEventMainThread(BrandFilterEvent event) {
        if (event == null) {
            return;
        }
        if (event.getInfo() != null) {
            tvPingpai.setText(event.getInfo().getBrandName());
            presenter.setBrandId(event.getInfo().getBrandId());
        } else {
            tvPingpai.setText("选择品牌");
            presenter.setBrandId("");
        }
        if (event.getAllList() != null) {
            brandList = event.getAllList();
        }
        presenter.onRefresh();
    }

    /**
     * Takes a raw List: collectSelected iterates it as PTProductInfo, so an element of another
     * type fails with ClassCastException.
     */
    public static void refreshSelection(DecorationPTProductFragment fragment, List list) {
        fragment.collectSelected(list);
    }

    /**
     * Being an inner class lets a tap rebuild the enclosing fragment's selection.
     */
    public class PTProductAdapter extends AbsAdapter<PTProductResponse.PTProductInfo> {

        public Context context;

        public PTProductAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PTProductViewHolder viewHolder = (PTProductViewHolder) holder;
            final PTProductResponse.PTProductInfo item = getItem(position);
            if (item.isSelect()) {
                viewHolder.toggleView.setImageResource(R.drawable.bzui_icon_item_choose_on);
            } else {
                viewHolder.toggleView.setImageResource(R.drawable.bzui_icon_item_choose_off);
            }
            // Fills the row through setData2, which takes the PT item type.
            viewHolder.productView.setData2(item);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag lives on the PT item itself, so it survives rebinding and is what
                    // collectSelected reads.
                    item.setSelect(!item.isSelect());
                    notifyItemChanged(position);
                    refreshSelection(DecorationPTProductFragment.this, getDataList());
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PTProductViewHolder(LayoutInflater.from(context).inflate(R.layout.decoration_add_product_item2, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused at the same
            // position; the same layout is inflated for all rows.
            return position;
        }
    }

    /**
     * Looks up the check icon and product view once per inflated row.
     */
    public class PTProductViewHolder extends RecyclerView.ViewHolder {

        public ImageView toggleView;
        public EditProductView productView;

        public PTProductViewHolder(@NonNull View itemView) {
            super(itemView);
            toggleView = itemView.findViewById(R.id.toggle);
            productView = itemView.findViewById(R.id.product_view);
        }
    }
}
