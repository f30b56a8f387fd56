/*
 * Shows one product's batches for a point-of-sale normal return and lets the user add or edit them
 * before confirming. onCreate reads the product from the intent and asks the presenter for its
 * batch data, which comes back through showBatchList. ChoiceBatchAdapter renders a single row for
 * the product, and its nested ChangeBatchAdapter lists the batches already chosen for it. The add
 * and change buttons open the batch-setting screen with request code 100, and onActivityResult
 * merges the batch it returns into the product's list and refreshes the row. Confirm posts a
 * NormalReturnEvent carrying the product and closes the screen.
 */
package com.quarinex.pos.activity;

import android.app.Activity;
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
import com.quarinex.pos.event.NormalReturnEvent;
import com.quarinex.pos.model.AddBatchInfo;
import com.quarinex.pos.model.QueryBatchInfoResponse;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.presenter.PosNormalReturnSettingBatchContract;
import com.quarinex.pos.presenter.PosNormalReturnSettingBatchPresenter;
import com.quarinex.router.Router;

import titlebar.TitleBarHelper;

import java.util.ArrayList;

import app.adapter.BaseListAdapter;

import statusbar.StatusBarHelper;

import route.Route;

import app.event.EventBusHelper;

@Route(path = "normalreturnchoicesinglebatch")
public class PosNormalReturnChoiceSingleBatchActivity extends BSBaseActivity<PosNormalReturnSettingBatchContract.View, PosNormalReturnSettingBatchPresenter> implements PosNormalReturnSettingBatchContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R2.id.comfirm)
    public TextView comfirm;
    /**
     * Product under return, read from the "info" extra; its batch list is edited in place, and
     * this same object is sent in the confirm event.
     */
    public QueryGoodsResponse.ResultBean.ProductsBean.RowsBean product;
    /**
     * Batch data from the presenter; showBatchList replaces it wholesale, so it stays empty until
     * the query answers.
     */
    public ArrayList<QueryBatchInfoResponse.QueryBatchInfo> batchInfoList = new ArrayList<>();
    public ChoiceBatchAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Read from the "isZenPin" extra and false when absent; together with changeType it picks the
     * event type.
     */
    public boolean zenPin;
    /**
     * Mode read from the "addorchange" extra, 0 when absent.
     */
    public int changeType;

    @Override
    public int getLayoutId() {
        return R.layout.pos_list_commit_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result that carries data is merged here; a
        // cancelled result or null data leaves the list unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            AddBatchInfo addBatchInfo = (AddBatchInfo) data.getSerializableExtra("batchinfo");
            // an entry with the same batch number is replaced in place, otherwise the new one goes first
            int index = 0;
            for (int i = 0; i < product.getAddBatchInfoList().size(); i++) {
                if (TextUtils.equals(product.getAddBatchInfoList().get(i).getBatchNo(), addBatchInfo.getBatchNo())) {
                    product.getAddBatchInfoList().remove(i);
                    index = i;
                    break;
                }
            }
            // For a list [A, B, C] and a result with B's batch number, B is removed at 1 and the
            // result is inserted at 1, giving [A, B', C]; an unmatched D leaves index at 0, giving
            // [D, A, B, C].
            product.getAddBatchInfoList().add(index, addBatchInfo);
            // Rebinding the single row recomputes the total through updateReturnNum and rebuilds
            // the batch sub-list.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sums the number of every chosen batch and stores it as the product's return count, so the
     * count follows the list each time the row is bound; batches of 2 and 3 give 5, and a null or
     * empty list gives 0.
     */
    private int updateReturnNum() {
        int totalReturn = 0;
        if (product.getAddBatchInfoList() != null && !product.getAddBatchInfoList().isEmpty()) {
            for (AddBatchInfo batch : product.getAddBatchInfoList()) {
                totalReturn += batch.getNumber();
            }
        }
        product.setReturnNum(totalReturn);
        return totalReturn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarHelper.setStatusBarBackground(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setTitle(titleBarLayout, this, "选择效期");
        // The product must be read before the presenter query below, which uses its ERP code.
        product = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) getIntent().getSerializableExtra("info");
        // The answer comes back through showBatchList or showBatchError.
        getPresenter().queryBatchByGoods(product.getErpCode());
        zenPin = getIntent().getBooleanExtra("isZenPin", false);
        changeType = getIntent().getIntExtra("addorchange", 0);

        adapter = new ChoiceBatchAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product is marked selected only when at least one batch was chosen.
                if (product.getAddBatchInfoList() != null && !product.getAddBatchInfoList().isEmpty()) {
                    product.setSelect(true);
                } else {
                    product.setSelect(false);
                }
                // For example, changeType 1 with zenPin true gives type 6, and changeType 0
                // without it gives 2; a changeType other than 0, 1 or 2 sets no type.
                NormalReturnEvent event = new NormalReturnEvent();
                event.setObject(product);
                // event type depends on the "addorchange" mode and the isZenPin flag
                if (changeType == 0) {
                    if (zenPin) {
                        event.setType(5);
                    } else {
                        event.setType(2);
                    }
                } else if (changeType == 1) {
                    if (zenPin) {
                        event.setType(6);
                    } else {
                        event.setType(3);
                    }
                } else if (changeType == 2) {
                    if (zenPin) {
                        event.setType(7);
                    } else {
                        event.setType(4);
                    }
                }
                // The event is posted before closeView, so the receiver gets the edited product as
                // this screen closes.
                EventBusHelper.post(event);
                closeView();
            }
        });
    }

    @Override
    public PosNormalReturnSettingBatchPresenter createPresenter() {
        return new PosNormalReturnSettingBatchPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL is optional and is null when the intent or the extra is absent.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosNormalReturnChoiceSingleBatchActivity",
                "com.quarinex.pos.activity.PosNormalReturnChoiceSingleBatchActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void showBatchList(ArrayList<QueryBatchInfoResponse.QueryBatchInfo> infoList) {
        // Only stores the list and redraws nothing; the add and change buttons read its first
        // entry when they are tapped.
        this.batchInfoList = infoList;
    }

    @Override
    public void showBatchError(String error) {
        showToast(error);
    }

    /**
     * Looks up the row views of one chosen batch; a new holder is built on every getView call.
     */
    public class BatchItemHolder {
        public View lineView;
        public TextView nameView, numberView, changeView;

        public BatchItemHolder(View view) {
            lineView = view.findViewById(R.id.line);
            nameView = view.findViewById(R.id.name);
            numberView = view.findViewById(R.id.number);
            changeView = view.findViewById(R.id.change);
        }
    }

    /**
     * Lists the product's chosen batches inside the single product row; each row's change button
     * opens the batch-setting screen to edit that batch.
     */
    public class ChangeBatchAdapter extends BaseListAdapter<AddBatchInfo> {

        public int position;

        public ChangeBatchAdapter(Context context, int position) {
            super(context, R.layout.pos_item_change_batch_item);
            this.position = position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent, boolean needInflate) {
            BatchItemHolder holder = new BatchItemHolder(convertView);
            final AddBatchInfo info = this.data.get(position);
            // A batch number with exactly three comma-separated parts shows only the first:
            // "X,Y,Z" shows "X", while "X,Y" is shown in full.
            String[] strings = info.getBatchNo().split(",");
            if (strings.length == 3) {
                holder.nameView.setText(strings[0]);
            } else {
                holder.nameView.setText(info.getBatchNo());
            }
            holder.numberView.setText("数量: " + info.getNumber());
            holder.changeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row index, the batch being edited and the first queried batch;
                    // the result comes back through onActivityResult, where a matching batch
                    // number replaces this entry in place.
                    Router.getInstance().build("normalreturnsettingbatch")
                            .withInt("pos", position)
                            .withSerializable("batchinfo", info)
                            .withSerializable("querybatchinfo", getFirstBatchInfo())
                            .navigation(PosNormalReturnChoiceSingleBatchActivity.this, 100);
                }
            });
            return convertView;
        }

        @Override
        public int getCount() {
            return getDataSize();
        }
    }

    /**
     * Returns null until showBatchList delivers a non-empty list, so the batch-setting screen can
     * receive null.
     */
    private QueryBatchInfoResponse.QueryBatchInfo getFirstBatchInfo() {
        if (batchInfoList != null && !batchInfoList.isEmpty()) {
            return batchInfoList.get(0);
        }
        return null;
    }

    /**
     * batchAdapter is set only when the product already has chosen batches.
     */
    public class ChoiceBatchHolder extends RecyclerView.ViewHolder {

        public TextView titleView, numberView, addView;
        public XLinearLayout listView;
        public ChangeBatchAdapter batchAdapter;

        public ChoiceBatchHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            numberView = itemView.findViewById(R.id.number);
            addView = itemView.findViewById(R.id.add);
            listView = itemView.findViewById(R.id.listview);
        }

    }

    public class ChoiceBatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public ChoiceBatchAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            // At most one row, the product itself; none while product is null.
            return product == null ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ChoiceBatchHolder choiceBatchHolder = (ChoiceBatchHolder) holder;
            choiceBatchHolder.titleView.setText(product.getSkuTitle());
            // Each bind recomputes and stores the return total, so every refresh keeps the
            // product's return count current.
            choiceBatchHolder.numberView.setText("数量: " + updateReturnNum());
            choiceBatchHolder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No "batchinfo" is passed, so the returned batch goes first in the list
                    // unless its batch number matches an existing entry.
                    Router.getInstance().build("normalreturnsettingbatch")
                            .withInt("pos", position)
                            .withSerializable("querybatchinfo", getFirstBatchInfo())
                            .navigation(PosNormalReturnChoiceSingleBatchActivity.this, 100);
                }
            });
            // A new sub-list adapter is built on each bind from the product's live batch list.
            if (product.getAddBatchInfoList() != null && !product.getAddBatchInfoList().isEmpty()) {
                choiceBatchHolder.batchAdapter = new ChangeBatchAdapter(context, position);
                choiceBatchHolder.batchAdapter.setData(product.getAddBatchInfoList());
                choiceBatchHolder.listView.setAdapter(choiceBatchHolder.batchAdapter);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChoiceBatchHolder(inflater.inflate(R.layout.pos_item_choice_batch_item, parent, false));
        }
    }
}
