/*
 * Lets the user split each returned sub-item of one after-sale product across batches, and returns
 * the product once every split adds up. onCreate reads the product from the intent, takes its
 * sub-item list for the rows, and asks the presenter for batch data, which arrives later through
 * showBatchInfo. Each row's add or change button routes to the batch setting screen with request
 * code 100 and the row index. onActivityResult merges the batch that comes back into that sub-item
 * and redraws the list. The confirm button checks the sums and sends productInfo back as the
 * result.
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
import com.quarinex.monitor.Monitor;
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

@Route(path = "orderreturnchoicemultiplebatch")
public class PosOrderReturnChoiceMultipleBatchActivity extends BSBaseActivity<PosOrderReturnSettingBatchContract.View, PosOrderReturnSettingBatchPresenter> implements PosOrderReturnSettingBatchContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R2.id.comfirm)
    public TextView comfirm;
    public SubItemAdapter adapter;

    public LinearLayoutManager layoutManager;

    /**
     * Starts empty, but onCreate replaces it with the list from productInfo.getSubItemList(). The
     * rows, onActivityResult and the confirm check all read this list.
     */
    public ArrayList<AfterSaleProductInfo.SubItemInfo> subItems = new ArrayList<>();

    /**
     * Product received under the "info" extra. It is passed to the batch setting screen and
     * returned as the result on confirm.
     */
    public AfterSaleProductInfo productInfo;

    /**
     * Batch query results from the presenter. The list is empty until showBatchInfo runs, and each
     * call replaces it whole.
     */
    public ArrayList<QueryBatchInfoResponse.QueryBatchInfo> batchInfos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.pos_list_commit_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not compared, so any RESULT_OK reply with data is read as a batch.
        // The "pos" extra picks the sub-item row and falls back to row 0.
        if (data != null && resultCode == RESULT_OK) {
            AddBatchInfo batchInfo = (AddBatchInfo) data.getSerializableExtra("batchinfo");
            AfterSaleProductInfo.SubItemInfo info = subItems.get(data.getIntExtra("pos", 0));
            // Creates the list on first use so the first batch for a sub-item has somewhere to go.
            if (info.getAddBatchInfoList() == null) {
                info.setAddBatchInfoList(new ArrayList<AddBatchInfo>());
            }
            // An entry with the same batch number is replaced in place, otherwise the new one goes first
            int pos = 0;
            // Example: with list [A, B, C], a returned B' with B's batch number removes index 1
            // and re-adds at 1, giving [A, B', C]. A returned D matches nothing, so pos stays 0
            // and the list becomes [D, A, B, C].
            for (int i = 0; i < info.getAddBatchInfoList().size(); i++) {
                if (TextUtils.equals(info.getAddBatchInfoList().get(i).getBatchNo(), batchInfo.getBatchNo())) {
                    info.getAddBatchInfoList().remove(i);
                    pos = i;
                    break;
                }
            }
            info.getAddBatchInfoList().add(pos, batchInfo);
            // Rebinds every row, which builds a fresh BatchInfoAdapter for the changed sub-item.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setup(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setTitle(titleBarLayout, this, "选择效期");

        productInfo = (AfterSaleProductInfo) getIntent().getSerializableExtra("info");
        subItems = productInfo.getSubItemList();
        // The order id extra drives the batch query. Results are only stored here and are read
        // when a row's button is tapped.
        getPresenter().queryBatchInfo(getIntent().getStringExtra("orderid"));
        adapter = new SubItemAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sub-items that have batch info are checked. Each such sub-item's batch
                // quantities must add up to its return number. Example: return 5 with batches 2
                // and 3 passes; batches 2 and 2 shows the toast and keeps the screen open. No
                // added list, or an empty one, sums to 0.
                for (AfterSaleProductInfo.SubItemInfo subItemInfo : subItems) {
                    if (subItemInfo.getItemBatchInfo() != null && !subItemInfo.getItemBatchInfo().isEmpty()) {
                        int number = 0;
                        if (subItemInfo.getAddBatchInfoList() != null) {
                            for (AddBatchInfo batchInfo : subItemInfo.getAddBatchInfoList()) {
                                number = number + batchInfo.getNumber();
                            }
                        }
                        if (number != subItemInfo.getReturnNum()) {
                            showToast("各批号数量之和必须等于子商品总数量");
                            return;
                        }
                    }
                }
                // Reached only when every checked sub-item matches. It marks the product selected
                // and hands it back under "info".
                productInfo.setSelect(true);
                Intent data = new Intent();
                data.putExtra("info", productInfo);
                setResult(RESULT_OK, data);
                closeView();
            }
        });
    }

    @Override
    public PosOrderReturnSettingBatchPresenter createPresenter() {
        return new PosOrderReturnSettingBatchPresenter();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showBatchInfo(ArrayList<QueryBatchInfoResponse.QueryBatchInfo> list) {
        // Stored as given; findBatchInfoById copes with a null or empty list.
        batchInfos = list;
    }

    /**
     * Linear search by inside id that returns the first match. It returns null when no data has
     * arrived or nothing matches, and that null is sent on as the "querybatchinfo" extra.
     */
    private QueryBatchInfoResponse.QueryBatchInfo findBatchInfoById(String insideId) {
        if (batchInfos != null && !batchInfos.isEmpty()) {
            for (QueryBatchInfoResponse.QueryBatchInfo info : batchInfos) {
                if (TextUtils.equals(info.getInsideId(), insideId)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * One row per sub-item, showing its title, return number, an add button and the batches added
     * so far.
     */
    public class SubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public SubItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates without attaching to the parent, as RecyclerView adds the row itself.
            return new SubItemHolder(inflater.inflate(R.layout.pos_item_choice_batch_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Index captured for the click listeners. It is sent as "pos" and comes back in
            // onActivityResult to pick the sub-item.
            final int pos = i;
            SubItemHolder holder = (SubItemHolder) viewHolder;
            final AfterSaleProductInfo.SubItemInfo subItem = subItems.get(pos);
            holder.titleView.setText(subItem.getItemTitle());
            holder.numberView.setText("数量: " + subItem.getReturnNum());
            // Only sub-items with batch info get an add button. Both branches set visibility
            // because a holder is reused for other rows.
            if (subItem.getItemBatchInfo() != null && !subItem.getItemBatchInfo().isEmpty()) {
                holder.addView.setVisibility(View.VISIBLE);
                holder.addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sub-item's trade id is matched against the batch inside id.
                        Router.getInstance().build("orderreturnsettingbatch").withSerializable("querybatchinfo", findBatchInfoById(subItem.getTradeId())).
                                withSerializable("info", productInfo).
                                withInt("pos", pos).
                                navigation(PosOrderReturnChoiceMultipleBatchActivity.this, 100);
                    }
                });
            } else {
                holder.addView.setVisibility(View.GONE);
            }
            if (subItem.getAddBatchInfoList() != null && !subItem.getAddBatchInfoList().isEmpty()) {
                // A new inner adapter is made on each bind and tied to this row index, so its
                // change buttons target the same sub-item.
                holder.batchAdapter = new BatchInfoAdapter(PosOrderReturnChoiceMultipleBatchActivity.this, pos);
                holder.batchAdapter.setData(subItem.getAddBatchInfoList());
                holder.listView.setAdapter(holder.batchAdapter);
                holder.listView.setVisibility(View.VISIBLE);
            } else {
                // Drops any adapter left over from the row this holder showed before.
                holder.batchAdapter = null;
                holder.listView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows when the product has no sub-item list.
            return subItems == null ? 0 : subItems.size();
        }
    }

    /**
     * Holds the views of one sub-item row, found by id once when the holder is created.
     */
    public class SubItemHolder extends RecyclerView.ViewHolder {

        public TextView titleView, numberView, addView;

        public XLinearLayout listView;

        public BatchInfoAdapter batchAdapter;

        public SubItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            numberView = (TextView) itemView.findViewById(R.id.number);
            addView = (TextView) itemView.findViewById(R.id.add);
            listView = (XLinearLayout) itemView.findViewById(R.id.listview);

        }
    }

    /**
     * Lists the batches added to one sub-item; position is that sub-item's index in subItems.
     */
    public class BatchInfoAdapter extends BaseListAdapter<AddBatchInfo> {

        public int position;

        public BatchInfoAdapter(Context context, int position) {
            super(context, R.layout.pos_item_change_batch_item);
            this.position = position;
        }

        @Override
        public int getCount() {
            // The row count equals the size of the batch list set in onBindViewHolder.
            return getDataSize();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup, boolean b) {
            // A holder is built from the given view on each call, not cached.
            BatchItemHolder holder = new BatchItemHolder(view);
            final AddBatchInfo addBatchInfo = data.get(i);
            holder.nameView.setText(addBatchInfo.getBatchNo());
            holder.numberView.setText("数量: " + addBatchInfo.getNumber());
            holder.changeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same route and request code as the add button, plus the current
                    // batch under "batchinfo". The batch that comes back replaces the entry with
                    // the same batch number.
                    Router.getInstance().build("orderreturnsettingbatch").withSerializable("querybatchinfo", findBatchInfoById(subItems.get(position).getTradeId()))
                            .withSerializable("info", productInfo).withInt("pos", position).withSerializable("batchinfo", addBatchInfo).navigation(PosOrderReturnChoiceMultipleBatchActivity.this, 100);
                }
            });
            return view;
        }
    }

    public class BatchItemHolder {
        public TextView nameView;

        public TextView numberView;

        public TextView changeView;

        public View lineView;

        public BatchItemHolder(View view) {

            lineView = view.findViewById(R.id.line);
            nameView = (TextView) view.findViewById(R.id.name);
            numberView = (TextView) view.findViewById(R.id.number);
            changeView = (TextView) view.findViewById(R.id.change);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports entry to Monitor on every resume, passing the "key_refer_url" extra when an
        // intent exists.
        String __skyMonitorURL = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosOrderReturnChoiceMultipleBatchActivity", "com.quarinex.pos.activity.PosOrderReturnChoiceMultipleBatchActivity", "onResume", false, new Object[]{}, null, Void.TYPE, 0, null,
                null, "", null, null, null, __skyMonitorURL);
    }
}
