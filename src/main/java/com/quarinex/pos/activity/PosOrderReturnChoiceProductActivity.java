/*
 * Lets the user pick which items of an order to return and how many of each, then hands the chosen
 * rows on. onCreate reads the order id, user id and whole-order settings from the intent and asks
 * the presenter for parameters. Once those arrive, it fills productList from the intent's list.
 * ProductAdapter renders productList, and every quantity or selection control edits those same
 * AfterSaleProductInfo objects in place. Rows with batch data are sent to batch pages under
 * request code 100. Confirm runs the presenter's refund check, then either opens the gift rule
 * page or passes an AfterSaleEvent to EventBusHelper.register and closes.
 */
package com.quarinex.pos.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.event.AfterSaleEvent;
import com.quarinex.pos.model.AfterSaleProductInfo;
import com.quarinex.pos.model.AfterSaleProductInfo.SubItemInfo;
import com.quarinex.pos.model.BatchInfo;
import com.quarinex.pos.model.PosOrderGiftActiveModel;
import com.quarinex.pos.presenter.PosOrderReturnChoiceProductPresenter;
import com.quarinex.pos.presenter.PosOrderReturnChoiceProductView;
import com.quarinex.pos.view.LineView;
import com.quarinex.router.Router;

import dialog.PrintCallback;

import route.Route;

import util.money.MoneyFormatter;
import util.ToastUtils;

import app.event.EventBusHelper;

import titlebar.TitleBarHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import statusbar.StatusBarHelper;

import amount.DecimalAmount;
import numbers.NumberRange;

@Route(path = "orderreturnchoiceproduct")
public class PosOrderReturnChoiceProductActivity extends BSBaseActivity<PosOrderReturnChoiceProductView, PosOrderReturnChoiceProductPresenter> implements PosOrderReturnChoiceProductView {

    @BindView(R2.id.f_titlebar)
    TitleBarLayout titleBarLayout;

    @BindView(R2.id.comfirm)
    TextView comfirm;

    @BindView(R2.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R2.id.tv_select_all)
    TextView tvSelectAll;

    ProductAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Rows shown by the adapter. Every control edits these objects directly, and confirm reads
     * their isSelect and returnNum. With the gift rule off this list may hold null entries, which
     * the select-all loops and the batch scan skip.
     */
    private ArrayList<AfterSaleProductInfo> productList = new ArrayList<>();
    /**
     * uid and orderId both come from the intent. Confirm does nothing unless both are non-empty,
     * and orderId is also passed to every batch page.
     */
    String uid = "";
    String orderId = "";
    /**
     * When true, every row is held at its full returnable count. The plus, minus, count-entry,
     * select-all and plain-row select controls refuse changes with a toast showing
     * allAfterSaleReason.
     */
    boolean isAllAfterSale;
    String allAfterSaleReason;
    /**
     * Set by the scan in initSelectAll when any row has a batch list or batch sub-items. While
     * true, select-all is refused.
     */
    boolean hasBatchProduct = false;

    /**
     * 开关：售后商品是否计算赠品，默认关闭
     */
    boolean isGiftRuleEnabled = false;

    /**
     * 开关：售后金额是否是强变价
     */
    boolean isBackCashForceFund;

    @Override
    public PosOrderReturnChoiceProductPresenter createPresenter() {
        return new PosOrderReturnChoiceProductPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pos_order_refund_goods_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page this screen opens uses request code 100, so an OK result for that code means
        // the step finished there, and this page closes as well.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            closePage();
            return;
        }

