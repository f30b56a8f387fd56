/*
 * Shows the specifications of one product for an advance-sale activity and lets the user set a
 * presale price and an activity stock for each one. Rows come first from the intent's "list"
 * extra, then from event handlers: an AdvancedProductInfoEvent asks the presenter for that SKU's
 * specs, which leads through onProductsLoaded and onGoodsLoaded to a choice dialog, and a
 * ProductListEvent puts the selected specs on screen. The adapter's text watchers write edits
 * straight into the SpecsProductInfo objects in products. Commit checks every row, then wraps
 * resultBean and products in a RefreshEvent and closes the page. When editing is off, prices are
 * locked and stock may only rise above the value first shown.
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
import android.widget.LinearLayout;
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
import com.quarinex.decoration.marketing.dialog.SpecsChoiceDialog;
import com.quarinex.decoration.marketing.dialog.SpecsNodataDialog;
import com.quarinex.decoration.marketing.dialog.SpecsNotImportDialog;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.ImportGoodsResponse;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;
import com.quarinex.decoration.marketing.presenter.SpecsContract;
import com.quarinex.decoration.marketing.presenter.SpecsPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import route.Route;

import app.event.EventBusHelper;

import titlebar.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

import filter.PriceInputFilter;

import events.AdvancedProductInfoEvent;
import events.RefreshEvent;
import events.ProductListEvent;

import statusbar.StatusBarHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import util.money.MoneyFormatter;

/**
 * Presenter callbacks for query, import, category and save results are left empty here.
 */
