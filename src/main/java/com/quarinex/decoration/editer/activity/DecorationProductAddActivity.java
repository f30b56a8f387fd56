/*
 * Runs a product picker with keyword search: the presenter refreshes the list and reads the search
 * text through getKeyWords, and ProductAdapter shows one row per ProductInfo. Tapping a row flips
 * that product's selected flag, redraws the row and rebuilds selectedProducts from the adapter's
 * whole data list, which in turn enables the confirm button and puts the count in its label.
 * Confirm posts a ProductInfoEvent carrying selectedProducts, sets RESULT_OK and closes the
 * screen. An adapter observer hides confirm while the list is empty, and onResume reports each
 * visit to Monitor.
 */
package com.quarinex.decoration.editer.activity;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.presenter.DecorationProductEditContract;
import com.quarinex.decoration.editer.presenter.DecorationProductEditPresenter;
import com.quarinex.decoration.editer.view.EditProductView;
import com.quarinex.decoration.view.RecycleViewDivider;
import com.quarinex.monitor.Monitor;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import dialog.ChoiceDialog;

import event.ProductInfoEvent;

import app.event.EventBusHelper;

import route.Route;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

import statusbar.StatusBarHelper;

import titlebar.TitleBarHelper;

import density.DensityUtil;

@Route(path = "decoration_add_product")
public class DecorationProductAddActivity
        extends BaseRecyclerRefreshActivity<DecorationProductEditContract.View, DecorationProductEditPresenter, ProductInfo>
        implements DecorationProductEditContract.View {

    @BindView(3939)
    public TextView confirm;
    @BindView(4013)
    public EditText editProductKeysWord;
    @BindView(4297)
    public ImageView ivClear;
    @BindView(5552)
    public TextView tvProductSearch;

    /**
     * Created in setupRecyclerView and unregistered in onDestroy, so both steps use the same
     * instance.
     */
    public RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * Rebuilt from scratch on every row tap, so it only holds products whose flag is currently
     * set; confirm hands this same list object to the event.
     */
    public List<ProductInfo> selectedProducts = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Adds a 5 dp vertical gap between rows, drawn in the material_bg colour and converted to
        // pixels for the current screen density.
        RecycleViewDivider divider = new RecycleViewDivider(
                context, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(5.0F),
                context.getResources().getColor(R.color.material_bg));
        getRvContent().addItemDecoration(divider);
        StatusBarHelper.setStatusBarBgWithAlpha(this, getTitleBarLayout(), R.drawable.decoration_icon_status_bg, 255, true);
        TitleBarHelper.initTitleBar(getTitleBarLayout(), this, "添加商品", null, true);
        // Confirm starts disabled because nothing is selected yet; updateSelectedProducts turns it
        // on later.
        confirm.setEnabled(false);
        // This is a static field, so the "no more" footer text changes for every ClassicsFooter in
        // the process, not just this screen's list.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了";
        // throttleFirst lets one tap through and drops further taps for 1.5 s, so fast double taps
        // start only one search.
        RxView.clicks(tvProductSearch).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> refreshList());
        editProductKeysWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshList();
                }
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs after the search starts.
                return false;
            }
        });
        // Clearing empties the field and then reloads the list, so the list goes back to its
        // unfiltered results.
        RxView.clicks(ivClear).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(o -> clearSearch());
        editProductKeysWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while there is text; INVISIBLE keeps its space in the
                // layout so the field does not shift.
                if (TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.INVISIBLE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });

        RxView.clicks(findViewById(R.id.tv_productmanage)).throttleFirst(1500, TimeUnit.MILLISECONDS).subscribe(
                new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Builds the choice dialog from the presenter's view, which this activity
                        // registers as.
                        ChoiceDialog dialog = new ChoiceDialog(presenter.getView());
                        dialog.show();
                    }
                });
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new ProductAdapter(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the unregister if no adapter was ever created.
        if (getRecyclerAdapter() != null) {
            getRecyclerAdapter().unregisterAdapterDataObserver(adapterDataObserver);
        }
    }

    private void refreshList() {
        // Hides the keyboard and shows the loading spinner before asking the presenter to reload.
        KeyboardUtils.hideSoftInput(editProductKeysWord);
        showLoadingProgress();
        presenter.onRefresh();
    }

    @Override
    public String getKeyWords() {
        // Read by the presenter on each refresh, so the query is whatever the field holds at that
        // moment, including an empty string.
        return editProductKeysWord.getText().toString();
    }

    private void clearSearch() {
        editProductKeysWord.setText("");
        refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_product_add;
    }

    /**
     * Example: if products A and C have their flag set among five rows, the list becomes [A, C],
     * confirm is enabled, and its label is decoration_edit_confirm_num formatted with 2.
     */
    private void updateSelectedProducts(List<ProductInfo> list) {
        selectedProducts.clear();
        for (ProductInfo product : list) {
            if (product.isSelected()) {
                selectedProducts.add(product);
            }
        }
        if (selectedProducts == null || selectedProducts.isEmpty()) {
            confirm.setEnabled(false);
            confirm.setText(R.string.decoration_edit_confirm);
        } else {
            confirm.setEnabled(true);
            confirm.setText(getResources()
                    .getString(R.string.decoration_edit_confirm_num, selectedProducts.size()));
        }
    }

    @OnClick(3939)
    public void selectFinish() {
        ProductInfoEvent event = new ProductInfoEvent();
        event.setList(selectedProducts);
        EventBusHelper.post(event);
        // The selection travels through the event bus; the result code itself carries no data.
        setResult(RESULT_OK);
        closeView();
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        // Only onChanged is overridden, so confirm visibility follows full data-set changes, not
        // per-item notifications such as notifyItemChanged.
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                confirm.setVisibility((getRecyclerAdapter().getItemCount() > 0) ? View.VISIBLE : View.GONE);
            }
        };
        // Must run after super.setupRecyclerView, which has to have created the adapter for
        // getRecyclerAdapter to return it.
        getRecyclerAdapter().registerAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public DecorationProductEditPresenter createPresenter() {
        return new DecorationProductEditPresenter();
    }

    /**
     * Row adapter for ProductInfo items; its selection state lives on the items themselves, not in
     * the adapter.
     */
    public class ProductAdapter extends AbsAdapter<ProductInfo> {

        public Context context;

        public ProductAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is only reused for the same
            // position.
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.decoration_add_product_item, parent, false);
            return new ProductViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            // The item is read once per bind; the click listener below keeps this item and
            // position for its toggle.
            final ProductInfo item = (ProductInfo) getItem(position);
            if (item.isSelected()) {
                productViewHolder.toggleImage.setImageResource(R.drawable.bzui_icon_item_choose_on);
            } else {
                productViewHolder.toggleImage.setImageResource(R.drawable.bzui_icon_item_choose_off);
            }
            productViewHolder.productView.setData(item);
            productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the model, redraws only that row, then recounts across the
                    // whole data list.
                    item.setSelected(!item.isSelected());
                    notifyItemChanged(position);
                    updateSelectedProducts(getDataList());
                }
            });
        }
    }

    /**
     * Caches the selection icon and the product view so binding does not look them up each time.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public ImageView toggleImage;
        public EditProductView productView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            toggleImage = itemView.findViewById(R.id.toggle);
            productView = itemView.findViewById(R.id.product_view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Passes the referrer extra when the activity has an intent, otherwise null; the other
        // Monitor arguments are fixed for this screen.
        String key_refer_url = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.editer.activity.DecorationProductAddActivity",
                "com.quarinex.decoration.editer.activity.DecorationProductAddActivity",
                "onResume", false, new Object[0],
                null, void.class, 0, null, null,
                "", null, null,
                null, key_refer_url
        );
    }
}
