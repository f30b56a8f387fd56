/*
 * Lets the user pick products from a list passed in the intent, then adds each picked product to a
 * cart one request at a time through the presenter. Tapping a row either toggles its selection or,
 * depending on its specification and lot-control flags, opens a specification or batch screen;
 * that screen's result comes back as a NormalReturnEvent that replaces the row. Confirming copies
 * the selected rows into selectedList and starts a chain in which addNextSelected sends the
 * request at requestIndex. Each view callback (refreshList, finishPage, showErrorMessage,
 * onAddFailed) advances requestIndex and calls addNextSelected again. When requestIndex reaches
 * selectedCount the chain reports failures, posts a type-1 NormalReturnEvent and closes the page.
 */
package com.quarinex.pos.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.event.NormalReturnEvent;
import com.quarinex.pos.model.AddBatchInfo;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.presenter.PosNormalSelectProductContract;
import com.quarinex.pos.presenter.PosNormalSelectProductPresenter;
import com.quarinex.pos.view.LineView;
import com.quarinex.router.Router;

import app.event.EventBusHelper;

import route.Route;

import util.money.MoneyFormatter;

import titlebar.TitleBarHelper;

import statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The route path lets Router open this page by name.
 */
@Route(path = "normalreturnchoiceproduct")
public class PosNormalReturnChoiceProductActivity extends BSBaseActivity<PosNormalSelectProductContract.View, PosNormalSelectProductPresenter>
        implements PosNormalSelectProductContract.View {

    @BindView(R.id.title_bar)
    public TitleBarLayout titleBarLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.comfirm)
    public TextView comfirm;
    public SelectGoodsAdapter adapter;
    /**
     * Product payload read from the "products" intent extra; its rows become rowList.
     */
    public QueryGoodsResponse.ResultBean.ProductsBean products;
    /**
     * Rows shown and edited by the adapter. The constructor sets it to an empty list, so the
     * adapter still has a list when the intent carries no rows.
     */
    public ArrayList<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> rowList;
    public LinearLayoutManager layoutManager;
    public String uid;
    public String posId;
    /**
     * When true, every cart request goes through addZenPinCart. It is also forwarded to the
     * specification screens.
     */
    public boolean zenPinMode;
    /**
     * Picks addCartNew over addCart and switches row taps to a plain toggle. In this mode a
     * returned NormalReturnEvent also resumes the add chain.
     */
    public boolean newAddCart;

    /**
     * Position in selectedList of the request now in flight. It also counts finished requests,
     * because every callback increments it once.
     */
    public int requestIndex;
    /**
     * Rows that were selected when confirm was tapped, kept in rowList order. The chain reads from
     * this list, not from rowList.
     */
    public ArrayList<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean> selectedList = new ArrayList<>();

    /**
     * Number of selected rows counted at confirm. The chain ends when requestIndex equals this
     * value.
     */
    public int selectedCount;

    /**
     * Requests that ended through showErrorMessage or onAddFailed. It is compared with
     * selectedCount to choose the final message.
     */
    public int failCount;

    public PosNormalReturnChoiceProductActivity() {
        rowList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pos_list_commit_activity;
    }

    @Override
    public PosNormalSelectProductPresenter createPresenter() {
        return new PosNormalSelectProductPresenter();
    }

    /**
     * Success callback: it counts the current request as done, with no failure, and moves to the
     * next one.
     */
    @Override
    public void refreshList() {
        requestIndex++;
        addNextSelected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL stays null when the activity has no intent or no "key_refer_url" extra,
        // and is passed to the monitor as is.
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosNormalReturnChoiceProductActivity",
                "com.quarinex.pos.activity.PosNormalReturnChoiceProductActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    /**
     * Errors count as failed adds, so the chain goes on to the next product instead of stalling
     * with the loading dialog still shown.
     */
    @Override
    public void showErrorMessage(String errorMsg) {
        requestIndex++;
        failCount++;
        addNextSelected();
    }

    @Override
    public void onAddFailed(String text) {
        requestIndex++;
        failCount++;
        addNextSelected();
    }

    /**
     * Also counts as a completed request that did not fail.
     */
    @Override
    public void finishPage() {
        requestIndex++;
        addNextSelected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.initStatusBar(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);

        TitleBarHelper.initTitleBar(titleBarLayout, this, "选择商品");
        // Registers the page so onEventMainThread receives NormalReturnEvent. onDestroy
        // unregisters it.
        EventBusHelper.register(context);

        products = (QueryGoodsResponse.ResultBean.ProductsBean) getIntent().getSerializableExtra("products");
        if (products != null && products.getRows() != null) {
            // The cast requires the deserialized rows to be an ArrayList at runtime.
            rowList = (ArrayList<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean>) products.getRows();
        }
        posId = getIntent().getStringExtra("posid");
        uid = getIntent().getStringExtra("uid");
        zenPinMode = getIntent().getBooleanExtra("isZenPin", false);
        newAddCart = getIntent().getBooleanExtra("isNewAddCart", false);
        // The presenter needs uid and posId before any cart call that addToCart makes.
        getPresenter().initParams(uid, posId);
        adapter = new SelectGoodsAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowList == null) {
                    closeView();
                }
                // Both counters are reset so a second confirm starts fresh.
                selectedCount = 0;
                failCount = 0;
                for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean temp : rowList) {
                    if (temp.isSelect()) {
                        selectedCount++;
                    }
                }
                // With nothing selected the user sees a toast and no request is sent.
                if (selectedCount == 0) {
                    showToast("未选择商品");
                    return;
                }
                // The chain restarts at the first selected row. selectedList is rebuilt in rowList
                // order.
                requestIndex = 0;
                selectedList.clear();
                for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean temp : rowList) {
                    if (temp.isSelect()) {
                        selectedList.add(temp);
                    }
                }

                // The loading dialog stays up until addNextSelected reaches the end of the chain.
                showLoadingProgress();
                addNextSelected();
            }
        });
    }

    /**
     * Example with 3 selected rows: index 0 sends row 0. refreshList moves to 1 and sends row 1.
     * onAddFailed sets failCount to 1 and index to 2 and sends row 2. refreshList moves to 3,
     * which equals selectedCount, so the dialog hides, a "1 product failed" toast shows, the event
     * is posted and the page closes.
     */
    private void addNextSelected() {
        if (selectedCount != requestIndex) {
            // This bounds check keeps get from reading past the list.
            if (selectedList.size() > requestIndex) {
                addToCart(selectedList.get(requestIndex));
            }
            return;
        }
        hideLoadingProgress();
        //全部加完了
        if (failCount == selectedCount) {
            showToast("商品加购失败");
            return;
        }
        if (failCount != 0) {
            showToast(failCount + "个商品加购失败");
        }
        // A type-1 event goes to other subscribers. This page's own handler ignores it, since it
        // only acts on types 4, 7, 8 and 9.
        NormalReturnEvent event = new NormalReturnEvent();
        event.setType(1);
        EventBusHelper.post(event);
        closeView();
    }

    /**
     * Picks the presenter call: addZenPinCart in zenPinMode, otherwise addCartNew or addCart
     * depending on newAddCart.
     */
    private void addToCart(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean products) {
        if (!zenPinMode) {
            if (newAddCart) {
                getPresenter().addCartNew(products);
            } else {
                getPresenter().addCart(products);
            }
        } else {
            getPresenter().addZenPinCart(products);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(context);
    }

    /**
     * Handles rows sent back from the specification and batch screens. The row whose skuId matches
     * is removed and the returned row is put in its place, so list order and item count stay the
     * same.
     */
    public void onEventMainThread(NormalReturnEvent event) {
        if (event == null) return;
        if (event.getType() == 4
                || event.getType() == 7
                || event.getType() == 8
                || event.getType() == 9) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) event.getObject();
            if (rowsBean == null) {
                return;
            }
            // If no skuId matches, index stays 0 and the returned row is inserted at the top.
            int index = 0;
            for (int i = 0; i < rowList.size(); i++) {
                if (TextUtils.equals(rowList.get(i).getSkuId(), rowsBean.getSkuId())) {
                    index = i;
                    rowList.remove(i);
                    break;
                }
            }
            rowList.add(index, rowsBean);
            adapter.notifyItemChanged(index);

            // The matching selectedList entry is replaced too. addNextSelected then runs without
            // advancing requestIndex, so the request at the current position is sent again with
            // the returned row.
            if (newAddCart) {
                for (int i = 0; i < selectedList.size(); i++) {
                    QueryGoodsResponse.ResultBean.ProductsBean.RowsBean temp = selectedList.get(i);
                    if (temp != null && TextUtils.equals(temp.getSkuId(), rowsBean.getSkuId())) {
                        selectedList.set(i, rowsBean);
                        break;
                    }
                }
                addNextSelected();
            }
        }
    }

    /**
     * Binds rowList directly, and its tap handlers change the row objects in place.
     * notifyItemChanged redraws a row after each change.
     */
    public class SelectGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public SelectGoodsAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return rowList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            SelectGoodsViewHolder selectHolder = (SelectGoodsViewHolder) holder;
            final QueryGoodsResponse.ResultBean.ProductsBean.RowsBean temp = rowList.get(position);
            // The check icon shows the row's current isSelect flag.
            selectHolder.selectIcon.setImageResource(temp.isSelect() ? R.drawable.pos_btn_chose_on : R.drawable.pos_btn_chose_off);
            selectHolder.titleView.setText(temp.getSkuTitle());
            selectHolder.barcodeView.setLineText(Html.fromHtml("条形码："), temp.getSkuBarCode(), 60);
            // &#12288; is an ideographic space. It pads the two-character label to the width of
            // "条形码".
            selectHolder.priceView.setLineTextWithColor(Html.fromHtml
                    ("单&#12288;价："), "¥" + MoneyFormatter.formatPrice(temp.getAreaPrice()), 60, 0, R.color.line_color_DE302E);
            // The last row has no divider under it.
            if (position == rowList.size() - 1) {
                selectHolder.dividerView.setVisibility(View.GONE);
            } else {
                selectHolder.dividerView.setVisibility(View.VISIBLE);
            }
            // The listener captures the row and position at bind time. Every change ends in
            // notifyItemChanged, which rebinds it with fresh values.
            selectHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with measure property 2 are refused with a toast saying weighed
                    // products cannot be added to the cart.
                    if (temp.getMeasureProperty() == 2) {
                        showToast("称重商品不支持加入购物车");
                        return;
                    }
                    // In new-cart mode any earlier batch choices are cleared on the row and on
                    // each bound item, and then the selection is toggled. No screen is opened.
                    if (newAddCart) {
                        ArrayList<AddBatchInfo> infoList = temp.getAddBatchInfoList();
                        if (infoList != null) {
                            infoList.clear();
                        }
                        List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> vecList = temp.getVecBindPo();
                        if (vecList != null && !vecList.isEmpty()) {
                            for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean poInfo : vecList) {
                                poInfo.getAddBatchInfoList().clear();
                            }
                        }
                        temp.setSelect(!temp.isSelect());
                        adapter.notifyItemChanged(position);
                        return;
                    } else {
                        // Copies flags from the bound items up to the row. Any item with
                        // lot-control "1" marks the row lot-controlled. Any item with
                        // specification "0" sets the row's specification and skuNumMatch to "0".
                        if (temp.getVecBindPo() != null && temp.getVecBindPo().size() > 0) {
                            for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean poInfo : temp.getVecBindPo()) {
                                if (TextUtils.equals("1", "" + poInfo.getIslotcontrolX())) {
                                    temp.setIslotcontrol(1);
                                }
                                if (TextUtils.equals("0", poInfo.getSpecificationX())) {
                                    temp.setSpecification("0");
                                    temp.setSkuNumMatch("0");
                                }
                            }

                        }
                        // Multi-specification rows set moreOne and open the suit or single
                        // specification screen, depending on whether bound items exist. The return
                        // skips the rebind, because the row is replaced later through
                        // onEventMainThread.
                        if (TextUtils.equals("0", "" + temp.getSpecification()) && TextUtils.equals("0", temp.getSkuNumMatch())) {
                            temp.setMoreOne(true);
                            if (temp.getVecBindPo() != null && temp.getVecBindPo().size() > 0) {
                                Router.getInstance().build("posproductsuitvariousspecification")
                                        .withSerializable("products", temp)
                                        .withString("posid", posId)
                                        .withString("uid", uid)
                                        .withInt("index", 0)
                                        .withBoolean("isZenPin", zenPinMode)
                                        .withBoolean("isTuiHuo", true)
                                        .navigation(context);
                            } else {
                                Router.getInstance().build("posproductvariousspecification")
                                        .withSerializable("products", temp)
                                        .withString("posid", posId)
                                        .withString("uid", uid)
                                        .withInt("index", 0)
                                        .withBoolean("isZenPin", zenPinMode)
                                        .withBoolean("isTuiHuo", true)
                                        .navigation(context);
                            }
                            return;

                        } else if (TextUtils.equals("1", "" + temp.getIslotcontrol())) {
                            if (temp.getVecBindPo() == null || temp.getVecBindPo().isEmpty()) {
                                if (!temp.isSelect()) {

                                    Router.getInstance().build("normalreturnchoicesinglebatch")
                                            .withSerializable("info", temp)
                                            .withInt("addorchange", 2)
                                            .navigation(context);
                                } else {
                                    temp.setSelect(false);
                                    temp.getAddBatchInfoList().clear();
                                }

                            } else {
                                // With bound items, each item's return number is set to its count
                                // before the multiple-batch screen opens. Deselecting clears every
                                // item's batch choices instead.
                                if (!temp.isSelect()) {
                                    for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean changePo : temp.getVecBindPo()) {
                                        changePo.setReturnNum(changePo.getCount());
                                    }
                                    Router.getInstance().build("normalreturnchoicemultiplebatch")
                                            .withSerializable("info", temp)
                                            .withInt("addorchange", 2)
                                            .navigation(context);
                                } else {
                                    temp.setSelect(false);
                                    for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean changePo : temp.getVecBindPo()) {
                                        changePo.getAddBatchInfoList().clear();
                                    }
                                }
                            }

                        } else {
                            if (temp.getMeasureProperty() == 2) {
                                showToast("称重商品不支持加入购物车");
                                return;
                            }
                            // Rows with no specification or lot rules just toggle their selection.
                            temp.setSelect(!temp.isSelect());
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SelectGoodsViewHolder(inflater.inflate(R.layout.pos_item_select_goods, parent, false));
        }
    }

    /**
     * Holds the row's views, found once when the holder is created, so binding does not search the
     * layout again.
     */
    public class SelectGoodsViewHolder extends RecyclerView.ViewHolder {

        public View dividerView;
        public ImageView selectIcon;
        public TextView titleView;
        public LineView barcodeView;
        public LineView priceView;

        public SelectGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_select);
            titleView = itemView.findViewById(R.id.tv_title);
            barcodeView = itemView.findViewById(R.id.tv_barcode);
            priceView = itemView.findViewById(R.id.tv_price);
            dividerView = itemView.findViewById(R.id.line);
        }
    }
}