@Route(path = "specschoiceadvancdsale")
public class SpecsActivityForAdvanceSale extends BSBaseActivity<SpecsContract.View, SpecsPresenter> implements SpecsContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.tips_layout)
    public LinearLayout tipsLayout;
    @BindView(R2.id.init_layout)
    public RelativeLayout initLayout;
    @BindView(R2.id.choice)
    public TextView tvChoice;
    @BindView(R2.id.content_layout)
    public RelativeLayout contentLayout;
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R2.id.reset)
    public TextView tvReset;

    @BindView(R2.id.commit)
    public TextView tvCommit;

    /**
     * Only assigned in initView, so showNoDataDialog relies on onCreate having run.
     */
    public SpecsNodataDialog nodataDialog;
    /**
     * Rows shown and edited on screen; the adapter reads this field on every call, so each change
     * must be followed by notifyDataSetChanged.
     */
    public ArrayList<SpecsProductInfo> products = new ArrayList<>();
    /**
     * Specs returned by the presenter; they are handed to SpecsChoiceDialog once goods details
     * arrive.
     */
    public ArrayList<SpecsProductInfo> selectedProducts = new ArrayList<>();
    /**
     * SKU from the last AdvancedProductInfoEvent, reused to ask for goods details.
     */
    public String skuId;
    /**
     * Stays null until onGoodsLoaded runs, so a commit made with rows from the intent alone sends
     * null goods.
     */
    public GoodsDetails.ResultBean resultBean;
    public ProductAdapter adapter;
    public LinearLayoutManager layoutManager;
    public SpecsNotImportDialog notImportDialog;

    /**
     * Defaults to true; when false, prices are locked and stock may only go up.
     */
    public boolean canEdit;

    /**
     * Defaults to 0; 1 shows the tips layout and hides the reset button.
     */
    public int type;


    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_specs;
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    public SpecsPresenter createPresenter() {
        return new SpecsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removeStickyEvent call in onDestroy.
        EventBusHelper.postSticky(this);
        StatusBarHelper.setStatusBarColor(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "活动商品多规格设置", null, true);
        titleBarLayout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        // A missing extra gives null, which is replaced by an empty list so later loops and
        // getItemCount need no null check.
        products = (ArrayList<SpecsProductInfo>) getIntent().getSerializableExtra("list");
        if(products == null) {
            products = new ArrayList<>();
        }
        canEdit = getIntent().getBooleanExtra("canedit", true);
        type = getIntent().getIntExtra("type", 0);
        // Must come after the intent is read, because initView uses type, canEdit and products.
        initView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(SpecsActivityForAdvanceSale.this);
    }


    @Override
    public void onProductsLoaded(ArrayList<SpecsProductInfo> products) {
        // The second step of the chain: specs are in hand, so goods details for the same SKU are
        // asked for next.
        presenter.loadGoodsDetails(skuId);
        selectedProducts = products;
    }

    @Override
    public void onGoodsLoaded(GoodsDetails.ResultBean bean) {
        resultBean = bean;
        // The dialog is built from the specs stored in onProductsLoaded.
        SpecsChoiceDialog choiceDialog = SpecsChoiceDialog.newInstance(selectedProducts);
        choiceDialog.show(getSupportFragmentManager(), "specsdilog");
    }


    @Override
    public void showNoDataDialog(String skuId) {
        nodataDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showToast2(String msg) {

    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    private void exitPage() {
        finishPage();
    }

    public void onEventMainThread(AdvancedProductInfoEvent event) {
        if (event != null && event.getInfo() != null) {
            //更新单个商品规格
            products.clear();
            // Emptying the old rows before the request means the previous product's specs are not
            // shown while the new ones load.
            adapter.notifyDataSetChanged();
            skuId = event.getInfo().getSkuId();
            presenter.loadSpecsProducts(skuId);
        }
    }

    public void onEventMainThread(ProductListEvent event) {
        // A null or empty list is ignored, so the current rows and layout stay as they are.
        if (event != null && event.getList() != null && !event.getList().isEmpty()) {
            products.clear();
            for (SpecsProductInfo p : event.getList()) {
                // Only specs marked selected are kept; for example, three specs with one selected
                // give one row.
                if (p.isSelect()) {
                    products.add(p);
                }
            }
            adapter.notifyDataSetChanged();
            showOnlyView(contentLayout);
        }
    }


    @Override
    public void onQueryResult(QueryGoodsResponse.QueryGoodsResult result) {

    }

    @Override
    public void onImportResult(ArrayList<ImportGoodsResponse.ImportGoodsInfo> products) {

    }

    @Override
    public void showCategoryDialog(List<GoodsCategoryTreeModel.ResultBean> list) {

    }

    @Override
    public void onSaveSuccess(String url) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL is read from the intent extra "key_refer_url" and passed to the monitor
        // along with this class name.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.SpecsActivityForAdvanceSale",
                "com.quarinex.decoration.marketing.activity.SpecsActivityForAdvanceSale", "onResume", false,
                new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    /**
     * Hides both state layouts and then shows the one given, so exactly one of the empty view and
     * the list is visible.
     */
    private void showOnlyView(View view) {
        initLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    private void initView() {
        if (type == 1) {
            tipsLayout.setVisibility(View.VISIBLE);
        }
        adapter = new ProductAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Rows from the intent go straight to the list; with none, the empty "choose" layout is
        // shown.
        if (products != null && !products.isEmpty()) {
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
                // Opens the product search route with "from" set to 1 and "showService" false.
                Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(context);
            }
        });

        // The reset button opens the same search as the choose button, but it is hidden when type
        // is 1.
        if (type == 1) {
            tvReset.setVisibility(View.GONE);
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


        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent and the page stays open when any row fails the checks.
                if (validateProducts()) {
                    RefreshEvent refreshEvent = new RefreshEvent();
                    refreshEvent.setGoods(resultBean);
                    refreshEvent.setList(products);
                    EventBusHelper.register(refreshEvent);
                    exitPage();
                }
            }
        });

        nodataDialog = SpecsNodataDialog.getInstance();

        // Copies each row's stock into ostock as the floor that validateProducts enforces; it runs
        // once, here, so rows added later by events have no floor.
        if (!canEdit) {
            tvReset.setVisibility(View.GONE);
            if(products != null)
            for(SpecsProductInfo info: products) {
                info.setOstock(info.getStock());
            }
        }


    }


    /**
     * Checks rows in order and stops at the first failure, showing a toast with that spec's name.
     */
    private boolean validateProducts() {
        for (SpecsProductInfo product : products) {
            if(TextUtils.isEmpty(product.getPrice())) {
                showToast(product.getSkuName() + "预售价为空");
                return false;
            }
            if(TextUtils.isEmpty(product.getStock())) {
                showToast(product.getSkuName() + "库存为空");
                return false;
            }

            // Only applies with editing off and both values present; both must be integer text,
            // because Integer.valueOf throws NumberFormatException otherwise.
            if (!canEdit && !TextUtils.isEmpty(product.getStock()) && !TextUtils.isEmpty(product.getOstock())) {
                int s1 = Integer.valueOf(product.getStock());
                int s2 = Integer.valueOf(product.getOstock());
                // For example, ostock "10" with stock "8" is rejected, while "10" or "12" passes.
                if(s1 < s2) {
                    showToast(product.getSkuName() + "的库存数只可追加不可减少");
                    return false;
                }
            }
        }
        return true;
    }

    public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public ProductAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getItemCount() {
            // Reads the activity's products field directly, so it always matches the current list.
            return products == null ? 0 : products.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ProductViewHolder h = (ProductViewHolder) holder;
            // drop the watchers of the item this view showed before, so setText below cannot overwrite it
            if (h.priceWatcher != null) {
                h.activePriceEdit.removeTextChangedListener(h.priceWatcher);
            }
            if (h.stockWatcher != null) {
                h.stockEdit.removeTextChangedListener(h.stockWatcher);
            }
            // Captured as final so each new watcher writes only into this row's object.
            final SpecsProductInfo info = products.get(position);
            Glide.with(SpecsActivityForAdvanceSale.this).load(info.getPic()).placeholder(R.drawable.decoration_rect_grey2)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).into(h.picView);
            h.nameView.setText(info.getSkuName());
            h.specsView.setText(info.getAttrName());
            h.normalPriceView.setVisibility(View.INVISIBLE);

            h.activePriceLabel.setText("预售价");
            h.activePriceEdit.setHint("输入预售价");
            // A stored price is shown formatted. With no price, the reference price is both shown
            // and written into info, so commit sees a price even if the field is never touched.
            if (!TextUtils.isEmpty(info.getPrice())) {
                h.activePriceEdit.setText(MoneyFormatter.formatPrice(info.getPrice(), true));
            } else {
                if (!TextUtils.isEmpty(info.getSkuReferPrice())) {
                    h.activePriceEdit.setText(MoneyFormatter.formatPrice(info.getSkuReferPrice(), true));
                    info.setPrice(info.getSkuReferPrice());
                } else {
                    h.activePriceEdit.setText("");
                }
            }
            h.stockLabel.setText("活动库存");
            h.stockEdit.setHint("参加活动的数量");
            if (!TextUtils.isEmpty(info.getStock())) {
                h.stockEdit.setText(info.getStock());
            } else {
                h.stockEdit.setText("");
            }
            // Only the price field is locked; the stock field stays editable so stock can still be
            // raised.
            if (!canEdit) {
                h.activePriceEdit.setFocusable(false);
                h.activePriceEdit.setEnabled(false);
                h.activePriceEdit.setFocusableInTouchMode(false);
            }
            // Added after setText, so filling the fields above does not fire it; stored on the
            // holder so the next bind can remove it.
            h.priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Turns the shown text back into the stored price form with
                    // MoneyFormatter.parsePrice.
                    info.setPrice(MoneyFormatter.parsePrice(s.toString()));
                }
            };
            h.activePriceEdit.addTextChangedListener(h.priceWatcher);
            h.stockWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stock is stored as raw text; validateProducts checks it later for emptiness
                    // and, with editing off, against ostock.
                    info.setStock(s.toString());
                }
            };
            h.stockEdit.addTextChangedListener(h.stockWatcher);
            // Tapping a row outside the fields hides the soft keyboard.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a ProductViewHolder, which onBindViewHolder casts back to.
            return new ProductViewHolder(inflater.inflate(R.layout.decoration_specs_item, parent, false));
        }
    }


    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView nameView;
        public TextView specsView;
        public TextView normalPriceView;
        public TextView stockLabel;
        public TextView activePriceLabel;
        public EditText stockEdit;
        public EditText activePriceEdit;
        public TextWatcher priceWatcher;
        public TextWatcher stockWatcher;

        /**
         * Looks up the row's views once; the price filter is set here, so each reused row keeps
         * it.
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.pic);
            nameView = itemView.findViewById(R.id.name);
            specsView = itemView.findViewById(R.id.specs);
            normalPriceView = itemView.findViewById(R.id.nprice);
            activePriceLabel = itemView.findViewById(R.id.product_active_price);
            activePriceEdit = itemView.findViewById(R.id.et_product_active_price);
            activePriceEdit.setFilters(new InputFilter[]{new PriceInputFilter()});
            stockLabel = itemView.findViewById(R.id.product_number);
            stockEdit = itemView.findViewById(R.id.et_product_number);
        }
    }


}
