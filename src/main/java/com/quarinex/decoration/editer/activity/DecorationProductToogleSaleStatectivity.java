/*
 * Shows a refreshable product list, lets the user pick one product by tapping its row, and sends
 * that pick to the presenter's toggleSaleState when confirm is tapped. In onCreate the launching
 * intent's extras are handed to the presenter and load-more is disabled. A data observer hides the
 * confirm button while the list is empty. Selection lives in each ProductInfo's selected flag.
 * After every tap, selectedProducts is rebuilt from those flags, and hideLoading empties it again.
 */
package com.quarinex.decoration.editer.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.presenter.DecorationProductToogleSaleStateContract;
import com.quarinex.decoration.editer.presenter.DecorationProductToogleSaleStatePresenter;
import com.quarinex.decoration.editer.view.EditProductView;
import com.quarinex.decoration.view.RecycleViewDivider;
import com.quarinex.monitor.Monitor;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import route.Route;

import titlebar.TitleBarHelper;

import density.DensityUtil;

import dialog.ConfirmCallback;

import statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品上下架
 */
@Route(path = "decoration_toggle_sale_stat")
public class DecorationProductToogleSaleStatectivity extends BaseRecyclerRefreshActivity<DecorationProductToogleSaleStateContract.View, DecorationProductToogleSaleStatePresenter, ProductInfo> implements DecorationProductToogleSaleStateContract.View {

    @BindView(R2.id.confirm)
    public TextView confirm;

    public RecyclerView.AdapterDataObserver dataObserver;
    /**
     * Rebuilt from the adapter's flags by refreshSelection. It holds at most one product because
     * each tap clears every other flag.
     */
    public List<ProductInfo> selectedProducts = new ArrayList<>();

    @Override
    public DecorationProductToogleSaleStatePresenter createPresenter() {
        return new DecorationProductToogleSaleStatePresenter();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new ProductAdapter(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_product_toogle_sale_state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnableLoadMore(false);
        // When opened from the pool edit screen, the extras carry poolId and storeIds.
        presenter.setBundle(getIntent().getExtras());
        RecycleViewDivider itemDecoration = new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(5.0F), context.getResources().getColor(R.color.material_bg));
        getRvContent().addItemDecoration(itemDecoration);
        StatusBarHelper.setStatusBarBackground(this, getTitleBarLayout(), R.drawable.decoration_icon_status_bg, 255, true);
        TitleBarHelper.initTitleBar(getTitleBarLayout(), this, "商品上架", null, true);
        // Stays disabled until refreshSelection finds a selected product.
        confirm.setEnabled(false);
        // REFRESH_FOOTER_NOTHING is a static field, so this text is shared by every ClassicsFooter
        // in the process, not only this screen's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration made in setupRecyclerView.
        if (getRecyclerAdapter() != null) {
            getRecyclerAdapter().unregisterAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        dataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Only full-change notifications reach this observer; the row click handler calls
                // notifyDataSetChanged, which is one of them.
                confirm.setVisibility(getRecyclerAdapter().getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }
        };
        getRecyclerAdapter().registerAdapterDataObserver(dataObserver);
    }

    @OnClick(R2.id.confirm)
    public void selectFinish() {
        // Passes selectedProducts itself; hideLoading later clears that same list object.
        presenter.toggleSaleState(selectedProducts);
    }

    private void refreshSelection(List<ProductInfo> list) {
        selectedProducts.clear();
        // Scans every row so the count matches the flags. For example, one flagged product enables
        // confirm and shows the numbered label with 1.
        for (ProductInfo p : list) {
            if (p.isSelected()) {
                selectedProducts.add(p);
            }
        }
        if (selectedProducts == null || selectedProducts.isEmpty()) {
            confirm.setEnabled(false);
            confirm.setText(R.string.decoration_edit_product_toogle_sale_state);
        } else {
            confirm.setEnabled(true);
            confirm.setText(getResources().getString(R.string.decoration_edit_product_toogle_sale_state_num, selectedProducts.size()));
        }
    }

    @Override
    public void hideLoading() {
        // Resets the selection list and the button, but leaves the products' selected flags as
        // they are.
        selectedProducts.clear();
        confirm.setEnabled(false);
        confirm.setText(R.string.decoration_edit_product_toogle_sale_state);
    }

    @Override
    public void showLoading() {
        // Shows a one-button notice about listing success and its delay. Both callbacks are empty,
        // so confirming runs no code here.
        BaseConfirmDialog baseConfirmDialog = BaseConfirmDialog.newInstance("商品上架成功，会有一分钟左右延迟，无需重复操作", false, false, "", "确定", new ConfirmCallback() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
            }
        });
        baseConfirmDialog.show(getSupportFragmentManager(), null);
    }

    public class ProductAdapter extends AbsAdapter<ProductInfo> {

        public Context context;

        public ProductAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getItemViewType(int i) {
            // Returning the position gives each row its own view type, so RecyclerView never
            // reuses a holder for a different position. onCreateViewHolder still inflates the same
            // layout for every type.
            return i;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.decoration_add_product_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ProductViewHolder holder = (ProductViewHolder) viewHolder;
            ProductInfo item = (ProductInfo) getItem(i);
            // The checkmark image follows the item's selected flag on every bind.
            if (item.isSelected()) {
                holder.checkView.setImageResource(R.drawable.bzui_icon_item_choose_on);
            } else {
                holder.checkView.setImageResource(R.drawable.bzui_icon_item_choose_off);
            }
            holder.productView.setData(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every flag is cleared first, so the toggle below always ends up true.
                    // Tapping row B after row A leaves only B selected, and tapping A again keeps
                    // A selected.
                    DecorationProductToogleSaleStatectivity.this.selectedProducts.clear();
                    for (ProductInfo i : getDataList()) {
                        i.setSelected(false);
                    }
                    item.setSelected(!item.isSelected());
                    // refreshSelection updates the button text; notifyDataSetChanged then rebinds
                    // every row's checkmark and triggers the observer's onChanged.
                    DecorationProductToogleSaleStatectivity.this.refreshSelection(getDataList());
                    ProductAdapter.this.notifyDataSetChanged();
                }
            });
        }

    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public EditProductView productView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.toggle);
            productView = itemView.findViewById(R.id.product_view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same monitor report as on the pool edit screen, with this class's name and the
        // intent's referrer.
        String monitorReferer = getIntent() == null ? null : getIntent().getStringExtra("key_refer_url");
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.editer.activity.DecorationProductToogleSaleStatectivity",
                "com.quarinex.decoration.editer.activity.DecorationProductToogleSaleStatectivity", "onResume", false,
                new Object[0], null, void.class, 0, null, null, "", null, null, null, monitorReferer);
    }
}