        // Any other OK result carrying an "info" extra replaces the row with the same SKU id,
        // keeping its position so the list order stays stable.
        if (data != null && resultCode == RESULT_OK) {
            AfterSaleProductInfo info = (AfterSaleProductInfo) data.getSerializableExtra("info");
            // If no SKU matches, index stays 0 and the returned row is inserted at the top of the
            // list.
            int index = 0;
            for (int i = 0; i < productList.size(); i++) {
                if (TextUtils.equals(productList.get(i).getSkuId(), info.getSkuId())) {
                    productList.remove(i);
                    index = i;
                    break;
                }
            }

            productList.add(index, info);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this,titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitle(titleBarLayout, this, "选择商品");

        orderId = getIntent().getStringExtra("orderid");
        uid = getIntent().getStringExtra("uid");

        isAllAfterSale = getIntent().getBooleanExtra("is_all_after_sale", false);
        allAfterSaleReason = getIntent().getStringExtra("all_after_sale_reason");
        // The reason is shown in every refusal toast, so whole-order mode without a reason falls
        // back to a default message.
        if (isAllAfterSale) {
            if (TextUtils.isEmpty(allAfterSaleReason)) {
                allAfterSaleReason = "只能整单退";
            }
        }

        adapter = new ProductAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only rows that are both selected and have a count above 0 are submitted, so a
                // selected row left at 0 is dropped from the result.
                ArrayList<AfterSaleProductInfo> list = new ArrayList<>();
                for (int i = 0; i < productList.size(); i++) {
                    if (productList.get(i).isSelect() && productList.get(i).getReturnNum() > 0) {
                        list.add(productList.get(i));
                    }
                }

                if (list.isEmpty()) {
                    showToast("请选中商品");
                } else {
                    // When uid or orderId is empty, the click does nothing and shows no toast.
                    if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(orderId)) {
                        // The lambda is handed to the presenter's refund check together with
                        // isBackCashForceFund. It returns null as its Unit result.
                        getPresenter().checkRefundProducts(uid, orderId, list, isBackCashForceFund, () -> {
                            // 判断是否是支持计算赠品版，如果是，则查询订单赠品信息，然后跳转选择赠品界面
                            if (isGiftRuleEnabled) {
                                getPresenter().queryOrderGiftRules(orderId, list, createGiftRuleHandler(list));
                            } else {
                                // Without gift rules, the chosen rows go straight into an
                                // AfterSaleEvent passed to EventBusHelper.register, and then the
                                // page closes.
                                AfterSaleEvent event = new AfterSaleEvent();
                                event.setList(list);
                                EventBusHelper.register(event);
                                closePage();
                            }

                            return null;
                        });
                    }
                }
            }
        });

        // Rows are loaded only inside this callback, so the list stays empty until the parameters
        // arrive. The gift rule flag has to be known first because it decides which rows are kept.
        getPresenter().loadSyParams(params -> {
            if (params.getResult() != null) {
                // Gift rule handling turns on only for the exact string "1". isBackCashForceFund
                // is read from the intent only when the result is present; otherwise it stays
                // false.
                isGiftRuleEnabled = TextUtils.equals("1", params.getResult().getAsGiftRule());
                isBackCashForceFund = getIntent().getBooleanExtra("back_cash_is_force_fund", false);
            }
            ArrayList<AfterSaleProductInfo> list = (ArrayList<AfterSaleProductInfo>) getIntent().getSerializableExtra("list");
            // With the gift rule on, null rows and rows whose isShow is false are left out. With
            // it off, every entry is kept as it is, nulls included.
            for (AfterSaleProductInfo l : list) {
                if (!isGiftRuleEnabled) {
                    productList.add(l);
                } else {
                    if (l != null && l.isShow()) {
                        productList.add(l);
                    }
                }
            }
            // In whole-order mode every row starts selected with its full returnable count,
            // whether or not it has been bound yet.
            if (isAllAfterSale) {
                for (AfterSaleProductInfo p : productList) {
                    if (p == null) {
                        continue;
                    }
                    p.setSelect(true);
                    // The returnable count is traded minus refunded minus deposit; for example, 5
                    // traded, 1 refunded and 1 deposit gives 3. Each sub-item gets the same
                    // formula applied to its own counts.
                    p.setReturnNum(p.getTradeNum() - p.getRefundNum() - p.getDepositTradeNum());
                    ArrayList<AfterSaleProductInfo.SubItemInfo> subs = p.getSubItemList();
                    for (int i = 0; subs != null && i < subs.size(); i++) {
                        AfterSaleProductInfo.SubItemInfo sub = subs.get(i);
                        sub.setReturnNum(sub.getTradeNum() - sub.getRefundNum() - sub.getDepositTradeNum());
                    }
                }
            }
            // The whole list is redrawn because rows were added and may have changed their counts.
            adapter.notifyDataSetChanged();
            return null;
        });

        initSelectAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When there is no intent, the refer URL is passed to Monitor as null, alongside this
        // class and method name.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosOrderReturnChoiceProductActivity",
                "com.quarinex.pos.activity.PosOrderReturnChoiceProductActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    /**
     * Builds the callback for queryOrderGiftRules around the rows the user confirmed. A non-empty
     * rule list opens the gift rule page with both the rules and the chosen rows under request
     * code 100, and an OK result from that page closes this one through onActivityResult. A null
     * or empty list takes the same event-and-close path as when gift rules are off.
     */
    private Function1<ArrayList<PosOrderGiftActiveModel>, Unit> createGiftRuleHandler(ArrayList<AfterSaleProductInfo> selectedList) {
        return new Function1<ArrayList<PosOrderGiftActiveModel>, Unit>() {

            @Override
            public Unit invoke(ArrayList<PosOrderGiftActiveModel>  giftRuleList) {
                if (giftRuleList != null && !giftRuleList.isEmpty()) {
                    Router
                            .getInstance()
                            .build("posorderrefundgiftrule")
                            .withParcelableArrayList("order_gift_rule_list", giftRuleList)
                            .withSerializable("order_choice_list", selectedList)
                            .navigation(PosOrderReturnChoiceProductActivity.this, 100);
                } else {
                    AfterSaleEvent event = new AfterSaleEvent();
                    event.setList(selectedList);
                    EventBusHelper.register(event);
                    closePage();
                }

                return null;
            }
        };
    }

    @SuppressLint("CheckResult")
    private void initSelectAll() {

        // The button starts selected only in whole-order mode, where it can't be toggled
        // afterwards.
        tvSelectAll.setSelected(isAllAfterSale);
        tvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Select-all is refused in whole-order mode and whenever a batch row exists,
                    // because batch rows only get their counts through their batch pages.
                    if (isAllAfterSale) {
                        PosOrderReturnChoiceProductActivity.this.showToast(allAfterSaleReason);
                        return;
                    }

                    if (hasBatchProduct) {
                        PosOrderReturnChoiceProductActivity.this.showToast("有效期商品不能全选");
                        return;
                    }

                    // The state is flipped before the loop, so the loop reads the new state.
                    // Selected sets each row to its full returnable count, and unselected sets it
                    // to 0 and deselects it.
                    tvSelectAll.setSelected(!tvSelectAll.isSelected());
                    if (productList != null && !productList.isEmpty()) {
                        for (AfterSaleProductInfo product : productList) {
                            if (product == null) {
                                continue;
                            }

                            if (!tvSelectAll.isSelected()) {
                                product.setReturnNum(0);
                                product.setSelect(false);
                            } else {
                                product.setReturnNum(product.getTradeNum() - product.getRefundNum() - product.getDepositTradeNum());
                                product.setSelect(true);
                            }
                        }
                        // The adapter rebuilds each row's count text and refund amount from the
                        // updated objects when it rebinds.
                        adapter.notifyItemRangeChanged(0, productList.size());
                    }
                }
            });

        // Scans for batch data off the main thread. The map returns true at the first row with a
        // non-empty batch list or isSubItemListBatch, and false otherwise, including for an empty
        // list. The result is applied on the main thread, where the button is also made visible,
        // so select-all appears only after the scan has finished.
        Observable.fromArray(productList)
                .map(new Function<ArrayList<AfterSaleProductInfo>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull ArrayList<AfterSaleProductInfo> list) throws Exception {
                        for (AfterSaleProductInfo model : list) {
                            if (model == null) {
                                continue;
                            }

                            ArrayList<BatchInfo> batchList = model.getItemBatchInfo();
                            if (batchList != null && !batchList.isEmpty()) {
                                return true;
                            } else {
                                // 判断组合商品
                                if (model.isSubItemListBatch()) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean hasProduct) throws Exception {
                    PosOrderReturnChoiceProductActivity.this.tvSelectAll.setVisibility(View.VISIBLE);
                    hasBatchProduct = hasProduct;
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On an error, only the message is shown, and hasBatchProduct keeps its
                    // previous value.
                    showToast(throwable.getMessage());
                }
            });
    }

    /**
     * Renders one productList row per item and builds fresh listeners on every bind. Each listener
     * captures the row object and the counts and prices computed for that bind.
     * showReturnNumDialog and distributeReturnNum are also called from ReturnNumClickListener and
     * ReturnNumInputCallback.
     */
    class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;

        public ProductAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Gives the separate listener classes access to activity fields such as orderId,
         * isAllAfterSale and allAfterSaleReason, and to the fragment manager.
         */
        PosOrderReturnChoiceProductActivity getActivity() {
            return PosOrderReturnChoiceProductActivity.this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProductViewHolder(inflater.inflate(R.layout.pos_item_single_validity_period
                    , parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            AfterSaleProductInfo info = productList.get(position);

            int returnableNum = info.getTradeNum() - info.getRefundNum() - info.getDepositTradeNum();
            // In whole-order mode, the row and its sub-items are reset to full counts on each
            // bind, so any earlier change is overwritten whenever the row is redrawn.
            if (isAllAfterSale) {
                info.setSelect(true);
                info.setReturnNum(returnableNum);

                ArrayList<AfterSaleProductInfo.SubItemInfo> subItemList = info.getSubItemList();
                for (int i=0; subItemList!=null && i<subItemList.size(); i++) {
                    AfterSaleProductInfo.SubItemInfo subItemInfo = subItemList.get(i);
                    subItemInfo.setReturnNum(subItemInfo.getTradeNum() - subItemInfo.getRefundNum() - subItemInfo.getDepositTradeNum());
                }
            }
            viewHolder.valueText.setText("" + info.getReturnNum());

            viewHolder.choiceIcon.setVisibility(View.VISIBLE);
            BigDecimal totalPayment = new DecimalAmount(info.getTradeTotalPayment());
            BigDecimal tradeNum = new DecimalAmount(info.getTradeNum());
            DecimalAmount returnNumAmount = new DecimalAmount(info.getReturnNum());
            // The unit price is the total divided by the traded count, rounded half up to zero
            // decimal places. For example, 1000 over 3 gives 333.33, which becomes 333, so
            // returning 2 shows 666.
            BigDecimal perPrice = totalPayment.divide(tradeNum, 0, BigDecimal.ROUND_HALF_UP);

            viewHolder.titleText.setText(info.getItemTitle());
            viewHolder.phView.setContent("原单金额:", "¥" + MoneyFormatter.format(info.getTradeTotalPayment()));
            viewHolder.scrqView.setContent("原单数量:", "" + info.getTradeNum());
            viewHolder.dqriView.setContent("可退数量:", "" + returnableNum);
            // Returning the full traded count shows the stored total instead, so 3 of 3 shows 1000
            // rather than 999 from the rounded unit price.
            if (tradeNum.compareTo(returnNumAmount) == 0) {
                viewHolder.kcView.setColoredContent("退货金额:", "¥" + MoneyFormatter.format(totalPayment.toString()), 0, R.color._de302e);
            } else {
                viewHolder.kcView.setColoredContent("退货金额:", "¥" + MoneyFormatter.format(perPrice.multiply(returnNumAmount).toString()), 0, R.color._de302e);
            }

            // 退货金额.退货数量可以手动输入
            viewHolder.valueText.setOnClickListener(
                new ReturnNumClickListener(this, viewHolder, info, returnableNum,
                    tradeNum, totalPayment, perPrice)
            );

            // Minus and plus apply the same checks first. Whole-order mode refuses with the reason
            // toast. A row with its own batch list opens the single-batch page under request code
            // 100, and a combined row with batch sub-items opens the quantity dialog. Only plain
            // rows change their count here.
            viewHolder.subtractIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAllAfterSale) {
                        ToastUtils.show(viewHolder.addIcon.getContext(), allAfterSaleReason);
                        return;
                    }

                    if (info.getItemBatchInfo() != null && !info.getItemBatchInfo().isEmpty()) {
                        Router
                            .getInstance()
                            .build("orderreturnchoicesinglebatch")
                            .withSerializable("info", info)
                            .withString("orderid", orderId)
                            .navigation(PosOrderReturnChoiceProductActivity.this, 100);
                        return;
                    } else {
                        if (info.isSubItemListBatch()) {
                            showReturnNumDialog(info);
                            return;
                        }
                    }

                    // The count never goes below 0; at 0 the click only shows a toast.
                    if (info.getReturnNum() == 0) {
                        PosOrderReturnChoiceProductActivity.this.showToast("退货数量不能小于0");
                        return;
                    } else {
                        info.setReturnNum(info.getReturnNum() - 1);
                        viewHolder.valueText.setText("" + info.getReturnNum());
                        // The amount is recomputed with the same full-total-or-unit-price rule as
                        // at bind time, using the tradeNum, totalPayment and perPrice captured
                        // then.
                        BigDecimal returnNum = new BigDecimal(info.getReturnNum());
                        if (tradeNum.compareTo(returnNum) == 0) {
                            viewHolder.kcView.setColoredContent("退货金额:", "¥" + MoneyFormatter.format(totalPayment.toString()), 0, R.color._de302e);
                        } else {
                            viewHolder.kcView.setColoredContent("退货金额:", "¥" + MoneyFormatter.format(perPrice.multiply(returnNum).toString()), 0, R.color._de302e);
                        }

                        // Sub-item counts follow the new parent count.
                        if(info.getSubItemList() != null && !info.getSubItemList().isEmpty()){
                            distributeReturnNum(info);
                        }
                    }

                }
            });

            viewHolder.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAllAfterSale) {
                        ToastUtils.show(viewHolder.addIcon.getContext(), allAfterSaleReason);
                        return;
                    }

                    if (info.getItemBatchInfo() != null && !info.getItemBatchInfo().isEmpty()) {
                        Router
                            .getInstance()
                            .build("orderreturnchoicesinglebatch")
                            .withSerializable("info", info)
                            .withString("orderid", orderId)
                            .navigation(PosOrderReturnChoiceProductActivity.this, 100);
                        return;
                    } else {
                        if (info.isSubItemListBatch()) {
                            showReturnNumDialog(info);
                            return;
                        }
                    }

                    // The ceiling is the returnableNum computed at bind time. Reaching it shows a
                    // toast and leaves the count unchanged.
                    if (info.getReturnNum() == returnableNum) {
                        PosOrderReturnChoiceProductActivity.this.showToast("退货数量不能大于可退数量");
                    } else {
                        info.setReturnNum(info.getReturnNum() + 1);
                        viewHolder.valueText.setText("" + info.getReturnNum());

                        BigDecimal returnNum = new BigDecimal(info.getReturnNum());
                        if (tradeNum.compareTo(returnNum) == 0) {
                            viewHolder.kcView.setColoredContent("退货金额:", "¥" + MoneyFormatter.format(totalPayment.toString()), 0, R.color._de302e);
                        } else {
                            viewHolder.kcView.setColoredContent("退货金额:", "¥" + MoneyFormatter.format(perPrice.multiply(returnNum).toString()), 0, R.color._de302e);
                        }

                        if (info.getSubItemList() != null && !info.getSubItemList().isEmpty()) {
                            distributeReturnNum(info);
                        }
                    }
                }
            });

            if (info.isSelect()) {
                viewHolder.choiceIcon.setImageResource(R.drawable.pos_btn_chose_on);
            } else {
                viewHolder.choiceIcon.setImageResource(R.drawable.pos_btn_chose_off);
            }

            // The divider is hidden only under the last row.
            if (position == productList.size() - 1) {
                viewHolder.dividerLine.setVisibility(View.GONE);
            } else {
                viewHolder.dividerLine.setVisibility(View.VISIBLE);
            }

            // Batch rows are handled first and skip the whole-order check: combined batch rows go
            // to toggleBatchSelectionItems, and single batch rows go to
            // toggleSingleBatchSelection. Plain rows flip selection, setting the full returnable
            // count when selected or 0 when not, and keep the select-all button in step.
            viewHolder.choiceIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (info.isSubItemListBatch()) {
                        toggleBatchSelectionItems(info);
                    } else if (info.getItemBatchInfo() != null && !info.getItemBatchInfo().isEmpty()) {
                        toggleSingleBatchSelection(info);
                    } else {
                        if (isAllAfterSale) {
                            ToastUtils.show(viewHolder.choiceIcon.getContext(), allAfterSaleReason);
                            return;
                        }

                        info.setSelect(!info.isSelect());
                        if (info.isSelect()) {
                            info.setReturnNum(returnableNum);
                            getActivity().tvSelectAll.setSelected(areAllProductsSelected());
                        } else {
                            info.setReturnNum(0);
                            tvSelectAll.setSelected(false);
                        }

                        if(info.getSubItemList() != null && !info.getSubItemList().isEmpty()) {
                            distributeReturnNum(info);
                        }
                    }

                    // Redraws the row using the position captured at bind time.
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return productList.size();
        }

        /**
         * The allowed range is 1 to traded − refunded − deposit, the same as the row's returnable
         * count.
         */
        void showReturnNumDialog(AfterSaleProductInfo info) {

            BigDecimal tradeNum = new BigDecimal(info.getTradeNum());
            BigDecimal refundNum = new BigDecimal(info.getRefundNum());
            int max = tradeNum.subtract(refundNum).subtract(new BigDecimal(info.getDepositTradeNum())).intValue();

            PosInputDialog.newInstance("退货数量", "请输入组合效期商品退货数量", "number",
                    new NumberRange(1, max), new PrintCallback() {
                    @Override
                    public void onFailure(String s) {
                        // The text in s is parsed as the count. It is applied to the row and
                        // spread over the sub-items with the same ratio as distributeReturnNum,
                        // and then the multi-batch page opens under request code 100.
                        int returnNum = Integer.valueOf(s);
                        info.setReturnNum(Integer.valueOf(s));
                        for (SubItemInfo item : info.getSubItemList()) {
                            item.setReturnNum(new BigDecimal(item.getTradeNum()).divide(new BigDecimal(info.getTradeNum())).intValue()
                                    * returnNum);
                        }

                        Router
                            .getInstance()
                            .build("orderreturnchoicemultiplebatch")
                            .withSerializable("info", info)
                            .withString("orderid", orderId)
                            .navigation(PosOrderReturnChoiceProductActivity.this, 100);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show(getSupportFragmentManager(),null);

        }

        /**
         * 刷新子sku退货数量
         */
        void distributeReturnNum(AfterSaleProductInfo info) {
            // Each sub-item returns its per-unit share times the parent count: sub traded divided
            // by parent traded, truncated by intValue, times num. With parent traded 2 and sub
            // traded 6 the share is 3, so returning 1 gives 3; a share of 1.5 truncates to 1.
            int num = info.getReturnNum();
            for (SubItemInfo item : info.getSubItemList()) {
                item.setReturnNum(new BigDecimal(item.getTradeNum()).divide(new BigDecimal(info.getTradeNum())).intValue()
                        * num);
            }
        }

        /**
         * 全选按钮状态
         */
        private boolean areAllProductsSelected() {

            // An empty list counts as not all selected, and a null row counts as unselected.
            if (productList != null && !productList.isEmpty()) {
                boolean check = true;
                for (AfterSaleProductInfo product : productList) {
                    if (product == null || !product.isSelect()) {
                        check = false;
                    }
                }
                return check;
            }
            return false;
        }

        /**
         * 有效期商品，选择批次
         *
         */
        private void toggleSingleBatchSelection(AfterSaleProductInfo info) {
            // Selecting opens the single-batch page under request code 100 instead of setting a
            // count here. Deselecting clears the flag and the batches added for this row.
            if (!info.isSelect()) {
                Router
                        .getInstance()
                        .build("orderreturnchoicesinglebatch")
                        .withSerializable("info", info)
                        .withString("orderid", orderId)
                        .navigation(PosOrderReturnChoiceProductActivity.this, 100);
            } else {
                info.setSelect(false);
                info.getAddBatchInfoList().clear();
            }
        }

        /**
         * 组合有效期商品，选择批次
         *
         */
         private void toggleBatchSelectionItems(AfterSaleProductInfo info) {
            // Selecting goes through the quantity dialog and then the multi-batch page.
            // Deselecting clears the batches added on every sub-item.
            if (!info.isSelect()) {
                showReturnNumDialog(info);
            } else {
                info.setSelect(false);
                for (SubItemInfo item : info.getSubItemList()) {
                    item.getAddBatchInfoList().clear();
                }
            }
        }
    }

    /**
     * Caches the row views looked up by id. In onBindViewHolder, the four LineView rows show the
     * original amount, original count, returnable count and refund amount, in that order.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageView choiceIcon;
        TextView titleText;
        LineView phView;
        LineView scrqView;
        LineView dqriView;
        LineView kcView;
        ImageView subtractIcon;
        TextView valueText;
        ImageView addIcon;

        View dividerLine;

        public ProductViewHolder(View itemView) {
            super(itemView);
            choiceIcon = itemView.findViewById(R.id.choice);
            titleText = itemView.findViewById(R.id.tv_title);
            phView = itemView.findViewById(R.id.tv_ph);
            scrqView = itemView.findViewById(R.id.tv_scrq);
            dqriView = itemView.findViewById(R.id.tv_dqri);
            kcView = itemView.findViewById(R.id.tv_kc);
            subtractIcon = itemView.findViewById(R.id.iv_subtract);
            valueText = itemView.findViewById(R.id.tv_value);
            addIcon = itemView.findViewById(R.id.iv_add);
            dividerLine = itemView.findViewById(R.id.line);
        }
    }
}
