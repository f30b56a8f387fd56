/*
 * Handles returns against an earlier order. A code typed, searched or scanned goes through
 * performSearch to the presenter's queryCanAfterSale. onCanAfterSaleLoaded keeps the uid and the
 * first deal's code, then routes to product choice with that deal's items. Chosen products arrive
 * as an AfterSaleEvent, are appended to productList and are drawn by ReturnAdapter.
 * getConfirmOrder turns productList into amount-in-cents requests for createAfterSale, and
 * onOrderCreated routes on with the stored ids. onActivityCreated must run before any search,
 * because it creates the adapter and layoutManager.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseFragment;
import com.quarinex.pos.R;
import com.quarinex.pos.activity.PosProductReturnActivity;
import com.quarinex.pos.event.AfterSaleEvent;
import com.quarinex.pos.event.MemberInfoEvent;
import com.quarinex.pos.model.AddBatchInfo;
import com.quarinex.pos.model.AfterSaleDealInfo;
import com.quarinex.pos.model.AfterSaleProductInfo;
import com.quarinex.pos.model.BatchInfo;
import com.quarinex.pos.model.CanAfterSaleDealInfo;
import com.quarinex.pos.model.CanAfterSaleListResponse;
import com.quarinex.pos.model.CreatAfterSaleRequestList;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.presenter.PosOrderReturnContract;
import com.quarinex.pos.presenter.PosOrderReturnPresenter;
import com.quarinex.pos.view.DelView;
import com.quarinex.router.Router;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import app.event.EventBusHelper;
import util.money.MoneyFormatter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import member.QueryResult;
import member.MemberQueryHelper;

import amount.DecimalAmount;

public class PosOrderReturnFragment extends BSBaseFragment<PosOrderReturnContract.View, PosOrderReturnPresenter> implements PosOrderReturnContract.View {
    /**
     * Created in onActivityCreated. Methods that notify it, such as onCanAfterSaleLoaded and
     * resetState, need that to have happened first.
     */
    private ReturnAdapter adapter;

    @BindView(R.id.rv_content)
    RecyclerView recyclerView;

    @BindView(R.id.scan)
    ImageView scan;

    @BindView(R.id.search)
    TextView search;

    @BindView(R.id.search_edit)
    EditText searchEdit;

    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    /**
     * performSearch reads its child count to decide whether the query runs with the loading
     * wrapper.
     */
    private LinearLayoutManager layoutManager;
    //发起接口参数
    private String uid;
    /**
     * Set from the first deal in onCanAfterSaleLoaded and sent with uid to createAfterSale. It
     * keeps its old value when a later response has no usable deal.
     */
    private String dealCode;
    private ArrayList<CanAfterSaleDealInfo> dealList = new ArrayList<>();
    /**
     * Shared with ReturnAdapter, which reads it directly. It grows with each AfterSaleEvent and is
     * emptied on every new query result and by resetState.
     */
    private ArrayList<AfterSaleProductInfo> productList = new ArrayList<>();
    private MemberQueryHelper requestHelper = new MemberQueryHelper();//请求帮助类
    /**
     * posId and companyId come only from setPosInfo and stay null until it is called.
     */
    private String posId;
    private String companyId;
    /**
     * The code last searched from the input box or a scan. It is forwarded as "original" when the
     * order is created; searchOrder does not update it.
     */
    private String originalCode;
    /**
     * The latest event received, passed on whole in the goods-return bundle.
     */
    private AfterSaleEvent afterSaleEvent;

    /**
     * Entry point for callers outside the fragment. It searches with the given code but, unlike
     * the UI paths, leaves originalCode and the input box untouched.
     */
    public void searchOrder(String code){
        performSearch(code);
    }

    public void setPosInfo(String posId, String companyId){
        this.posId = posId;
        this.companyId = companyId;
    }

    /**
     * The product list is cleared and uid is replaced before any check, so even a response with no
     * deals empties the screen. Only the first deal is used, and navigation happens only when it
     * has at least one item.
     */
    @Override
    public void onCanAfterSaleLoaded(CanAfterSaleListResponse canAfterSaleListResponse) {
        productList.clear();
        adapter.notifyDataSetChanged();
        uid = canAfterSaleListResponse.getUid();
        if (null == canAfterSaleListResponse.getDealList() || canAfterSaleListResponse.getDealList().isEmpty()){
            return;
        }
        dealList = canAfterSaleListResponse.getDealList();
        if (null == dealList.get(0).getItemList() || dealList.get(0).getItemList().isEmpty()){
            return;
        }
        dealCode = dealList.get(0).getDealCode();

        // The force-fund flag is read from the host activity through a cast, so this fragment must
        // be hosted by PosProductReturnActivity.
        Router.getInstance()
                .build("orderreturnchoiceproduct")
                .withBoolean("is_all_after_sale",dealList.get(0).isAllAfterSale())
                .withString("all_after_sale_reason",dealList.get(0).getAllAfterSaleReason())
                .withSerializable("list",dealList.get(0).getItemList())
                .withString("uid",canAfterSaleListResponse.getUid())
                .withString("orderid",canAfterSaleListResponse.getbDealCode())
                .withBoolean("back_cash_is_force_fund", ((PosProductReturnActivity)getActivity()).ready)
                .navigation(context);
    }

    @Override
    public void onDealListLoaded(ArrayList<AfterSaleDealInfo> deals) {

    }

    @Override
    public void onDealLoadFailed(String error) {

    }

    /**
     * The input is cleared so the next scan or entry starts from an empty box.
     */
    @Override
    public void onOrderQueryFailed(String msg) {
        searchEdit.setText("");
        showToast(msg);
    }


    @Override
    public void onOrderError(String error) {
        showToast(error);
    }

    /**
     * Builds one request per returned product. For a partial return the paid total is shared per
     * unit. Example: paid 1000 cents for 3 units, returning 2 gives 1000/3 rounded half up = 333,
     * times 2 = 666. When every unit is returned the full 1000 is sent as it stands, because 333×3
     * would lose a cent.
     */
    public void getConfirmOrder(){
        ArrayList<CreatAfterSaleRequestList> list = new ArrayList<>();
        for(AfterSaleProductInfo temp: productList){
            CreatAfterSaleRequestList request = new CreatAfterSaleRequestList();
            request.setRefundNum(temp.getReturnNum());
            BigDecimal tp = new DecimalAmount(temp.getTradeTotalPayment());
            BigDecimal tn = new DecimalAmount(temp.getTradeNum());
            DecimalAmount rn = new DecimalAmount(temp.getReturnNum());
            int itemTotalPayment;
            if(tn.compareTo(rn) == 0) {
                itemTotalPayment = tp.intValue();
            } else {
                itemTotalPayment = tp.divide(tn,0, BigDecimal.ROUND_HALF_UP).multiply(rn).intValue(); // 分不能有小数
            }
            request.setTotalPayment(itemTotalPayment);

            // Bundle items send bindId and bindSeq, and their amount is split across the
            // sub-items. Plain items send their own trade id instead.
            if (null != temp.getSubItemList() && !temp.getSubItemList().isEmpty()) {
                request.setBindId(temp.getBindId());
                request.setBindSeq(temp.getBindSeq());
                ArrayList<CreatAfterSaleRequestList.RequestSubmitInfo> subInfos = new ArrayList<>();
                // Running sum of the shares given to earlier sub-items. The entry at the last
                // index takes itemTotalPayment minus this sum, so rounding slack lands there.
                // Example: total 666, first share 166, last gets 500.
                int last = 0;
                for (int i = 0; i < temp.getSubItemList().size(); i++) {
                    AfterSaleProductInfo.SubItemInfo subInfo = temp.getSubItemList().get(i);
                    if (subInfo == null) {
                        continue;
                    }
                    CreatAfterSaleRequestList.RequestSubmitInfo submitInfo = new CreatAfterSaleRequestList.RequestSubmitInfo();
                    submitInfo.setTradeId(Long.valueOf(subInfo.getTradeId()));
                    submitInfo.setRefundNum(subInfo.getReturnNum());
                    if (i == temp.getSubItemList().size() - 1) {
                        submitInfo.setTotalPayment(itemTotalPayment - last);
                    } else {
                        // Earlier shares are rounded down so the remainder for the last entry is
                        // never reduced by rounding up. Example: 1 of 3 units at 500 cents gives
                        // 500/3 = 166.
                        int curTotal = new BigDecimal(subInfo.getReturnNum())
                                .multiply(new BigDecimal(subInfo.getTradeTotalPayment()))
                                .divide(new BigDecimal(subInfo.getTradeNum()), 0, RoundingMode.DOWN).intValue();
                        submitInfo.setTotalPayment(curTotal);
                        last += curTotal;
                    }
                    ArrayList<BatchInfo> batchInfos = new ArrayList<>();
                    for(AddBatchInfo addInfo: subInfo.getAddBatchInfoList()){
                        BatchInfo batch = new BatchInfo();
                        // Each batch is sent as batch number, start time and end time joined by
                        // commas in that order.
                        String batchStr = addInfo.getBatchNo() + "," + addInfo.getStartTime() + "," + addInfo.getEndTime();
                        batch.setBatchNo(batchStr);
                        batch.setNumber(addInfo.getNumber());
                        batchInfos.add(batch);
                    }
                    submitInfo.setItemBatchInfo(batchInfos);
                    subInfos.add(submitInfo);
                }
                request.setSubItemList(subInfos);
            } else {
                request.setTradeId(temp.getTradeId());
                // Batch entries are attached only when the item reports batch info; they are built
                // from its add-batch list in the same comma-joined form.
                if (null != temp.getItemBatchInfo() && !temp.getItemBatchInfo().isEmpty()) {
                    ArrayList<BatchInfo> batchInfos = new ArrayList<>();
                    for(AddBatchInfo addInfo: temp.getAddBatchInfoList()){
                        BatchInfo batch = new BatchInfo();
                        String batchStr = addInfo.getBatchNo() + "," + addInfo.getStartTime() + "," + addInfo.getEndTime();
                        batch.setBatchNo(batchStr);
                        batch.setNumber(addInfo.getNumber());
                        batchInfos.add(batch);
                    }
                    request.setItemBatchInfo(batchInfos);
                }
            }
            list.add(request);
        }
        // Uses uid and dealCode from the last onCanAfterSaleLoaded and posId from setPosInfo, so
        // both must have run first.
        getPresenter().createAfterSale(uid, dealCode, list, posId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pos_fragment_return;
    }

    /**
     * Returns the live list that the adapter reads. Changes made through it are not shown until
     * the adapter is notified.
     */
    public ArrayList<AfterSaleProductInfo> getList(){
        return productList;
    }

    public void resetState() {
        productList.clear();
        adapter.notifyDataSetChanged();
        searchEdit.setText("");
    }

    @Override
    public PosOrderReturnPresenter createPresenter() {
        return new PosOrderReturnPresenter();
    }

    /**
     * On success, the member model is wrapped in a MemberInfoEvent and handed to
     * EventBusHelper.register. Failure messages are ignored. Both callbacks return null for
     * Kotlin's Unit.
     */
    @Override
    public void queryMemberInfo(String inputMessage) {
        requestHelper.queryMember(null, inputMessage, this.presenter, new Function1<QueryResult, Unit>() {
            @Override
            public Unit invoke(QueryResult queryResult) {
                if (queryResult instanceof QueryResult.MemberQuerySuccess) {
                    MemberLoginInfo data = ((QueryResult.MemberQuerySuccess) queryResult).getModel();
                    MemberInfoEvent event = new MemberInfoEvent();
                    event.setInfo(data);
                    EventBusHelper.register(event);
                }
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                return null;
            }
        });
    }

    @Override
    public void onCreateError(String error) {
        showToast(error);
    }

    @Override
    public void onOrderCreated(String id) {
        showToast("订单创建成功");

        // Bundle keys are those the goods-return route reads. uid, posId, originalCode, companyId
        // and afterSaleEvent may be null if their setters never ran.
        Bundle bundle = new Bundle();
        bundle.putString("newOrderId", id);
        bundle.putString("uid", uid);
        bundle.putString("posid", posId);
        bundle.putString("original", originalCode);
        bundle.putString("companyid", companyId);
        bundle.putSerializable("afterSaleEvent", afterSaleEvent);

        Router.getInstance()
                .build("goodsreturn")
                .with(bundle)
                .navigation(context);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment itself is posted as a sticky event; onDestroy removes it again.
        EventBusHelper.postSticky(this);
        searchEdit.setHint("请扫描/输入单号");

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only a non-null key event for the ENTER key going down triggers a search. Editor
                // actions sent without a key event return false and fall through to default
                // handling.
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    performSearch(searchEdit.getText().toString());
                    // The text is read again before it is cleared; swapping these two lines would
                    // store an empty originalCode.
                    originalCode = searchEdit.getText().toString();
                    searchEdit.setText("");
                    return true;
                }
                return false;
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch(searchEdit.getText().toString());
                originalCode = searchEdit.getText().toString();
                searchEdit.setText("");
            }
        });

        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared scan screen with callback name "query".
                Router.getInstance().build("commonscan").withString("callbackName", "query").navigation(context);
            }
        });

        adapter = new ReturnAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * An empty code is still sent to the presenter. The loading wrapper is used only while the
     * list shows no rows.
     */
    private void performSearch(final String code) {
        // getChildCount counts attached row views, not items in productList.
        if (layoutManager.getChildCount() == 0) {
            requestHelper.executeWithLoading(getPresenter(), false, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    getPresenter().queryCanAfterSale(code);
                    return null;
                }
            });
        } else {
            getPresenter().queryCanAfterSale(code);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
    }

    /**
     * Each event is appended rather than replacing the list, so repeated events add their products
     * again. A null event or null list is ignored.
     */
    public void onEventMainThread(AfterSaleEvent event) {
        if (event == null || event.getList() == null) {
            return;
        }
        afterSaleEvent = event;
        productList.addAll(event.getList());
        adapter.notifyDataSetChanged();
    }


    /*
    扫码回调
     */
    public void setScanResult(String result) {
        searchEdit.setText(result);
        performSearch(searchEdit.getText().toString());
        originalCode = searchEdit.getText().toString();
        searchEdit.setText("");
    }

    @Override
    public void onOrderCancelled() {
        showToast("订单取消成功");
    }

    /**
     * An inner class reading the fragment's productList, so row count and content always follow
     * that list.
     */
    class ReturnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;

        ReturnAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return productList == null ? 0 : productList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReturnItemHolder viewHolder = (ReturnItemHolder) holder;
            // The row's DelView is turned off here, so rows in this list cannot be deleted from
            // it.
            viewHolder.getDelView().setEnable(false);
            AfterSaleProductInfo model = productList.get(position);

            BigDecimal tp = new DecimalAmount(model.getTradeTotalPayment());
            DecimalAmount tn = new DecimalAmount(model.getTradeNum());
            BigDecimal rn = new DecimalAmount(model.getReturnNum());

            // Same per-unit rounding as getConfirmOrder, so the shown amount for a partial return
            // matches what is sent.
            BigDecimal totalPayment = tp.divide(tn, 0, BigDecimal.ROUND_HALF_UP).multiply(rn);
            viewHolder.getTitle().setText(model.getItemTitle());
            viewHolder.getBarCode().setText("条形码:" + model.getProductCode());
            viewHolder.getSalesman().setText("营业员:" + (TextUtils.isEmpty(model.getShopAssistantName()) ? "" : model.getShopAssistantName()));
            // A full return shows the paid total unchanged, matching the full-return branch in
            // getConfirmOrder.
            if(rn.compareTo(tn) == 0) {
                viewHolder.getAmount().setText("¥" + MoneyFormatter.format(tp.toString()));
            } else {
                viewHolder.getAmount().setText("¥" + MoneyFormatter.format(totalPayment.toString()));
            }

            viewHolder.getNumber().setText("x" + model.getReturnNum());
            viewHolder.getPrice().setText("¥" + MoneyFormatter.formatPrice(model.getItemSoldPrice()));
            // Discount is sold price times return count minus the computed total, formatted as
            // cents. Example: price 400, 2 returned gives 800, minus 666 = 134.
            BigDecimal soldPrice = new DecimalAmount(model.getItemSoldPrice()).multiply(rn);
            BigDecimal c = soldPrice.subtract(totalPayment);
            viewHolder.getDiscount().setText("¥" + MoneyFormatter.formatCents(c.intValue()));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.pos_item_goods_list2, parent, false);
            ReturnItemHolder viewHolder = new ReturnItemHolder(v);
            return viewHolder;
        }
    }

    /**
     * Holds the row views of pos_item_goods_list2, looked up once per holder so binding does not
     * search the layout again.
     */
    class ReturnItemHolder extends RecyclerView.ViewHolder {
        DelView delView;
        TextView title;
        TextView barCode;
        TextView salesman;
        TextView amount;
        TextView number;
        TextView price;
        TextView discount;
        TextView deleteText;

        ReturnItemHolder(@NonNull View itemView) {
            super(itemView);
            delView = itemView.findViewById(R.id.del_view);
            title = itemView.findViewById(R.id.tv_title);
            barCode = itemView.findViewById(R.id.tv_bar_code);
            salesman = itemView.findViewById(R.id.tv_sale_man);
            number = itemView.findViewById(R.id.tv_number);
            price = itemView.findViewById(R.id.tv_price);
            discount = itemView.findViewById(R.id.tv_discount);
            amount = itemView.findViewById(R.id.tv_amount);
            deleteText = itemView.findViewById(R.id.tv_del);
        }

        public DelView getDelView() {
            return delView;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getBarCode() {
            return barCode;
        }

        public TextView getSalesman() {
            return salesman;
        }

        public TextView getAmount() {
            return amount;
        }

        public TextView getNumber() {
            return number;
        }

        public TextView getPrice() {
            return price;
        }

        public TextView getDiscount() {
            return discount;
        }
    }

}
