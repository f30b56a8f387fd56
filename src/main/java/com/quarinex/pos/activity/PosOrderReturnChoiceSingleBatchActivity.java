/*
 * Lets the user set the batches that one order-return goods is returned from. The goods comes in
 * on the intent and forms the only row. Its added batches live on the goods itself. Each add or
 * change opens the setting screen with request code 100. The result comes back through
 * onActivityResult, is merged by batch number in putBatch, and the row is redrawn. The presenter
 * loads the order's batch rules into batchInfos; findBatchInfo picks this line's rule when the
 * setting screen opens. Confirm sets the return count from the batches and returns the goods.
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
import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.model.AddBatchInfo;
import com.quarinex.pos.model.AfterSaleProductInfo;
import com.quarinex.pos.model.QueryBatchInfoResponse;
import com.quarinex.pos.presenter.PosOrderReturnSettingBatchContract;
import com.quarinex.pos.presenter.PosOrderReturnSettingBatchPresenter;
import com.quarinex.router.Router;

import app.adapter.BaseListAdapter;
import route.Route;
import titlebar.TitleBarHelper;
import statusbar.StatusBarHelper;

import java.util.ArrayList;

/**
 * Batches of one goods of an order return: the goods ("info", an AfterSaleProductInfo with
 * its sold batches) is its one row, whose batches are added or changed on
 * "orderreturnsettingbatch" against the batch rules of the order ("orderid"). Confirm returns the
 * goods under "info" with its return count the batches' sum, chosen when it has any.
 */
