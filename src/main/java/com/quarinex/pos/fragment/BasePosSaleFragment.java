/*
 * Base fragment for a point-of-sale screen that shows the cart as a recycler list and sends user
 * actions to a BasePosGoodsListPresenter, cast from getPresenter() at each call. A sale starts in
 * resetSaleHeader or initSaleState, which pick a member or a random non-member code. proceedSale
 * then reads the SpUtil keys mustInput and sale_man_1 and the POS settings to decide whether the
 * host activity shows the salesperson dialog or the goods query starts through showError. Row
 * callbacks from PosGoodsListAdapter check limits kept in SpUtil before calling the presenter. The
 * host must be a PosProductSaleActivity, captured in onAttach.
 */
package com.quarinex.pos.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshFragment;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;
import com.quarinex.pos.activity.PosProductSaleActivity;
import com.quarinex.pos.adapter.PosGoodsListAdapter;
import com.quarinex.pos.dialog.PosDiscountDialog;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.dialog.PosInputJeDialog;
import com.quarinex.pos.dialog.PosSaleManDialog;
import com.quarinex.pos.event.QueryShopEvent;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.QueryShopCarResponse;
import com.quarinex.pos.model.SalesInfo;
import com.quarinex.pos.presenter.BasePosGoodsListPresenter;
import com.quarinex.pos.presenter.PosGoodsListContract;
import com.quarinex.pos.presenter.PosGoodsSaleContract;
import com.quarinex.pos.view.DelView;
import com.quarinex.pos.view.FlowLayout;
import com.quarinex.router.Router;

import util.money.MoneyFormatter;

import app.event.EventBusHelper;

import util.SpUtil;
import titlebar.TitleBarHelper;

import titlebar.TitleBarIconAction;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import density.DensityUtil;

import dialog.ConfirmCallback;

import login.LoginManager;

import dialog.InputCallback;

import member.MemberQueryHelper;

import state.LoginState;

import statusbar.StatusBarHelper;

import amount.DecimalAmount;
import setting.PosSettingHelper;

/**
 * V and P tie the fragment to a presenter whose view type is V, and Model is the item type of the
 * refresh base class; the fragment is also the SkuClickListener that createAdapter hands to the
 * adapter.
 */
