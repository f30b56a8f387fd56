/*
 * Runs the product-return cart screen: goods are searched by typed or scanned text, the cart comes
 * back from the presenter and is listed in a swipeable RecyclerView, and each row lets the user
 * change quantity, price, discount or sales person, or delete the line. User actions go to
 * PosNormalReturnPresenter, which reports back through the PosNormalReturnContract.View callbacks
 * implemented here. NormalReturnEvent messages from the batch-selection screens arrive in
 * onEventMainThread. skuList is the one list shared by the fragment and its adapter. posId,
 * companyId, uid and memberInfo are set through public methods and are then passed to the
 * presenter or to router bundles, and system limits are cached in SpUtil for the dialogs.
 */
package com.quarinex.pos.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import dialog.ConfirmCallback;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.base.BSBaseFragment;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.activity.PosProductReturnActivity;
import com.quarinex.pos.dialog.PosDiscountDialog;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.dialog.PosSaleManDialog;
import com.quarinex.pos.dialog.PosSearchDialog;
import com.quarinex.pos.event.MemberInfoEvent;
import com.quarinex.pos.event.NormalReturnEvent;
import com.quarinex.pos.model.AddBatchInfo;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.QueryShopCarResponse;
import com.quarinex.pos.model.QueryShopCarResponse.SkuListBean;
import com.quarinex.pos.model.SalesInfo;
import com.quarinex.pos.model.SystemParamsInfo;
import com.quarinex.pos.presenter.PosNormalReturnContract;
import com.quarinex.pos.presenter.PosNormalReturnPresenter;
import com.quarinex.pos.view.DelView;
import com.quarinex.pos.view.SlideRecyclerView;
import com.quarinex.router.Router;

import app.event.EventBusHelper;

import dialog.PrintCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import util.money.MoneyFormatter;

import util.SpUtil;

import member.QueryResult;
import member.MemberQueryHelper;

import state.LoginState;

import amount.DecimalAmount;
import numbers.NumberRange;
import setting.PosSettingHelper;
import numbers.PriceRange;

/**
 * @desc 普通退货
 */
public class PosNormalReturnFragment extends BSBaseFragment<PosNormalReturnContract.View, PosNormalReturnPresenter> implements PosNormalReturnContract.View {

    /**
     * The bound views are dereferenced in onActivityCreated, so they must already be injected when
     * that method runs.
     */
    @BindView(R2.id.searchEdit)
    public EditText searchEdit;
    @BindView(R2.id.search)
    public TextView search;
    @BindView(R2.id.scan)
    public ImageView scan;
    @BindView(R2.id.recyclerView)
    public SlideRecyclerView recyclerView;
    /**
     * Both the adapter and getList read skuList directly, so every update mutates it in place
     * (clear, addAll) and then calls notifyDataSetChanged rather than replacing the list.
     */
    public GoodsAdapter adapter;
    public ArrayList<SkuListBean> skuList = new ArrayList<>();

    /**
     * Kept as a field so that searchFromDialog can dismiss it after a scan search; it is only
     * created by showSearchDialog.
     */
    public PosSearchDialog searchDialog;
    /**
     * Kept as a field because the dialog's own listener dismisses it through this reference.
     */
    public PosSaleManDialog saleManDialog;
    /**
     * Its child count decides in searchGoods whether a search is wrapped in the loading helper.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Set by setPosIdAndCompany and copied into presenter calls and navigation bundles.
     */
    public String posId;
    /**
     * Read from the "suspendListBean" argument and used as the uid key for the first cart load.
     */
    public String suspendListBean;
    public ArrayList<SystemParamsInfo> systemParams = new ArrayList<>();
    /**
     * Both limits default to 1000000 until showSystemParams overrides them. maxBillAmount bounds
     * the quantity dialog, and the price dialog reads MAXBILLMONEY back from SpUtil.
     */
    public int maxBillAmount = 1000000;
    public int maxBillMoney = 1000000;
    /**
     * Stays 0 until the INTEGRALPROCESSMETHOD parameter arrives; it is sent as "isPoint" in
     * clearShopCar and passed to the discount dialog.
     */
    public int integralProcessMethod;
    /**
     * Null means no member is attached; clearShopCar and showBarcodeError handle that case.
     */
    public MemberLoginInfo memberInfo;
    public String uid;
    public String companyId;
    public MemberQueryHelper cartHelper = new MemberQueryHelper();