@Route(path = "orderreturnchoicesinglebatch")
public class PosOrderReturnChoiceSingleBatchActivity extends BSBaseActivity<PosOrderReturnSettingBatchContract.View, PosOrderReturnSettingBatchPresenter> implements PosOrderReturnSettingBatchContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R2.id.comfirm)
    public TextView comfirm;

    /**
     * The goods under return, changed in place by the result handling, updateReturnNum and
     * confirm; it is the object sent back under "info".
     */
    public AfterSaleProductInfo productInfo;

    /**
     * Starts empty so findBatchInfo can run before the presenter answers; showBatchInfo replaces
     * it whole.
     */
    public ArrayList<QueryBatchInfoResponse.QueryBatchInfo> batchInfos = new ArrayList<>();

    public BatchAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.pos_list_commit_activity;
    }

    @Override
    public PosOrderReturnSettingBatchPresenter createPresenter() {
        return new PosOrderReturnSettingBatchPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data leaves the batches as they were.
        if (data != null && resultCode == RESULT_OK) {
            AddBatchInfo batchInfo = (AddBatchInfo) data.getSerializableExtra("batchinfo");
            // The list is created only on the first returned batch; until then the bind check and
            // updateReturnNum treat null as no batches.
            if (productInfo.getAddBatchInfoList() == null) {
                productInfo.setAddBatchInfoList(new ArrayList<AddBatchInfo>());
            }
            putBatch(productInfo.getAddBatchInfoList(), batchInfo);
            adapter.notifyDataSetChanged();
        }
    }

    /** An entry with the same batch number is replaced in place, otherwise the new one goes first. */
    static void putBatch(ArrayList<AddBatchInfo> list, AddBatchInfo batchInfo) {
        // pos stays 0 when no batch number matches, so a new batch goes to the head. With [A, B,
        // C], a new B' replaces index 1 to give [A, B', C]; a new D gives [D, A, B, C].
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.equals counts two null batch numbers as equal, so they replace each other.
            if (TextUtils.equals(list.get(i).getBatchNo(), batchInfo.getBatchNo())) {
                list.remove(i);
                pos = i;
                // Only the first match is replaced; the loop stops there.
                break;
            }
        }
        list.add(pos, batchInfo);
    }

    /** The added batches' numbers summed, stored on the goods as its return count. */
    private int updateReturnNum() {
        // Batches of 3 and 2 give 5; a null or empty list gives 0.
        int number = 0;
        if (productInfo.getAddBatchInfoList() != null) {
            for (AddBatchInfo batchInfo : productInfo.getAddBatchInfoList()) {
                number += batchInfo.getNumber();
            }
        }
        // Also runs from onBindViewHolder, so merely drawing the row rewrites the goods' return
        // count.
        productInfo.setReturnNum(number);
        return number;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setup(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setTitle(titleBarLayout, this, "选择效期");
        productInfo = (AfterSaleProductInfo) getIntent().getSerializableExtra("info");
        // The answer arrives later through showBatchInfo; until then findBatchInfo returns null.
        getPresenter().queryBatchInfo(getIntent().getStringExtra("orderid"));
        adapter = new BatchAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods is marked selected only when its batches add up to more than zero. It
                // is returned under "info" either way.
                productInfo.setSelect(updateReturnNum() > 0);
                Intent data = new Intent();
                data.putExtra("info", productInfo);
                setResult(RESULT_OK, data);
                closeView();
            }
        });
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showBatchInfo(ArrayList<QueryBatchInfoResponse.QueryBatchInfo> list) {
        // The list may be null; findBatchInfo checks for that before searching.
        batchInfos = list;
    }

    /** The order line's batch rule (its insideId is the line's trade id), or null while none came. */
    private QueryBatchInfoResponse.QueryBatchInfo findBatchInfo() {
        if (batchInfos != null) {
            for (QueryBatchInfoResponse.QueryBatchInfo info : batchInfos) {
                // The trade id is compared as a string; a trade id of 42 matches an insideId of
                // "42".
                if (TextUtils.equals(info.getInsideId(), String.valueOf(productInfo.getTradeId()))) {
                    return info;
                }
            }
        }
        return null;
    }

    private void openSettingBatch(AddBatchInfo batchInfo) {
        // pos is always 0 because this screen has a single row. batchinfo is null from the add
        // button and the row's batch from "change". Request code 100 brings the result back to
        // onActivityResult.
        Router.getInstance().build("orderreturnsettingbatch").withSerializable("querybatchinfo", findBatchInfo())
                .withSerializable("info", productInfo).withInt("pos", 0).withSerializable("batchinfo", batchInfo)
                .navigation(this, 100);
    }

    public class BatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public BatchAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Every row uses the same layout, so the view type is ignored.
            return new BatchHolder(inflater.inflate(R.layout.pos_item_choice_batch_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            BatchHolder holder = (BatchHolder) viewHolder;
            holder.titleView.setText(productInfo.getItemTitle());
            // The shown count is recomputed from the batches on each bind, so it always equals
            // their sum.
            holder.numberView.setText("数量: " + updateReturnNum());
            holder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null asks the setting screen for a new batch rather than an edit.
                    openSettingBatch(null);
                }
            });
            // A fresh inner adapter is built on every bind and given the goods' current batch
            // list.
            if (productInfo.getAddBatchInfoList() != null && !productInfo.getAddBatchInfoList().isEmpty()) {
                AddedBatchAdapter batchAdapter = new AddedBatchAdapter(PosOrderReturnChoiceSingleBatchActivity.this);
                batchAdapter.setData(productInfo.getAddBatchInfoList());
                holder.listView.setAdapter(batchAdapter);
            }
        }

        @Override
        public int getItemCount() {
            // One row while the goods is present, none if "info" was missing.
            return productInfo == null ? 0 : 1;
        }
    }

    /**
     * Holds the row's views, found once by id when the holder is created.
     */
    public static class BatchHolder extends RecyclerView.ViewHolder {

        public TextView titleView, numberView, addView;

        /**
         * Shows the added batches through AddedBatchAdapter.
         */
        public XLinearLayout listView;

        public BatchHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            numberView = itemView.findViewById(R.id.number);
            addView = itemView.findViewById(R.id.add);
            listView = itemView.findViewById(R.id.listview);
        }
    }

    /** The batches added so far; "change" edits one on the setting screen. */
    public class AddedBatchAdapter extends BaseListAdapter<AddBatchInfo> {

        public AddedBatchAdapter(Context context) {
            super(context, R.layout.pos_item_change_batch_item);
        }

        @Override
        public int getCount() {
            // One entry per added batch in the data set by setData.
            return getDataSize();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup, boolean b) {
            // Final so that the click listener below opens the setting screen with this row's
            // batch.
            final AddBatchInfo addBatchInfo = data.get(i);
            // The row view received here is filled in and returned as is.
            bindBatch(view, addBatchInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSettingBatch(addBatchInfo);
                }
            });
            return view;
        }
    }

    /** Shows an added batch in its row; "change" runs onChange. */
    static void bindBatch(View view, AddBatchInfo addBatchInfo, View.OnClickListener onChange) {
        ((TextView) view.findViewById(R.id.name)).setText(addBatchInfo.getBatchNo());
        ((TextView) view.findViewById(R.id.number)).setText("数量: " + addBatchInfo.getNumber());
        // Only the change view gets the listener; the rest of the row is not clickable.
        view.findViewById(R.id.change).setOnClickListener(onChange);
    }
}
