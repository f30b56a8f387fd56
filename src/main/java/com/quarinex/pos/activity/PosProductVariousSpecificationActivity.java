/*
 * Shows the SKUs of one goods as a single-choice list and sends the chosen SKU id to the
 * presenter. onCreate fills the title and the goods name from the "products" extra, builds the
 * adapter, then asks the presenter to load the specifications, and the presenter answers through
 * showSkuList. The inner adapter reads the activity's skuList and selectedSkuId directly. A tap on
 * a row changes selectedSkuId, and the confirm button passes that id on to the presenter.
 */
package com.quarinex.pos.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.SpuDetailBean;
import com.quarinex.pos.presenter.PosProductVariousSpecificationContract;
import com.quarinex.pos.presenter.PosProductVariousSpecificationPresenter;

import route.Route;
import titlebar.TitleBarHelper;
import statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses one SKU of a goods with several specifications. Extras: "products" (the goods found),
 * "posid", "uid", "index", "isZenPin" (a gift), "isGzZenPin" (a gift rule's goods: the SKU goes
 * back to the caller) and "isTuiHuo" (a return without its order). Confirm hands the chosen SKU
 * to the presenter, which puts it in the cart, gives it as a gift or hands it back.
 */
@Route(path = "posproductvariousspecification")
public class PosProductVariousSpecificationActivity extends BSBaseActivity<PosProductVariousSpecificationContract.View, PosProductVariousSpecificationPresenter> implements PosProductVariousSpecificationContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.tv_name)
    public TextView tvName;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * SkuAdapter reads this on every bind. showSkuList replaces it with the presenter's list,
     * which may be null, and getItemCount treats a null list as empty.
     */
    public List<SpuDetailBean.SpuSkulistBean> skuList = new ArrayList<>();

    /**
     * Id of the tapped SKU. It stays null until a row is tapped, so confirming before any tap
     * passes null to confirmSelection.
     */
    public String selectedSkuId;

    public SkuAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_various_specification;
    }

    @Override
    public PosProductVariousSpecificationPresenter createPresenter() {
        return new PosProductVariousSpecificationPresenter();
    }

    @Override
    public void showSkuList(List<SpuDetailBean.SpuSkulistBean> skulist) {
        // Keeps a reference to the given list, not a copy, then redraws every row. The adapter
        // must already exist at this point, and onCreate makes sure of that by creating it before
        // it asks the presenter to load.
        skuList = skulist;
        adapter.notifyDataSetChanged();
    }

    @OnClick({R2.id.tv_ensure})
    public void onClick(View view) {
        getPresenter().confirmSelection(selectedSkuId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.initStatusBar(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, "选择规格");
        QueryGoodsResponse.ResultBean.ProductsBean.RowsBean products = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) getIntent().getSerializableExtra("products");
        tvName.setText(products.getSkuTitle());
        // Built before loadSpecifications below, because the presenter may answer with
        // showSkuList, which calls adapter.notifyDataSetChanged.
        adapter = new SkuAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        getPresenter().loadSpecifications(products, getIntent().getStringExtra("posid"), getIntent().getStringExtra("uid"),
                getIntent().getIntExtra("index", 0), getIntent().getBooleanExtra("isZenPin", false),
                getIntent().getBooleanExtra("isGzZenPin", false), getIntent().getBooleanExtra("isTuiHuo", false));
    }

    /** A SKU's name: its sale attributes one after another. */
    public static String skuName(SpuDetailBean.SpuSkulistBean sku) {
        // Each attribute's text is followed by a space and the result is trimmed, so attributes
        // "Red" and "XL" give "Red XL". A null or empty attribute list gives an empty name.
        StringBuilder name = new StringBuilder();
        if (sku.getSkusaleattr() != null) {
            for (SpuDetailBean.SpuSkulistBean.SkusaleattrBean attr : sku.getSkusaleattr()) {
                name.append(attr.getAttrdesc()).append(' ');
            }
        }
        return name.toString().trim();
    }

    public class SkuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public SkuAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough here;
            // each row's views are looked up by id when it is bound.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.pos_item_various_specification, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The tv_name looked up below belongs to the row's own view, not to the activity's
            // field that uses the same id.
            final SpuDetailBean.SpuSkulistBean sku = skuList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(skuName(sku));
            ((TextView) holder.itemView.findViewById(R.id.tv_select)).setText(TextUtils.equals(sku.getSkuid(), selectedSkuId) ? "已选" : "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one SKU id is held at a time. Rebinding every row moves the "已选" mark
                    // from the previously chosen row to this one.
                    selectedSkuId = sku.getSkuid();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return skuList == null ? 0 : skuList.size();
        }
    }
}