public abstract class BasePosSaleFragment<V extends PosGoodsListContract.View, P extends BasePosGoodsListPresenter<V, Model>, Model>
        extends BaseRecyclerRefreshFragment<V, P, Model> implements PosGoodsListContract.View, PosGoodsListContract.SkuClickListener {


    /**
     * Holds the search text, and is also overwritten by setCheckedState and emptied by clearCart.
     */
    @BindView(R.id.search_edit)
    public TextView searchEdit;
    /**
     * Used by setCheckedState to run the presenter call under a loading state when the cart is
     * empty.
     */
    public MemberQueryHelper requestHelper = new MemberQueryHelper();

    /**
     * Reached from the search button and the Enter key. Empty text only shows the hint as a toast,
     * and a non-empty search is skipped when isShowSaleManDialog opens the salesperson dialog
     * instead.
     */
    private void doSearch() {
        String text = searchEdit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast(getSearchHint());
        } else if (!isShowSaleManDialog()) {
            searchGoods(text);
        }
    }

    @Override
    public void bindDelete(DelView delView, QueryShopCarResponse.SkuListBean bean) {
        // Cancelling calls delView.reset() so the row's delete state is undone; only confirming
        // passes the bean to the presenter for removal.
        showFragmentDialog(BaseConfirmDialog.newInstance("删除商品", "确认删除商品", false, new ConfirmCallback() {
            @Override
            public void onCancel() {
                delView.reset();
            }

            @Override
            public void onConfirm() {
                ((BasePosGoodsListPresenter) getPresenter()).removeItem(bean);

            }
        }));
    }

    /**
     * Empties the list through the presenter; resetSaleHeader relies on this before starting a new
     * sale.
     */
    @Override
    public void hideRefresh() {
        ((BasePosGoodsListPresenter) getPresenter()).finishWithEmptyList();
    }

    /**
     * Stores the sale-wide salesperson under sale_man_1 and sale_code_1, which proceedSale,
     * resetSaleHeader and isShowSaleManDialog read back. With update true the goods query restarts
     * for the current memberCode.
     */
    public void showSalesMan(SalesInfo code, boolean update) {
        SpUtil.putString("sale_man_1", code.getName());
        SpUtil.putString("sale_code_1", code.getCode() + "");
        userName.setText("收银员：" + LoginManager.getInstance().getLsLoginInfoModel().getName());
        saleName.setText("营业员：" + SpUtil.getString("sale_man_1", ""));
        if (update)
            showError(memberCode);
    }

    /**
     * Re-initialises the cashier only when LoginState.state is non-zero; at zero nothing happens.
     */
    public void reloadSale() {
        if (LoginState.state != 0) {
            ((BasePosGoodsListPresenter) getPresenter()).initCashier();
        }
    }

    @Override
    public void showToast6(final String orderCode) {
        // onConfirm recalls the order into the cart while onCancel deletes it, so the cancel path
        // is a delete of orderCode rather than a no-op.
        final BaseConfirmDialog dialog = BaseConfirmDialog.newPromptInstance("有违规单据需要调入或删除？", false, true, "删除", "调入", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                ((BasePosGoodsListPresenter) getPresenter()).recallOrder(orderCode);
            }

            @Override
            public void onCancel() {
                ((BasePosGoodsListPresenter) getPresenter()).deleteOrder(orderCode);
            }
        });
        dialog.show(getFragmentManager(), null);
    }


    @Override
    public void showTip(String text) {
        showToast(text);
    }

    @Override
    public void showNotice(String txt) {
        showToast(txt);
    }

    @Override
    public void clearCart() {
        // Only the search text is cleared here; the cart list is left as it is.
        searchEdit.setText("");
    }

    @Override
    public void bindTags(View iv_promotion, List<String> list) {
        // Each tag becomes a FlowLayout entry, shown in a popup next to the promotion icon.
        List<FlowLayout.FlowLayoutDate> ls2 = new ArrayList<>();
        for (String info : list) {
            ls2.add(new FlowLayout.FlowLayoutDate(info, true, false));
        }

        View contentView = getLayoutInflater().inflate(R.layout.pos_pop_goods_cx, null);
        FlowLayout fl = contentView.findViewById(R.id.fl);
        fl.setDrawable(ContextCompat.getDrawable(context, R.drawable.pos_icon_pop));
        fl.setData(ls2, null);
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Measuring with screen-sized AT_MOST bounds before showing gives a measured width, which
        // the position below needs.
        mPopWindow.getContentView().measure(
                View.MeasureSpec.makeMeasureSpec(mDisplayMetrics.widthPixels,
                        View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(mDisplayMetrics.heightPixels,
                        View.MeasureSpec.AT_MOST));
        mPopWindow.setOutsideTouchable(true);

        int[] ls = new int[2];
        iv_promotion.getLocationOnScreen(ls);

        // A background drawable works together with setOutsideTouchable so a touch outside the
        // popup dismisses it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup's right edge lines up with the icon's right edge: an icon at x 600 with width
        // 40 and a popup 200 wide gives x = 600 + 40 - 200 = 440, and y sits 10 px below the
        // icon's bottom.
        mPopWindow.showAtLocation(iv_promotion, Gravity.NO_GRAVITY, ls[0] + iv_promotion.getWidth() - mPopWindow.getContentView().getMeasuredWidth(), ls[1] + iv_promotion.getHeight() + 10);
    }

    @Override
    public void refreshCart() {
        ((BasePosGoodsListPresenter) getPresenter()).queryCashierInfo(true);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Passing this makes row taps come back to the set...ClickListener methods below.
        return new PosGoodsListAdapter(context, this);
    }

    /**
     * shopCode, channelCode and tradeType come from initSaleState and are null until it has run.
     */
    public void queryGoods(String uid, boolean reset) {
        ((BasePosGoodsListPresenter) getPresenter()).setPosInfo(uid, shopCode, channelCode, tradeType, reset);
    }

    /**
     * Goes through setCheckedState with checked false, which also writes the key back into
     * searchEdit.
     */
    public void searchGoods(String key) {
        setCheckedState(key, false);
    }

    /**
     * With checked false the value is echoed into searchEdit and sent with an empty state; with
     * checked true the state sent is "1" and the search box is not touched.
     */
    @Override
    public void setCheckedState(String value, boolean checked) {
        String state = "";
        if (!checked) {
            searchEdit.setText(value);
        } else {
            state = "1";
        }
        // On an empty cart the presenter call runs inside requestHelper.executeWithLoading, with
        // the salesperson check done inside the lambda; with items already in the cart it runs
        // directly.
        if (getRecyclerAdapter().getItemCount() == 0) {
            // state is reassigned above, so a final copy is needed for the anonymous class to
            // capture it.
            final String finalState = state;
            requestHelper.executeWithLoading(getPresenter(), true, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (!isShowSaleManDialog()) {
                        ((BasePosGoodsListPresenter) getPresenter()).onDiscountApplied(value, checked, finalState);
                    }
                    // The Kotlin Function0 returns Unit, for which Java returns null here.
                    return null;
                }
            });
        } else if (!isShowSaleManDialog()) {
            ((BasePosGoodsListPresenter) getPresenter()).onDiscountApplied(value, checked, state);
        }
    }


    @BindView(R.id.nick_name)
    public TextView nickName;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.saleName)
    public TextView saleName;
    /**
     * Set by useNoMember or applyMemberInfo and reused by showSalesMan to restart the query.
     */
    public String memberCode;
    public String shopCode;
    public String channelCode;
    public String tradeType;
    /**
     * When false, resetSaleHeader and proceedSale wipe the stored salesperson so it does not carry
     * over to the next sale.
     */
    public boolean salesManMode;

    /**
     * Stores the sale context used by queryGoods; a non-null info goes to the activity's
     * showShopInfo, while null starts a fresh sale through resetSaleHeader.
     */
    public void initSaleState(String info, boolean salesManMode, String shopCode, String channelCode, String tradeType) {
        this.salesManMode = salesManMode;
        this.shopCode = shopCode;
        this.channelCode = channelCode;
        this.tradeType = tradeType;
        if (info != null) {
            mSaleActivity.showShopInfo(null, info);
        } else {
            resetSaleHeader();
        }
    }

    /**
     * Branches on mustInput being "1". When it is not, a stored salesperson in salesManMode
     * refreshes the labels and queries goods, and every other case opens the dialog. When it is, a
     * stored salesperson in salesManMode queries directly; otherwise the dialog opens only if a
     * settings model exists with getIs_sales() equal to 0, and else the query runs without a
     * salesperson.
     */
    public void proceedSale(String uid) {
        if (!TextUtils.equals("1", SpUtil.getValue("mustInput"))) {
            if (salesManMode) {
                if (TextUtils.isEmpty(SpUtil.getString("sale_man_1", ""))) {
                    mSaleActivity.showSaleManDialog(uid, true);
                } else {
                    userName.setText("收银员：" + LoginManager.getInstance().getLsLoginInfoModel().getName());
                    saleName.setText("营业员：" + SpUtil.getString("sale_man_1", ""));
                    showError(uid);
                }
            } else {
                mSaleActivity.showSaleManDialog(uid, true);
            }
        } else {
            if (salesManMode) {
                if (TextUtils.isEmpty(SpUtil.getString("sale_man_1", ""))) {
                    // A missing settings model counts the same as getIs_sales() being non-zero, so
                    // the sale goes ahead without a prompt.
                    if (PosSettingHelper.getPosSettingModel() == null || PosSettingHelper.getPosSettingModel().getIs_sales() != 0) {
                        showError(uid);
                    } else {
                        mSaleActivity.showSaleManDialog(uid, true);
                    }
                } else {
                    userName.setText("收银员：" + LoginManager.getInstance().getLsLoginInfoModel().getName());
                    saleName.setText("营业员：" + SpUtil.getString("sale_man_1", ""));
                    showError(uid);
                }
            } else {
                // Outside salesManMode the previous salesperson is cleared first, so the labels
                // show none.
                SpUtil.putString("sale_man_1", "");
                SpUtil.putString("sale_code_1", "");
                userName.setText("收银员：" + LoginManager.getInstance().getLsLoginInfoModel().getName());
                saleName.setText("营业员：");
                if (PosSettingHelper.getPosSettingModel() == null || PosSettingHelper.getPosSettingModel().getIs_sales() != 0) {
                    showError(uid);
                } else {
                    mSaleActivity.showSaleManDialog(uid, true);
                }
            }
        }
    }

    @Override
    public void showSkuList(List<QueryShopCarResponse.SkuListBean> skuList, String skuNames) {

    }

    /**
     * Hook for subclasses, called in onActivityCreated after the title bar is set up and before
     * the search hint is applied.
     */
    public void setupViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.pos_fragment_goods_list;
    }

    @Override
    public void dismissSaleManDialog() {
        mSaleActivity.dismissDialog();
    }

    /**
     * Clears the member labels and the list, then chooses how the next sale gets a member: with no
     * settings model or getIs_member() non-zero it uses a random non-member code, and at 0 the
     * activity shows the member login dialog.
     */
    public void resetSaleHeader() {
        nickName.setText("");
        tvLevel.setText("");
        if (salesManMode) {
            userName.setText("收银员：" + LoginManager.getInstance().getLsLoginInfoModel().getName());
            saleName.setText("营业员：" + SpUtil.getString("sale_man_1", ""));
        } else {
            SpUtil.putString("sale_man_1", "");
            SpUtil.putString("sale_code_1", "");
            userName.setText("收银员：" + LoginManager.getInstance().getLsLoginInfoModel().getName());
            saleName.setText("营业员：");
        }

        hideRefresh();
        if (PosSettingHelper.getPosSettingModel() == null || PosSettingHelper.getPosSettingModel().getIs_member() != 0) {
            useNoMember();
        } else {
            mSaleActivity.showMemberLoginDialog(false);
        }
    }

    /**
     * Starts a reset goods query for uid; proceedSale and showSalesMan use this as their way into
     * queryGoods.
     */
    @Override
    public void showError(String uid) {
        queryGoods(uid, true);
    }

    /**
     * Math.random() is in [0, 1), so the code falls between 900000000 and 900016383; it is given
     * to the activity and then used as the uid in proceedSale.
     */
    public void useNoMember() {
        // Random placeholder code for sales without a member
        memberCode = "" + ((int) (Math.random() * 16384.0) + 900000000);

        mSaleActivity.setNoMember(memberCode);
        proceedSale(memberCode);
    }

    /**
     * Assigned in onAttach, so it is null before the fragment is attached.
     */
    public PosProductSaleActivity mSaleActivity;

    /**
     * True when there is no adapter or the list is empty; the title-bar settings icon only opens
     * settings in that case.
     */
    public boolean isSetting() {
        return getRecyclerAdapter() == null || getRecyclerAdapter().getItemCount() == 0;
    }

    @OnClick({R.id.search, R.id.iv_scan})
    public void onClick(View v) {

        if (v.getId() == R.id.search) {
            doSearch();
        } else if (v.getId() == R.id.iv_scan) {
            // Only navigates to the scan route, with its arguments passed as strings.
            Router.getInstance().build("lsscan").withString("type", "3").withString("callbackName", "query").navigation(context);
        }
    }

    /**
     * Has a side effect: when mustInput is "1" and no salesperson is stored it opens the dialog
     * with a null uid and returns true, and callers then skip their own action.
     */
    @Override
    public boolean isShowSaleManDialog() {
        // 是否必填营业员
        String mustInput = SpUtil.getValue("mustInput");
        if (TextUtils.isEmpty(SpUtil.getString("sale_man_1", "")) && TextUtils.equals(mustInput, "1")) {
            mSaleActivity.showSaleManDialog(null, false);
            return true;
        } else {
            return false;
        }
    }

    public String getSearchHint() {
        return "请扫描/输入商品代码/名称";
    }

    /**
     * Order matters: events are registered, system parameters requested and the title bar and
     * subclass views set up before callBack.onDone runs at the end.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);

        ((BasePosGoodsListPresenter) getPresenter()).getSysParams();
        setEnableRefresh(false);
        setEnableLoadMore(false);
        setupTitleBar();
        setupViews();
        searchEdit.setHint(getSearchHint());
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a hardware Enter key-down triggers a search; editor actions arriving with a
                // null event return false.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });


        // Called last so the callback sees fully configured views; a null callBack is skipped.
        if (callBack != null) {
            callBack.onDone();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity.
        mSaleActivity = (PosProductSaleActivity) activity;
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration made in onActivityCreated.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }


    /**
     * Any QueryShopEvent triggers a presenter refresh with false.
     */
    public void onEventMainThread(QueryShopEvent event) {
        ((BasePosGoodsListPresenter) getPresenter()).refresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void showMessage7(String error) {
        mSaleActivity.onLogMessage(error);
    }

    /**
     * Switches the presenter to a new uid; applyMemberInfo calls this when showMsg is true.
     */
    @Override
    public void showAlert(String uid) {
        ((BasePosGoodsListPresenter) getPresenter()).changeUid(uid);
    }

    @Override
    public void setAddClickListener(final QueryShopCarResponse.SkuListBean bean) {
        // getReviseNum() of 0 blocks quantity changes.
        if (bean.getReviseNum() == 0) {
            showToast("此商品不允许修改数量");
        } else {
            // maxAmount defaults to "1000000000" and is compared as an int: with maxAmount "50" an
            // amount of 51 is refused and 50 passes.
            if (bean.getSaleAmount2() > new DecimalAmount(SpUtil.getString("maxAmount", "1000000000")).intValue()) {
                showToast("超过数量异常阀值");
            } else {
                ((BasePosGoodsListPresenter) getPresenter()).openSkuSelect(bean);
            }
        }

    }

    @Override
    public void setDpzkClickListener(final QueryShopCarResponse.SkuListBean bean) {
        // Gifts (getGoodsType() 1) and items with getRevisePrice() 1 cannot get a single-item
        // discount.
        if (bean.getGoodsType() == 1) {
            showToast("赠品不可以调整折扣");
        } else if (bean.getRevisePrice() == 1) {
            showToast("类别码商品不支持单品折扣");
        } else {

            // Rebate type 3 maps to dialog mode 1 and any other type to 0. The base amount is
            // getShouldPay() when getMeterageType() is 2, and otherwise unit price times quantity,
            // e.g. 12.5 × 4 = 50.
            PosDiscountDialog.newInstance(context, bean.getHandRebateType() == 3 ? 1 : 0, "" + bean.getHandRebate(), 0,
                    bean.getMeterageType() == 2 ? (bean.getShouldPay() + "") : (bean.getSalePrice() * bean.getSaleAmount() + ""),
                    new DecimalAmount(((BasePosGoodsListPresenter) getPresenter()).getJifen()).intValue(), 0, new PosDiscountDialog.DiscountCallback() {
                        @Override
                        public void onDiscount(int discountRebateType, String rebate, boolean checked, String note,String rebatePrice,String amountease) {
                            // The rebate is written onto the bean before the presenter checks the
                            // discount.
                            bean.setKoulv(rebate);
                            ((BasePosGoodsListPresenter) getPresenter()).checkHandDiscount(discountRebateType, checked, bean, note,rebatePrice);
                        }
                    }).show(getFragmentManager(), null);
        }
    }

    @Override
    public void setPriceClickListener(final QueryShopCarResponse.SkuListBean bean) {
        // Price edits need getRevisePrice() non-zero, the reverse of the discount rule, which
        // blocks on 1.
        if (bean.getRevisePrice() == 0) {
            showToast("此商品不允许修改单价");
        } else {
            PosInputJeDialog dialog = PosInputJeDialog.newInstance("请输入价格", "请输入商品单价", new InputCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onInput(String input) {
                    // Input must be above 0 and at most maxMoney (default "1000000000"): "0" and
                    // "-3" are refused, while "12.5" is formatted by MoneyFormatter and passed to
                    // updatePrice.
                    if (new DecimalAmount(input).compareTo(new DecimalAmount(SpUtil.getString("maxMoney", "1000000000"))) > 0) {
                        showToast("超过金额异常阀值");
                    } else if (new DecimalAmount(input).compareTo(new DecimalAmount(0)) <= 0) {
                        showToast("金额不可小于或等于0");
                    } else {
                        bean.setYijia(MoneyFormatter.format(input));
                        ((BasePosGoodsListPresenter) getPresenter()).updatePrice(bean);
                    }
                }
            });
            dialog.show(getFragmentManager(), null);
        }
    }

    /**
     * Kept so the callbacks can dismiss it; replaced each time setSaleManClickListener runs.
     */
    public PosSaleManDialog saleManDialog;

    @Override
    public void setSaleManClickListener(final QueryShopCarResponse.SkuListBean bean) {
        // Sets a salesperson on a single cart item, unlike showSalesMan, which sets the sale-wide
        // one in preferences.
        saleManDialog = PosSaleManDialog.newInstance("营业员", "请输入营业员工号/手机号", "text", this, this,
                new PosSaleManDialog.SaleManCallback() {
                    @Override
                    public void onResult(DialogFragment dialog, SalesInfo info, String error) {
                        // A null info means the lookup failed, so the dialog stays open and the
                        // error is shown as a toast.
                        if (info != null) {
                            bean.setTrademanId(info.getCode());
                            bean.setTrademanName(info.getName());
                            ((BasePosGoodsListPresenter) getPresenter()).updateTrademan(bean);
                            // dismissAllowingStateLoss avoids an exception if the fragment state
                            // has already been saved.
                            saleManDialog.dismissAllowingStateLoss();
                        } else {
                            showToast(error);
                        }
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {
                        saleManDialog.dismissAllowingStateLoss();
                    }
                });
        saleManDialog.show(getFragmentManager(), null);
    }

    @Override
    public void setSubtractClickListener(QueryShopCarResponse.SkuListBean bean) {
        if (bean.getReviseNum() == 0) {
            showToast("此商品不允许修改数量");
        } else {
            // Only checks that the amount is above 0; the bean then goes to openSkuSelect in the
            // same way as the add button.
            if (bean.getSaleAmount2() <= 0) {
                showToast("数量不可为0");
            } else {
                ((BasePosGoodsListPresenter) getPresenter()).openSkuSelect(bean);
            }
        }
    }

    public void setTitle(String title) {
        tblTitle.setTitle(title);
    }

    @Override
    public void setValueOnClickListener(final QueryShopCarResponse.SkuListBean bean) {
        if (bean.getReviseNum() == 0) {
            showToast("此商品不允许修改数量");
        } else {
            PosInputDialog.newInstance("提示", "请输入数量", "", "number", new InputCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onInput(String input) {
                    // Quantity must be above 0 and at most maxAmount, and it is converted with
                    // intValue before being stored on the bean.
                    if (new DecimalAmount(input).compareTo(new DecimalAmount(SpUtil.getString("maxAmount", "1000000000"))) > 0) {
                        showToast("超过数量异常阀值");
                    } else if (new DecimalAmount(input).compareTo(new DecimalAmount("0")) <= 0) {
                        showToast("数量不可小于或等于0");
                    } else {
                        bean.setSaleAmount2(new DecimalAmount(input).intValue());
                        ((BasePosGoodsListPresenter) getPresenter()).openSkuSelect(bean);
                    }
                }
            }).show(getFragmentManager(), null);
        }
    }

    /**
     * The real name is shown when present, otherwise the nickname; is_member is set to "0" in
     * preferences.
     */
    public void applyMemberInfo(MemberLoginInfo memberCode, boolean showMsg) {
        this.memberCode = memberCode.getUid();
        SpUtil.putString("is_member", "0");
        tvLevel.setText(memberCode.getTier_level());
        nickName.setText(TextUtils.isEmpty(memberCode.getReal_name()) ? memberCode.getNick_name() : memberCode.getReal_name());
        if (showMsg) {
            showAlert(memberCode.getUid());
        }
    }

    @Override
    public void notifyCartChanged() {
        // Any cart change restarts the sale through resetSaleHeader.
        resetSaleHeader();
    }

    @BindView(R.id.tbl_title)
    public TitleBarLayout tblTitle;
    /**
     * Called once, at the end of onActivityCreated.
     */
    public PosGoodsSaleContract.Callback callBack;

    /**
     * The title is the department code plus name, with "(店外)" appended when getIs_outside() is 1.
     * The settings icon is 50 dp wide and opens settings only while isSetting() is true.
     */
    private void setupTitleBar() {
        StatusBarHelper.setStatusBar(getActivity(), tblTitle, R.drawable.bzui_titlebar_background, 255, true);
        String shop = PosSettingHelper.getPosSettingModel().getDeptCode() + PosSettingHelper.getPosSettingModel().getDeptName();
        String outshop;
        if (PosSettingHelper.getPosSettingModel().getIs_outside() == 1)
            outshop = PosSettingHelper.getPosSettingModel().getDeptCode() + PosSettingHelper.getPosSettingModel().getDeptName() + "(店外)";
        else
            outshop = shop;
        TitleBarHelper.initTitleBar(tblTitle, getActivity(), outshop,
                new TitleBarIconAction(R.drawable.ls_sz) {
                    @Override
                    public void onActionClick(View v) {
                        if (isSetting()) {
                            Router.getInstance().build("possetting").navigation(context);
                        } else {
                            showToast("当前已存在销售数据不能选择设置");
                        }

                    }

                    @Override
                    public ViewGroup.LayoutParams getLayoutParams() {
                        return new ViewGroup.LayoutParams(DensityUtil.dp2px(50.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                }, true);
    }

    /**
     * Must be set before onActivityCreated for onDone to reach it.
     */
    public void setCallBack(PosGoodsSaleContract.Callback callBack) {
        this.callBack = callBack;
    }

}
