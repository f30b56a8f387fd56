/*
 * Holds the combination from the Intent and edits its bound goods in place. Each goods' batch list
 * lives on its VecBindPoBean and is filled from the results of the "normalreturnsettingbatch"
 * screen. On start it asks the presenter for the batch rule of each bound goods. The answers pile
 * up in batchInfos and are looked up by goods code when a setting screen opens. The outer list
 * shows one row per bound goods, and each row nests an AddedBatchAdapter for that goods' batches.
 */
package com.quarinex.pos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.event.NormalReturnEvent;
import com.quarinex.pos.model.AddBatchInfo;
import com.quarinex.pos.model.QueryBatchInfoResponse;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.presenter.PosNormalReturnSettingBatchContract;
import com.quarinex.pos.presenter.PosNormalReturnSettingBatchPresenter;
import com.quarinex.router.Router;

import app.adapter.BaseListAdapter;
import app.event.EventBusHelper;
import route.Route;
import titlebar.TitleBarHelper;
import statusbar.StatusBarHelper;

import java.util.ArrayList;

/**
 * Batches of a combination's goods in a return without its order: "info" (a RowsBean) has one
 * row per bound goods (vecBindPo), each with its return count; its batches are added or changed
 * on "normalreturnsettingbatch" against that goods' batch rule. Confirm checks that each goods'
 * batches add up to its count and posts the combination back in a NormalReturnEvent whose type
 * follows "addorchange" (0 add 5, 1 change the cart line 6, 2 the choice list 8, or 9 for a gift).
 */
