/*
 * Lets the user set the sale price and stock of each spec variant of an activity product, then
 * passes the edited list and goods details to EventBusHelper.register as a RefreshEvent. onCreate
 * reads the starting list, the canedit flag and the type from the intent, then initView picks the
 * visible layout and wires the buttons. Variants arrive either from the intent or through event
 * handlers: an AdvancedProductInfoEvent starts the chain loadSpecsProducts, onProductsLoaded,
 * loadGoodsDetails, onGoodsLoaded, and a ProductListEvent replaces productList with the selected
 * variants. With type 1 the intent's skuIds are checked by queryGoods, and skuIds that are not
 * found can be imported and swapped for the returned ones.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.editer.model.QueryGoodsResponse;
import com.quarinex.decoration.marketing.dialog.SelectChannelDialog;
import com.quarinex.decoration.marketing.dialog.SelectGoodsCategoryDialog;
import com.quarinex.decoration.marketing.dialog.SpecsChoiceDialog;
import com.quarinex.decoration.marketing.dialog.SpecsNodataDialog;
import com.quarinex.decoration.marketing.dialog.SpecsNotImportDialog;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.ImportGoodsResponse;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;
import com.quarinex.decoration.marketing.presenter.SpecsContract;
import com.quarinex.decoration.marketing.presenter.SpecsPresenter;
import com.quarinex.router.Router;

import app.event.EventBusHelper;

import decoration.model.BackEvent;
import decoration.model.CategoryDataHolder;

import route.Route;

import util.money.MoneyFormatter;

import titlebar.TitleBarHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import filter.PriceInputFilter;

import events.AdvancedProductInfoEvent;
import events.RefreshEvent;
import events.ProductListEvent;

import com.bumptech.glide.Glide;

import statusbar.StatusBarHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

@Route(path = "specschoice")
public class SpecsActivity extends BSBaseActivity<SpecsContract.View, SpecsPresenter> implements SpecsContract.View {

    /**
     * specList holds the variants loaded for one skuId, fed to the choice dialog; productList
     * holds the variants being edited, which the adapter reads and writes in place.
     */
    public ArrayList<SpecsProductInfo> specList = new ArrayList<>();
    public ArrayList<SpecsProductInfo> productList = new ArrayList<>();

    public LinearLayoutManager layoutManager;

    @BindView(R2.id.tv_choice)
    public TextView tvChoice;

    public SelectChannelDialog channelDialog;

    public ProductAdapter adapter;
    public GoodsDetails.ResultBean goodsDetails;
    @BindView(R2.id.init_layout)
    public RelativeLayout initLayout;
    @BindView(R2.id.title_bar_editor)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.content_layout)
    public RelativeLayout contentLayout;
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R2.id.tv_commit)
    public TextView tvCommit;
    @BindView(R2.id.tv_reset)
    public TextView tvReset;
    public SpecsNodataDialog emptyDialog;

    /**
     * Set by the AdvancedProductInfoEvent handler and reused by onProductsLoaded to load goods
     * details for the same product.
     */
    public String skuId;
    /**
     * Variants from productList whose skuId the query reported as not existing; both import paths
     * send this list.
     */
    public ArrayList<SpecsProductInfo> notExistList = new ArrayList<>();
    public SpecsNotImportDialog notImportDialog;
    /**
     * From the "canedit" extra, default true; when false, prices are read-only and stock may only
     * grow from the value recorded in initView.
     */
    public boolean canEdit;
    /**
     * From the "type" extra, default 0; type 1 hides reset, runs the skuId query and sends a
     * BackEvent on leaving.
     */
    public int type;


    @Override
    public SpecsPresenter createPresenter() {
        return new SpecsPresenter();
    }

    /**
     * 验证编辑的活动商品
     */
    private boolean validateProducts() {
        for (SpecsProductInfo info : productList) {
            if (TextUtils.isEmpty(info.getPrice())) {
                showToast(info.getSkuName() + "特卖价为空");
                return false;
            } else {
                BigDecimal activePrice = new BigDecimal(info.getPrice());
                BigDecimal referPrice = new BigDecimal(info.getSkuReferPrice());
                // Equal prices also fail: price "99" with refer price "99" compares to 0 and is
                // rejected.
                if (activePrice.compareTo(referPrice)>=0) {
                    showToast(info.getSkuName() + "特卖价不能大于原价");
                    return false;
                }
            }
            if (TextUtils.isEmpty(info.getStock())) {
                showToast(info.getSkuName() + "库存为空");
                return false;
            }
            // Ostock is the stock recorded in initView when editing is locked; for example stock 5
            // against ostock 8 is rejected, 8 or more passes.
            if (!canEdit) {
                if (!TextUtils.isEmpty(info.getStock()) && !TextUtils.isEmpty(info.getOstock())) {
                    int stock = Integer.valueOf(info.getStock());
                    int ostock = Integer.valueOf(info.getOstock());
                    if (stock < ostock) {
                        showToast(info.getSkuName() + "的库存数只可追加不可减少");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Before this runs, a product's skuId holds the b2b id; each match is replaced with the local
     * skuId from the query, and if several entries match, the last one wins.
     */
    private void mapExistingSkuIds(ArrayList<QueryGoodsResponse.Exists> exists) {
        if (exists == null || exists.isEmpty()) {
            return;
        }
        for (SpecsProductInfo specsProductInfo : productList) {
            for (QueryGoodsResponse.Exists exist : exists) {
                if (TextUtils.equals(specsProductInfo.getSkuId(), exist.getB2bSkuId())) {
                    specsProductInfo.setSkuId(exist.getSkuId());
                }
            }
        }
    }

    /**
     * Hides both layouts first, so passing either one leaves exactly that one visible.
     */
    private void showOnlyView(View view) {
        initLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    private void initView() {
        emptyDialog = SpecsNodataDialog.getInstance();
        adapter = new ProductAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // productList is already set from the intent here, so a non-empty starting list opens
        // straight on the editor.
        if (productList != null && !productList.isEmpty()) {
            showOnlyView(contentLayout);
        } else {
            showOnlyView(initLayout);
        }

        tvChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                bundle.putBoolean("showService", false);
                Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(context);
            }
        });

        // Joins skuIds with commas and drops the trailing one, e.g. 11 and 12 give "11,12,",
        // trimmed to "11,12" before queryGoods.
        if (type == 1) {
            tvReset.setVisibility(View.GONE);
            if (productList == null || productList.isEmpty()) {
                // This early return also skips the commit listener and the stock recording below,
                // so with type 1 and an empty list the commit button does nothing.
                return;
            }
            StringBuilder sb = new StringBuilder();
            for (SpecsProductInfo info : productList) {
                sb.append(info.getSkuId()).append(",");
            }
            String skuids = sb.toString();
            if (!TextUtils.isEmpty(skuids)) {
                skuids = skuids.substring(0, skuids.length() - 1);
                presenter.queryGoods(skuids);
            }

        } else {
            tvReset.setVisibility(View.VISIBLE);
            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 1);
                    bundle.putBoolean("showService", false);
                    Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(context);
                }
            });
        }

        // Only a list that passes validateProducts is sent, together with the goodsDetails stored
        // by onGoodsLoaded.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateProducts()) {
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setGoods(goodsDetails);
                    refreshEvent.setList(productList);
                    EventBusHelper.register(refreshEvent);
                    closeView();
                }
            }
        });
        // Runs after the type branch, so a locked list hides reset in either mode; the recorded
        // Ostock is the floor that validateProducts enforces.
        if(!canEdit){
            tvReset.setVisibility(View.GONE);
            if(productList!=null){
                //记录原始库存
                for (SpecsProductInfo info:productList){
                    info.setOstock(info.getStock());
                }
            }
        }
    }

    /**
     * Both back paths end here; only type 1 announces a BackEvent before closing.
     */
    private void finishWithResult() {
        if (type == 1) {
            EventBusHelper.register(new BackEvent());
        }
        closeView();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_specs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeStickyEvent in onDestroy.
        EventBusHelper.postSticky(this);
        StatusBarHelper.setStatusBar(this, titleBarLayout, com.quarinex.decoration.R.color.white, 0xFF, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "活动商品多规格设置", null, true);
        titleBarLayout.setNavigationOnClickListener(v -> finishWithResult());
        // The intent list replaces the empty default, and a missing extra falls back to a new
        // empty list so later code can iterate without null checks.
        productList = (ArrayList<SpecsProductInfo>) getIntent().getSerializableExtra("list");
        if (productList == null) {
            productList = new ArrayList<>();
        }
        canEdit = getIntent().getBooleanExtra("canedit", true);
        type = getIntent().getIntExtra("type", 0);
        // Must come after the extras are read, because initView branches on productList, type and
        // canEdit.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
    }

    /**
     * Clears the current edits and starts loading the variants for the new skuId; the result
     * arrives in onProductsLoaded.
     */
    public void onEventMainThread(AdvancedProductInfoEvent event) {
        if (event != null && event.getInfo() != null) {
            productList.clear();
            skuId = event.getInfo().getSkuId();
            presenter.loadSpecsProducts(skuId);
        }
    }

    /**
     * 加载到多规格数据
     */
    @Override
    public void onProductsLoaded(ArrayList<SpecsProductInfo> list) {
        // Keeps the variants in specList, which onGoodsLoaded reads once the details for the same
        // skuId come back.
        presenter.loadGoodsDetails(skuId);
        specList = list;
    }

    /**
     * 加载到商品详情
     */
    @Override
    public void onGoodsLoaded(GoodsDetails.ResultBean goodsDetails) {
        // The choice dialog is opened only after both the variants and the goods details have
        // arrived.
        this.goodsDetails = goodsDetails;
        SpecsChoiceDialog choiceDialog = SpecsChoiceDialog.newInstance(specList);
        choiceDialog.show(getSupportFragmentManager(), "specsdilog");
    }

    /**
     * 已配置多规格商品查询
     */
    @Override
    public void onQueryResult(QueryGoodsResponse.QueryGoodsResult result) {
        // Cleared first so a repeated query does not keep variants from an earlier result.
        notExistList.clear();
        if (result == null) {
            showToast("查询失败");
            closeView();
            return;
        }
        //判断是否存在不可导入商品，存在则提供导入选项
        if (result.getNoexists() != null && !result.getNoexists().isEmpty()) {
            // Ids are remapped before the not-found matching, so only variants still holding an
            // unmatched id can land in notExistList; a duplicate id in the not-found list adds the
            // same variant twice.
            mapExistingSkuIds(result.getExists());
            for (SpecsProductInfo info : productList) {
                for (String noexistSkuId : result.getNoexists()) {
                    if (TextUtils.equals(noexistSkuId, info.getSkuId())) {
                        notExistList.add(info);
                    }
                }
            }
            notImportDialog = SpecsNotImportDialog.newInstance(notExistList, new SpecsNotImportDialog.NotImportListener() {
                @Override
                public void onImport() {
                    // Imports with the default category; cancelling leaves the screen the same way
                    // as the back key.
                    presenter.importWithDefaultCategory(notExistList);
                }

                @Override
                public void onCancel() {
                    finishWithResult();
                }
            });
            notImportDialog.show(getSupportFragmentManager(), "");
        } else {
            mapExistingSkuIds(result.getExists());
        }
    }

    @Override
    public void showToast2(String msg) {
        showToast(msg);
    }

    /**
     * 导入商品后，重新匹配商品数据的b2b_skuid和skuid
     */
    @Override
    public void onImportResult(ArrayList<ImportGoodsResponse.ImportGoodsInfo> importList) {
        // Matches on the b2b id the variant still holds and swaps in the new local skuId from the
        // import result.
        for (SpecsProductInfo info : productList) {
            for (ImportGoodsResponse.ImportGoodsInfo importInfo : importList) {
                if (TextUtils.equals(importInfo.getB2bSkuId(), info.getSkuId())) {
                    info.setSkuId(importInfo.getSku().getSkuid());
                }
            }
        }
        if (notImportDialog != null) {
            notImportDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 保存回调
     */
    @Override
    public void onSaveSuccess(String msg) {
        // Unlike finishWithResult, this sends a BackEvent whatever the type.
        EventBusHelper.register(new BackEvent());
        closeView();
    }

    @Override
    public void showError(String errorInfo) {
        showToast(errorInfo);
    }

    /**
     * An empty or null list is ignored; otherwise only selected items are kept, and the editor is
     * shown even when none were selected.
     */
    public void onEventMainThread(ProductListEvent listEvent) {
        if (listEvent != null && listEvent.getList() != null && !listEvent.getList().isEmpty()) {
            productList.clear();
            for (SpecsProductInfo info : listEvent.getList()) {
                if (info.isSelect()) {
                    productList.add(info);
                }
            }
            adapter.notifyDataSetChanged();
            showOnlyView(contentLayout);
        }
    }

    /**
     * 点击选择分类后回调
     */
    public void onEventMainThread(CategoryDataHolder holder) {
        if (holder == null || holder.getData() == null) {
            return;
        }
        //选择分类后导入商品
        ((SpecsPresenter) presenter).importGoods(notExistList, holder.getData().getPubNavId());
    }

    @Override
    public void showNoDataDialog(String msg) {
        // The message argument is not shown; the same dialog instance from initView is reused.
        emptyDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showCategoryDialog(List<GoodsCategoryTreeModel.ResultBean> list) {
        // Shows the category picker with mode 1; the choice comes back through the
        // CategoryDataHolder handler.
        SelectGoodsCategoryDialog.newInstance(list, 1).show(getSupportFragmentManager(), "edit_dialog");
    }

    /**
     * Binds productList rows to editable price and stock fields whose watchers write straight into
     * the bound SpecsProductInfo.
     */
    public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LayoutInflater inflater;

        public ProductAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.decoration_specs_item, parent, false);
            ProductViewHolder holder = new ProductViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            SpecsProductInfo info = productList.get(position);
            Glide.with(SpecsActivity.this).load(info.getPic()).centerCrop().placeholder(R.drawable.decoration_rect_grey2).diskCacheStrategy(DiskCacheStrategy.RESULT).into(productViewHolder.productImage);
            productViewHolder.nameView.setText(info.getSkuName());
            productViewHolder.specsView.setText(info.getAttrName());
            productViewHolder.priceView.setText("原价: ¥" + MoneyFormatter.formatPrice(info.getSkuReferPrice(), true));
            // Rows are recycled, so the watcher from the previous binding is removed first;
            // otherwise the setText below would write this row's price into the previously bound
            // item.
            if (productViewHolder.activePriceEdit.getTag() instanceof TextWatcher) {
                productViewHolder.activePriceEdit.removeTextChangedListener((TextWatcher) productViewHolder.activePriceEdit.getTag());
            }
            if (!TextUtils.isEmpty(info.getPrice())) {
                productViewHolder.activePriceEdit.setText(MoneyFormatter.formatPrice(info.getPrice(), true));
            } else {
                productViewHolder.activePriceEdit.setText("");
            }

            // canEdit does not change during the activity's life, so a locked screen never
            // re-enables these fields; the stock field stays editable.
            if(!canEdit){
                productViewHolder.activePriceEdit.setFocusable(false);
                productViewHolder.activePriceEdit.setEnabled(false);
                productViewHolder.activePriceEdit.setFocusableInTouchMode(false);
            }

            TextWatcher priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The stored price is parsed back from the edited text, so info holds the
                    // parsed value rather than the formatted display.
                    info.setPrice(MoneyFormatter.parsePrice(editable.toString()));
                }
            };

            productViewHolder.activePriceEdit.addTextChangedListener(priceWatcher);
            // Kept in the tag so the next binding of this view can find and remove it.
            productViewHolder.activePriceEdit.setTag(priceWatcher);

            if (productViewHolder.numberEdit.getTag() instanceof TextWatcher) {
                productViewHolder.numberEdit.removeTextChangedListener((TextWatcher) productViewHolder.numberEdit.getTag());
            }
            // A stock of "0" shows as an empty field, the same as no stock.
            if (TextUtils.isEmpty(info.getStock()) || TextUtils.equals("0", info.getStock())) {
                productViewHolder.numberEdit.setText("");
            } else {
                productViewHolder.numberEdit.setText(info.getStock());
            }
            TextWatcher numberWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    info.setStock(editable.toString());
                }
            };
            productViewHolder.numberEdit.addTextChangedListener(numberWatcher);
            productViewHolder.numberEdit.setTag(numberWatcher);

            //点击条目收起软键盘
            productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row outside the fields hides the soft keyboard opened by either
                    // edit field.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns 0 when productList is null.
            return productList == null ? 0 : productList.size();
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView nameView, specsView, priceView;
        public EditText activePriceEdit, numberEdit;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.pic);
            nameView = itemView.findViewById(R.id.name);
            specsView = itemView.findViewById(R.id.specs);
            priceView = itemView.findViewById(R.id.nprice);
            activePriceEdit = itemView.findViewById(R.id.et_product_active_price);
            // Only the price field gets the price filter; stock input is not filtered here.
            activePriceEdit.setFilters(new InputFilter[]{new PriceInputFilter()});
            numberEdit = itemView.findViewById(R.id.et_product_number);
        }
    }
}