    @Override
    public int getLayoutId() {
        return R.layout.pos_fragment_return;
    }

    @Override
    public PosNormalReturnPresenter createPresenter() {
        return new PosNormalReturnPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with EventBusHelper.removeStickyEvent(this) in onDestroy.
        EventBusHelper.postSticky(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a hardware Enter key-down starts a search. An IME action with a null event
                // returns false, so the default editor handling runs.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    searchGoods(searchEdit.getText().toString(), false);
                    // Cleared after the search because searchGoods has already taken the text as
                    // an argument.
                    searchEdit.setText("");
                    return true;
                }
                return false;
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchGoods(searchEdit.getText().toString(), false);
                searchEdit.setText("");
            }
        });
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared scan route and tags the request with callbackName "query".
                Router.getInstance().build("commonscan").withString("callbackName", "query").navigation(context);
            }
        });
        adapter = new GoodsAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        getPresenter().getSysParams();
        getPresenter().getSystemParams();
        Bundle bundle = getArguments();
        if (bundle != null) {
            suspendListBean = bundle.getString("suspendListBean");
            if (!TextUtils.isEmpty(suspendListBean)) {
                // The suspended key is sent as the first lookup argument and the uid is null,
                // which is the reverse of setUidAndLoad.
                loadMemberInfo(suspendListBean, null);
            }
            // A missing "posid" argument becomes an empty string.
            loadCart(suspendListBean, bundle.getString("posid", ""));
        }
    }

    /**
     * Dispatches on event type: 1 re-queries the cart; 2 and 5 add a single or multi batch only
     * when the row is selected; 10 and 11 add without that check; 3 and 6 both update the return
     * quantity with the batch list serialized to JSON. Other types are ignored. For every type
     * except 1 the payload is cast to RowsBean. For example, type 3 with sequence "4" and
     * returnNum 2 calls updateReturnNum("4", 2, json).
     */
    public void onEventMainThread(NormalReturnEvent event) {
        if (event == null) return;
        if (event.getType() == 1) {
            getPresenter().queryShopCar(false);
        } else if (event.getType() == 2) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) event.getObject();
            if (rowsBean.isSelect()) {
                getPresenter().addBatch(rowsBean);
            }
        } else if (event.getType() == 3) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) event.getObject();
            // The presenter builds the batch list and fastjson turns it into the string the update
            // call expects.
            String batchJson = JSON.toJSONString(getPresenter().buildBatchList(rowsBean));
            getPresenter().updateReturnNum(rowsBean.getSequence(), rowsBean.getReturnNum(), batchJson);
        } else if (event.getType() == 5) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) event.getObject();
            if (rowsBean.isSelect()) {
                getPresenter().addMultiBatch(rowsBean);
            }
        } else if (event.getType() == 6) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) event.getObject();
            String batchJson = JSON.toJSONString(getPresenter().buildBatchList(rowsBean));
            getPresenter().updateReturnNum(rowsBean.getSequence(), rowsBean.getReturnNum(), batchJson);
        } else if (event.getType() == 10) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) event.getObject();
            getPresenter().addBatch(rowsBean);
        } else if (event.getType() == 11) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) event.getObject();
            getPresenter().addMultiBatch(rowsBean);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
    }

    /**
     * getChildCount counts the rows the layout manager currently has attached, not the adapter
     * items. An empty-looking list sends the search through executeWithLoading with false, and
     * otherwise the search is called directly.
     */
    private void searchGoods(String text, final boolean fromscan) {
        if (layoutManager.getChildCount() == 0) {
            cartHelper.executeWithLoading(getPresenter(), false, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    getPresenter().searchProduct(text, fromscan);
                    return null;
                }
            });
        } else {
            getPresenter().searchProduct(text, fromscan);
        }
    }

    @Override
    public void showProductName(String productName) {
        SpUtil.putInt("MAXBILLAMOUNT", maxBillAmount);
        SpUtil.putInt("MAXBILLMONEY", maxBillMoney);
    }

    @Override
    public void showSaleMan(String saleMan) {
    }

    @Override
    public void showBillNumber(String msg) {
        showToast(msg);
    }

    @Override
    public void getProductDiscountSuccess() {
    }

    @Override
    public void showOrderId(String orderId) {
        searchEdit.setText("");
    }

    @Override
    public void showSuccessMessage(String msg) {
    }

    @Override
    public void showFailMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showPrice(String price) {
        showToast(price);
    }

    @Override
    public void showBarcodeError(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("posid", posId);
        bundle.putString("companyid", companyId);
        bundle.putSerializable("memberinfo", memberInfo);
        if (orderId != null) {
            bundle.putString("orderid", orderId);
        }
        Router.getInstance().build("productcashier").with(bundle).navigation(context);
    }

    @Override
    public void clearShopCar() {
        Bundle bundle = new Bundle();
        bundle.putString("uid", getPresenter().getUid());
        bundle.putString("posid", posId);
        bundle.putString("companyid", companyId);
        bundle.putInt("isPoint", integralProcessMethod);
        if (memberInfo != null) { // 有会员信息
            bundle.putString("name", memberInfo.getReal_name());
        }
        Router.getInstance().build("goodsreturn").with(bundle).navigation(context);
    }

    @Override
    public void showShopCar(QueryShopCarResponse response) {
        skuList.clear();
        if (response != null && response.getSkuList() != null && !response.getSkuList().isEmpty()) {
            skuList.addAll(response.getSkuList());
            Collections.reverse(skuList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resetInput() {
        skuList.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSystemParams(ArrayList<SystemParamsInfo> list) {
        this.systemParams = list;
        for (SystemParamsInfo item : list) {
            if (TextUtils.equals("INTEGRALPROCESSMETHOD", item.getParamCode())) {
                integralProcessMethod = new DecimalAmount(item.getParamValue()).intValue();
            } else if (TextUtils.equals("MAXBILLAMOUNT", item.getParamCode())) {
                maxBillAmount = new DecimalAmount(item.getParamValue()).intValue();
                SpUtil.putInt("MAXBILLAMOUNT", maxBillAmount);
            } else if (TextUtils.equals("MAXBILLMONEY", item.getParamCode())) {
                maxBillMoney = new DecimalAmount(item.getParamValue()).intValue();
                SpUtil.putInt("MAXBILLMONEY", maxBillMoney);
            } else if (TextUtils.equals("HANDREBATECAUSEINPUTMODE", item.getParamCode())) {
                SpUtil.putString("handrebatecauseinputmode", item.getParamValue());
            }
        }
    }

    @Override
    public void refreshList() {
        getPresenter().queryShopCar(false);
    }

    @Override
    public boolean isShowSaleManDialog() {
        String collectType = SpUtil.getString("mustInput");
        String saleMan = SpUtil.getString("sale_man_1", "");
        // 未选择营业员且要求必须录入时，弹出营业员选择
        if (TextUtils.isEmpty(saleMan) && TextUtils.equals("1", collectType)) {
            ((PosProductReturnActivity) getActivity()).showSaleManDialog(false);
            return true;
        }
        return false;
    }

    @Override
    public void notifyDataChanged() {
    }

    @Override
    public void showWarning(String msg) {
        BaseConfirmDialog.newCustomButtonDialog("有违规单据需要调入或删除？", false, true, "删除","调入", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                getPresenter().confirmIllegalBill(msg);
            }
            @Override
            public void onCancel() {
                getPresenter().cancelIllegalBill(msg);
            }
        }).show(getFragmentManager(), null);
    }

    @Override
    public void finishPage() {
        getPresenter().queryShopCar(false);
    }

    @Override
    public void refreshShopCar(QueryShopCarResponse response) {
        BaseConfirmDialog.newTipDialog("提示", "当前会员购物车有商品，是否需要调入", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (response.getSource() == 1) {// source为1时直接刷新列表，否则跳转至POS销售
                    skuList.clear();
                    skuList.addAll(response.getSkuList());
                    adapter.notifyDataSetChanged();
                } else {
                    LoginState.state = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("suspendListBean", getPresenter().getUid());
                    bundle.putString("posid", posId);
                    Router.getInstance().build("posproductsale").with(bundle).navigation(getActivity());
                }
            }

            @Override
            public void onCancel() {
                getPresenter().clearCart();
            }
        }).show(getFragmentManager(), null);
    }

    public void resetSaleIfNeeded() {
        // Clears the cart unless LoginState.state is 1; refreshShopCar sets it to 0 before leaving
        // for the sale screen.
        if (LoginState.state != 1) {
            getPresenter().clearCart();
        }
    }

    public void resetState(boolean clearMemberInfos, String uid) {
        // Drops the member, stores the new uid, and empties the list and search field. The server
        // cart is reset only when clearMemberInfos is true. If the setting model reports is_member
        // 0, the member login dialog follows. A null model or any other value goes on to
        // sales-person handling.
        this.memberInfo = null;
        this.uid = uid;
        skuList.clear();
        adapter.notifyDataSetChanged();
        searchEdit.setText("");
        if (clearMemberInfos) {
            getPresenter().resetCart(false);
        }
        ((PosProductReturnActivity) getActivity()).refreshHeaderInfo();
        if (PosSettingHelper.getPosSettingModel() != null && PosSettingHelper.getPosSettingModel().getIs_member() == 0) {//不是会员模式
            ((PosProductReturnActivity) getActivity()).showMemberLoginDialog(true, false);
        } else {
            ((PosProductReturnActivity) getActivity()).proceedWithSalesMan();
        }
    }

    public void onMemberSelected(MemberLoginInfo info, String uid) {
        // A member with a non-empty uid keys the presenter by that uid and queries its cart with
        // true. Otherwise the passed uid is used and the cart is cleared. memberInfo is left
        // unchanged in that branch.
        if (info != null && !TextUtils.isEmpty(info.getUid())) {//选择会员确认
            memberInfo = info;
            getPresenter().setUidAndPosId(memberInfo.getUid(), posId);
            getPresenter().queryShopCar(true);
        } else { // 跳过会员确认
            this.uid = uid;
            getPresenter().setUidAndPosId(this.uid, posId);
            getPresenter().clearCart();
        }
    }

    public void setMemberInfo(MemberLoginInfo memberInfo) {
        // memberInfo must not be null here, because its uid is read at once.
        this.memberInfo = memberInfo;
        getPresenter().setUidAndPosId(this.memberInfo.getUid(), posId);
    }

    public void setPosIdAndCompany(String posId, String companyId) {
        // Only companyId goes to the presenter now; posId is kept locally and passed in later
        // calls.
        this.posId = posId;
        this.companyId = companyId;
        getPresenter().setCompanyId(this.companyId);
    }

    public void setUidAndLoad(String uid, String posId) {
        // The presenter is keyed first, then the activity gets the uid, then the member lookup and
        // the order query run for the same uid.
        getPresenter().setUidAndPosId(uid, posId);
        ((PosProductReturnActivity) getActivity()).setInventedId(uid);
        this.uid = uid;
        loadMemberInfo(null, uid);
        getPresenter().queryOrder(uid, posId);
    }

    public void loadCart(String suspendListBean, String posid) {
        // The suspended key is used as the uid when keying the presenter, and the cart is then
        // queried with false.
        getPresenter().setUidAndPosId(suspendListBean, posid);
        getPresenter().queryShopCar(false);
    }

    public void loadMemberInfo(String suspendListBean, String uid) {
        // Only a MemberQuerySuccess result does anything: its model is wrapped in a
        // MemberInfoEvent and handed to EventBusHelper.register. The second callback ignores its
        // string. This passes the base-class presenter field rather than getPresenter().
        cartHelper.queryMember(suspendListBean, uid,
                presenter,
                new Function1<QueryResult, Unit>() {
                    @Override
                    public Unit invoke(QueryResult result) {
                        if (result instanceof QueryResult.MemberQuerySuccess) {
                            MemberLoginInfo info = ((QueryResult.MemberQuerySuccess) result).getModel();
                            MemberInfoEvent event = new MemberInfoEvent();
                            event.setInfo(info);
                            EventBusHelper.register(event);
                        }
                        return null;
                    }
                },
                new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String craeteLevel) {
                        return null;
                    }
                });
    }

    public void getConfirmOrder() {
        // Runs clearShopCar, which opens the goodsreturn route, inside executeWithLoading with
        // true.
        cartHelper.executeWithLoading(getPresenter(), true, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                clearShopCar();
                return null;
            }
        });
    }

    public ArrayList<SkuListBean> getList() {
        // Returns the live list, so changes made by callers show up in the adapter.
        return skuList;
    }

    public void showSearchDialog() {
        // The entered text arrives through onFailure. It is searched with fromscan true after the
        // inline field is cleared.
        searchDialog = PosSearchDialog.newInstance("赠品发放", "请扫描/输入商品代码/名称",
                new PrintCallback() {
                    @Override
                    public void onFailure(String content) {
                        searchEdit.setText("");
                        searchGoods(content, true);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        searchDialog.show(getActivity().getSupportFragmentManager(), null);
    }

    /**
     * 弹框搜索
     */
    public void searchFromDialog(String text, boolean fromscan) {
        // The scan branch dereferences searchDialog, so showSearchDialog must have created it
        // first. The typed branch sets and then clears the field; the search itself uses the text
        // argument.
        if (fromscan) {// 扫码框搜索
            queryGoods(text, true);
            if (searchDialog.getDialog().isShowing()) {
                searchDialog.dismissAllowingStateLoss();
            }
        } else {
            searchEdit.setText(text);
            queryGoods(text, false);
            searchEdit.setText("");
        }
    }

    public void queryGoods(String text, boolean fromscan) {
        searchGoods(text, fromscan);
    }

    /**
     * Each bind captures the row's SkuListBean in fresh listeners, so recycled holders always act
     * on the row most recently bound to them.
     */
    public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LayoutInflater inflater;

        public GoodsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodsViewHolder(inflater.inflate(R.layout.pos_item_goods_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            SkuListBean bean = skuList.get(position);
            // Whether the per-item discount button is shown comes from the stored "dpzk" flag and
            // is checked again on every bind.
            goodsViewHolder.dpzkView.setVisibility(SpUtil.getBoolean("dpzk", false) ? View.VISIBLE : View.GONE);
            // Spec values are appended with no separator in the key-set order, e.g. values "Red"
            // and "L" give "RedL". A null spec map adds nothing to the title.
            String spec = "";
            if (null != bean.getSpec()) {
                for (String key : bean.getSpec().keySet()) {
                    String value = bean.getSpec().get(key);
                    spec += value;
                }
            }
            goodsViewHolder.titleView.setText(bean.getGoodsName() + spec);
            // Type 1 rows get the gift icon. The else branch clears it so that a recycled holder
            // does not keep it.
            if (bean.getGoodsType() == 1) {//普通赠品
                goodsViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_zenpin_icon, 0, 0, 0);
            } else {
                goodsViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            goodsViewHolder.barCodeView.setText("条形码:" + bean.getBaseBarCode() + "  ·  营业员:" + bean.getTrademanName());
            goodsViewHolder.priceView.setText(MoneyFormatter.format(bean.getSalePrice()));
            goodsViewHolder.discountView.setText(MoneyFormatter.format(bean.getLineRebate4Show()));
            goodsViewHolder.amountView.setText(MoneyFormatter.format(bean.getShouldPay()));
            goodsViewHolder.valueView.setText(bean.getSaleAmount() + "");
            // The edit icon is hidden when revisePrice prints as "0", the same case in which the
            // price listener returns early.
            goodsViewHolder.editIcon.setVisibility(TextUtils.equals("0", bean.getRevisePrice() + "") ? View.GONE : View.VISIBLE);
            goodsViewHolder.addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A reviseNum of 0 blocks the change. Otherwise the new count is saleAmount +
                    // 1 here and saleAmount - 1 in the subtract listener, with no lower bound, so
                    // a count of 1 sends 0 to returnSku.
                    if (bean.getReviseNum() == 0) {
                        showToast("商品数量无法修改");
                        return;
                    } else {
                        int amount = bean.getSaleAmount();
                        returnSku(bean, amount + 1);
                    }
                }
            });
            goodsViewHolder.subtractIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getReviseNum() == 0) {
                        showToast("商品数量无法修改");
                        return;
                    } else {
                        int amount = bean.getSaleAmount();
                        returnSku(bean, amount - 1);
                    }
                }
            });
            goodsViewHolder.valueView.setOnClickListener(new QuantityClickListener(this, bean));
            goodsViewHolder.dpzkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gift rows and rows with revisePrice 1 are refused. The dialog gets mode 1
                    // when handRebateType is 3 and 0 otherwise. For meterageType 2 the base is
                    // shouldPay; for other types it is sale price times quantity, e.g. 12.5 and 3
                    // give 37.5.
                    if (bean.getGoodsType() == 1) {
                        showToast("赠品不可以调整折扣");
                        return;
                    }
                    if (bean.getRevisePrice() == 1) {
                        showToast("类别码商品不支持单品折扣");
                        return;
                    }
                    PosDiscountDialog dialog = PosDiscountDialog.newInstance(context,
                            bean.getHandRebateType() == 3 ? 1 : 0, bean.getHandRebate() + "",
                            0, bean.getMeterageType() == 2 ? bean.getShouldPay() + "" : bean.getSalePrice() * bean.getSaleAmount() + "",
                            integralProcessMethod, 0
                            , new PosDiscountDialog.OnDiscountListener() {
                                @Override
                                public void onDiscount(int type, String koulv, boolean fullPrice, String reason, String receiptManager, String txt) {
                                    // The rate is written onto the bean before the presenter call,
                                    // so changeDiscount receives the updated row.
                                    bean.setKoulv(koulv);
                                    getPresenter().changeDiscount(type, fullPrice, bean, reason, receiptManager);
                                }
                            });
                    dialog.show(getFragmentManager(), null);
                }
            });

            View.OnClickListener priceClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with revisePrice 0 cannot be repriced. The input is bounded by the
                    // stored MAXBILLMONEY and 1, and the entered text, which arrives through
                    // onFailure, is parsed by MoneyFormatter and sent with the row's sequence.
                    if (bean.getRevisePrice() == 0) return;
                    PosInputDialog.newInstance("请输入价格",
                            "请输入商品单价", "point",
                            new PriceRange(SpUtil.getInt("MAXBILLMONEY"), 1),
                            new PrintCallback() {
                                @Override
                                public void onFailure(String newPrice) {
                                    getPresenter().changePrice(bean.getSequence() + "", MoneyFormatter.parse(newPrice));
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show(getFragmentManager(), null);
                }
            };
            // The price text and the edit icon share one listener, so both open the same dialog.
            goodsViewHolder.priceView.setOnClickListener(priceClickListener);
            goodsViewHolder.editIcon.setOnClickListener(priceClickListener);
            goodsViewHolder.barCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a salesInfo is chosen, the row gets its code and name, the presenter is
                    // told, the dialog closes, and the choice is saved as "sale_code_1" and
                    // "sale_man_1", the key isShowSaleManDialog checks. A null salesInfo only
                    // toasts the returned text.
                    saleManDialog = PosSaleManDialog.newInstance("营业员",
                            "请输入营业员工号/手机号", "text", PosNormalReturnFragment.this, PosNormalReturnFragment.this,
                            new PosSaleManDialog.OnSaleManListener() {
                                @Override
                                public void onDismiss(DialogFragment fragment) {
                                    saleManDialog.dismissAllowingStateLoss();
                                }

                                @Override
                                public void onSelect(DialogFragment fragment, SalesInfo salesInfo, String sale_man) {
                                    if (salesInfo != null) {
                                        bean.setTrademanId(salesInfo.getCode());
                                        bean.setTrademanName(salesInfo.getName());
                                        getPresenter().changeSaleMan(bean);
                                        saleManDialog.dismissAllowingStateLoss();
                                        SpUtil.putString("sale_code_" + 1, salesInfo.getCode());
                                        SpUtil.putString("sale_man_" + 1, salesInfo.getName());
                                    } else {
                                        showToast(sale_man);
                                    }
                                }
                            });
                    saleManDialog.show(getFragmentManager(), null);
                }
            });
            goodsViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm deletes by sequence. Cancel closes the swiped DelView so that the
                    // row slides back.
                    ConfirmCallback callback = new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            getPresenter().deleteGoods(bean.getSequence() + "");
                        }

                        @Override
                        public void onCancel() {
                            goodsViewHolder.delView.close();
                        }
                    };
                    showFragmentDialog(BaseConfirmDialog.newConfirmDialog("删除商品", "确认删除商品", false, callback));
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return skuList == null ? 0 : skuList.size();
        }

        public class GoodsViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView barCodeView;
            public TextView priceView;
            public TextView discountView;
            public TextView dpzkView;
            public TextView amountView;
            public TextView valueView;
            public ImageView editIcon;
            public ImageView addIcon;
            public ImageView subtractIcon;
            public TextView deleteView;
            public DelView delView;

            public GoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                delView = itemView.findViewById(R.id.del_view);
                titleView = itemView.findViewById(R.id.tv_title);
                barCodeView = itemView.findViewById(R.id.tv_bar_code_sale_man);
                priceView = itemView.findViewById(R.id.tv_price);
                discountView = itemView.findViewById(R.id.tv_discount);
                dpzkView = itemView.findViewById(R.id.tv_dpzk);
                editIcon = itemView.findViewById(R.id.iv_show_edit);
                amountView = itemView.findViewById(R.id.tv_amount);
                addIcon = itemView.findViewById(R.id.iv_add);
                valueView = itemView.findViewById(R.id.tv_value);
                subtractIcon = itemView.findViewById(R.id.iv_subtract);
                deleteView = itemView.findViewById(R.id.tv_del);
            }
        }

        /**
         * Opens the quantity dialog for one row, bounded by 0 and the in-memory maxBillAmount
         * instead of the SpUtil copy. Rows with reviseNum 0 are refused first.
         */
        public class QuantityClickListener implements View.OnClickListener {
            public final GoodsAdapter adapter;
            public final SkuListBean sku;

            public QuantityClickListener(GoodsAdapter adapter, SkuListBean sku) {
                this.adapter = adapter;
                this.sku = sku;
            }

            @Override
            public void onClick(View v) {
                if (sku.getReviseNum() == 0) {
                    showToast("商品数量无法修改");
                    return;
                }
                PosInputDialog.newInstance("退货数量",
                        "请输入退货数量",
                        "number",
                        new NumberRange(0, maxBillAmount),
                        new QuantityInputCallback(this)).show(getActivity().getSupportFragmentManager(), null);
            }

            public class QuantityInputCallback implements PrintCallback {
                public final QuantityClickListener listener;

                public QuantityInputCallback(QuantityClickListener listener) {
                    this.listener = listener;
                }

                @Override
                public void onFailure(String content) {
                    // Empty input and the exact text "0" are ignored. Other text is parsed with
                    // Integer.valueOf, e.g. "5" calls returnSku(sku, 5), while "00" passes the
                    // check and sends 0.
                    if (!TextUtils.isEmpty(content) && !TextUtils.equals("0", content)) {
                        returnSku(sku, Integer.valueOf(content));
                    }
                }

                @Override
                public void onCancel() {
                }
            }
        }

    }

    /**
     * A row counts as batch-controlled when its validType is 1 or any child's validTypeX is 1.
     * Batch rows with children open the multi-batch screen, batch rows without children open the
     * single-batch screen, and every other row gets updateReturnNum directly with an empty batch
     * string.
     */
    private void returnSku(SkuListBean bean, int amount) {//数量输入
        boolean isBatch = false;
        if (1 == bean.getValidType()) {
            isBatch = true;
        } else {
            //套装
            if (bean.getChildInfo() != null && bean.getChildInfo().size() > 0) {
                // The loop does not stop at the first match, but the result is the same.
                for (SkuListBean.ChildInfoBean childCheck : bean.getChildInfo()) {
                    if (childCheck.getValidTypeX() == 1) {//子商品含有需批控商品
                        isBatch = true;
                    }
                }
            }
        }
        if (isBatch) {
            if (bean.getChildInfo() != null && bean.getChildInfo().size() > 0) {//组合，多批次
                // Each child becomes a VecBindPoBean carrying its code, title, count, batch flag
                // and raw batch info, plus a parsed AddBatchInfo list when batch info exists.
                QueryGoodsResponse.ResultBean.ProductsBean.RowsBean productsBean = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
                List<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean> vecBindPo = new ArrayList<>();
                for (SkuListBean.ChildInfoBean price : bean.getChildInfo()) {
                    QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean powe = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean();
                    powe.setErpCodeX(price.getGoodsCodeX());
                    powe.setSkuTitleX(price.getGoodsNameX());
                    powe.setCount(price.getAmount());
                    powe.setIslotcontrolX(price.getValidTypeX());
                    powe.setChildInfo(price.getBatchInfoX());
                    if (price.getBatchInfoX() != null && !price.getBatchInfoX().isEmpty()) {
                        ArrayList<AddBatchInfo> list = new ArrayList<>();
                        for (SkuListBean.ChildInfoBean.BatchInfoBean batchInfoBean : price.getBatchInfoX()) {
                            AddBatchInfo batchInfo = new AddBatchInfo();
                            // A batch number that splits into exactly three comma-separated parts
                            // becomes number, start time and end time, e.g. "A,x,y" gives A, x and
                            // y. Any other shape, such as "A,x", is kept whole as the batch
                            // number.
                            String[] split = batchInfoBean.getBatchNo().split(",");
                            if (split.length == 3) {
                                batchInfo.setBatchNo(split[0]);
                                batchInfo.setStartTime(split[1]);
                                batchInfo.setEndTime(split[2]);
                            } else {
                                batchInfo.setBatchNo(batchInfoBean.getBatchNo());
                            }
                            batchInfo.setNumber(batchInfoBean.getNum());
                            list.add(batchInfo);
                        }
                        powe.setAddBatchInfoList(list);
                    }
                    vecBindPo.add(powe);
                }
                productsBean.setVecBindPo(vecBindPo);
                productsBean.setSkuTitle(bean.getGoodsName());
                // The requested amount is sent both as the number text and as returnNum, together
                // with the row sequence and "addorchange" 1.
                productsBean.setNumber(amount + "");
                productsBean.setReturnNum(amount);
                productsBean.setSequence(bean.getSequence() + "");
                Router.getInstance().build("normalreturnchoicemultiplebatch").withSerializable("info", productsBean)
                        .withInt("addorchange", 1).navigation(context);
            } else {//批商品，单品
                QueryGoodsResponse.ResultBean.ProductsBean.RowsBean info = new QueryGoodsResponse.ResultBean.ProductsBean.RowsBean();
                info.setSkuTitle(bean.getGoodsName());
                info.setErpCode(bean.getGoodsCode());
                info.setSkuType(bean.getGoodsType());
                info.setBatchInfo(bean.getBatchInfo());
                // On this single-batch path the number is the row's current saleAmount, and the
                // amount argument is not passed to the screen.
                info.setNumber(bean.getSaleAmount() + "");
                info.setSequence(bean.getSequence() + "");
                if (bean.getBatchInfo() != null && !bean.getBatchInfo().isEmpty()) {
                    ArrayList<AddBatchInfo> list = new ArrayList<>();
                    for (SkuListBean.ChildInfoBean.BatchInfoBean batchInfoBean : bean.getBatchInfo()) {
                        AddBatchInfo batchInfo = new AddBatchInfo();
                        String[] split = batchInfoBean.getBatchNo().split(",");
                        if (split.length == 3) {
                            batchInfo.setBatchNo(split[0]);
                            batchInfo.setStartTime(split[1]);
                            batchInfo.setEndTime(split[2]);
                        } else {
                            batchInfo.setBatchNo(batchInfoBean.getBatchNo());
                        }
                        batchInfo.setNumber(batchInfoBean.getNum());
                        list.add(batchInfo);
                    }
                    info.setAddBatchInfoList(list);
                }
                Router.getInstance().build("normalreturnchoicesinglebatch").withSerializable("info", info)
                        .withInt("addorchange", 1).navigation(context);
            }

        } else {
            //不是批控商品直接修改数量
            getPresenter().updateReturnNum(bean.getSequence() + "", amount, "");
        }
    }
}