@Route(path = "normalreturnchoicemultiplebatch")
public class PosNormalReturnChoiceMultipleBatchActivity extends BSBaseActivity<PosNormalReturnSettingBatchContract.View, PosNormalReturnSettingBatchPresenter> implements PosNormalReturnSettingBatchContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R2.id.comfirm)
    public TextView comfirm;

    /**
     * The combination from the "info" extra; confirm marks it and posts this same object.
     */
    public QueryGoodsResponse.ResultBean.ProductsBean.RowsBean product;

    /**
     * Batch rules from every answered query, in arrival order. Lookups go by goods code, so the
     * order does not matter.
     */
    public ArrayList<QueryBatchInfoResponse.QueryBatchInfo> batchInfos = new ArrayList<>();

    public SubItemAdapter adapter;

    public boolean zenPin;

    /**
     * The "addorchange" extra, 0 when absent.
     */
    public int changeType;

    @Override
    public int getLayoutId() {
        return R.layout.pos_list_commit_activity;
    }

    @Override
    public PosNormalReturnSettingBatchPresenter createPresenter() {
        return new PosNormalReturnSettingBatchPresenter();
    }

    /**
     * pos is a row of the outer list, which is also the index into vecBindPo.
     */
    private QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean subItem(int pos) {
        return product.getVecBindPo().get(pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. The only screen started here uses 100, and its result
        // names the goods row under "pos", 0 if absent.
        if (data != null && resultCode == RESULT_OK) {
            AddBatchInfo batchInfo = (AddBatchInfo) data.getSerializableExtra("batchinfo");
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean info = subItem(data.getIntExtra("pos", 0));
            // A goods with no batches yet gets an empty list first, so putBatch is never handed
            // null.
            if (info.getAddBatchInfoList() == null) {
                info.setAddBatchInfoList(new ArrayList<AddBatchInfo>());
            }
            PosOrderReturnChoiceSingleBatchActivity.putBatch(info.getAddBatchInfoList(), batchInfo);
            // Redraws every row, which rebuilds each nested batch list.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarBackground(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setTitle(titleBarLayout, this, "选择效期");
        product = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) getIntent().getSerializableExtra("info");
        zenPin = getIntent().getBooleanExtra("isZenPin", false);
        changeType = getIntent().getIntExtra("addorchange", 0);
        // One query per bound goods, by its erp code. Until a goods' answer arrives, findBatchInfo
        // returns null for it.
        for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean bindPo : product.getVecBindPo()) {
            getPresenter().queryBatchByGoods(bindPo.getErpCodeX());
        }
        adapter = new SubItemAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chosen means some goods has batches; missing means a lot-controlled goods with a
                // non-zero return count has none.
                boolean chosen = false;
                boolean missing = false;
                for (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean bindPo : product.getVecBindPo()) {
                    if (bindPo.getAddBatchInfoList() == null || bindPo.getAddBatchInfoList().isEmpty()) {
                        missing |= bindPo.getIslotcontrolX() == 1 && bindPo.getReturnNum() != 0;
                        continue;
                    }
                    // Sums the batch counts of this goods. Batches of 1 and 2 for a return count
                    // of 3 pass, while 1 and 1 stop the confirm.
                    int number = 0;
                    for (AddBatchInfo batchInfo : bindPo.getAddBatchInfoList()) {
                        number += batchInfo.getNumber();
                    }
                    if (number != bindPo.getReturnNum()) {
                        showToast("各批号数量之和必须等于子商品总数量");
                        return;
                    }
                    // Reached only when this goods' counts match.
                    chosen = true;
                }
                // Batches on some goods but none on a lot-controlled one block the confirm. With
                // no batches anywhere, the check is skipped and the combination goes back
                // unmarked.
                if (chosen && missing) {
                    showToast("各批号数量之和必须等于子商品总数量");
                    return;
                }
                // Marked chosen only if at least one goods has batches.
                product.setSelect(chosen);
                NormalReturnEvent event = new NormalReturnEvent();
                event.setObject(product);
                // zenPin only counts when changeType is neither 0 nor 1, so a gift with changeType
                // 0 still posts type 5.
                event.setType(changeType == 0 ? 5 : changeType == 1 ? 6 : zenPin ? 9 : 8);
                EventBusHelper.post(event);
                closeView();
            }
        });
    }

    @Override
    public void showBatchList(ArrayList<QueryBatchInfoResponse.QueryBatchInfo> result) {
        // Appends, since each bound goods' query answers separately.
        batchInfos.addAll(result);
    }

    @Override
    public void showBatchError(String message) {
        showToast(message);
    }

    /** The batch rule of a bound goods, or null while none came. */
    private QueryBatchInfoResponse.QueryBatchInfo findBatchInfo(String goodsCode) {
        for (QueryBatchInfoResponse.QueryBatchInfo info : batchInfos) {
            if (TextUtils.equals(info.getGoodsCode(), goodsCode)) {
                return info;
            }
        }
        return null;
    }

    private void openSettingBatch(int pos, AddBatchInfo batchInfo) {
        // batchInfo is null for a new batch and is the tapped one for an edit. The rule sent is
        // the one found for this row's goods, which is null while its query is pending. The result
        // comes back with request code 100.
        Router.getInstance().build("normalreturnsettingbatch").withInt("pos", pos).withSerializable("batchinfo", batchInfo)
                .withSerializable("querybatchinfo", findBatchInfo(subItem(pos).getErpCodeX()))
                .navigation(this, 100);
    }

    public class SubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public SubItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Rows reuse BatchHolder from PosOrderReturnChoiceSingleBatchActivity, which holds the
            // title, the count, the add button and the nested list.
            return new PosOrderReturnChoiceSingleBatchActivity.BatchHolder(inflater.inflate(R.layout.pos_item_choice_batch_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
            PosOrderReturnChoiceSingleBatchActivity.BatchHolder holder = (PosOrderReturnChoiceSingleBatchActivity.BatchHolder) viewHolder;
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean bindPo = subItem(pos);
            holder.titleView.setText(bindPo.getSkuTitleX());
            holder.numberView.setText("数量: " + bindPo.getReturnNum());
            holder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSettingBatch(pos, null);
                }
            });
            // A fresh nested adapter is made on each bind, tied to this row's position so its
            // edits return to the same goods.
            if (bindPo.getAddBatchInfoList() != null && !bindPo.getAddBatchInfoList().isEmpty()) {
                AddedBatchAdapter batchAdapter = new AddedBatchAdapter(PosNormalReturnChoiceMultipleBatchActivity.this, pos);
                batchAdapter.setData(bindPo.getAddBatchInfoList());
                holder.listView.setAdapter(batchAdapter);
            } else {
                // Clearing the adapter keeps a recycled row from showing another goods' batches.
                holder.listView.setAdapter(null);
            }
        }

        @Override
        public int getItemCount() {
            return product.getVecBindPo() == null ? 0 : product.getVecBindPo().size();
        }
    }

    /** The batches added to one bound goods (position: its row); "change" edits one. */
    public class AddedBatchAdapter extends BaseListAdapter<AddBatchInfo> {

        /**
         * The outer row, and so the vecBindPo index, that edits made through this adapter report
         * back under "pos".
         */
        public int position;

        public AddedBatchAdapter(Context context, int position) {
            super(context, R.layout.pos_item_change_batch_item);
            this.position = position;
        }

        @Override
        public int getCount() {
            return getDataSize();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup, boolean b) {
            final AddBatchInfo addBatchInfo = data.get(i);
            // bindBatch gets the row, the batch and a listener that opens the setting screen on
            // this batch for editing.
            PosOrderReturnChoiceSingleBatchActivity.bindBatch(view, addBatchInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSettingBatch(position, addBatchInfo);
                }
            });
            return view;
        }
    }
}
