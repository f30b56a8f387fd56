/*
 * Lists the stores handed in by the caller and ends with the tapped store as the result. The
 * adapter reads the activity's stores field on each count and bind. showStoreList swaps that field
 * and redraws, so the adapter has to exist before the first call.
 */
package com.quarinex.pos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.quarinex.pos.model.StoreInfo;
import com.quarinex.pos.presenter.PosSettingContract;
import com.quarinex.pos.presenter.PosSettingPresenter;

import route.Route;

import titlebar.TitleBarHelper;

import java.util.ArrayList;

import statusbar.StatusBarHelper;

/**
 * The POS settings' store picker: lists the stores passed as "list" (the settings' store list);
 * tapping a row returns that StoreInfo under "store" with RESULT_OK.
 */
@Route(path = "choicestore")
public class PosChoiceStoreActivity extends BSBaseActivity<PosSettingContract.View, PosSettingPresenter> implements PosSettingContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    public StoreAdapter adapter;

    public ArrayList<StoreInfo> stores = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_choice_store;
    }

    @Override
    public PosSettingPresenter createPresenter() {
        return new PosSettingPresenter();
    }

    @Override
    public void showStoreList(ArrayList<StoreInfo> storeList) {
        // Keeps the given list itself, and that list may be null, which getItemCount shows as no
        // rows.
        stores = storeList;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.initStatusBar(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, "选择门店");
        adapter = new StoreAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Comes after the adapter is made, since showStoreList calls notifyDataSetChanged on it.
        showStoreList((ArrayList<StoreInfo>) getIntent().getSerializableExtra("list"));
    }

    public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public StoreAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return stores == null ? 0 : stores.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StoreViewHolder viewHolder = (StoreViewHolder) holder;
            StoreInfo storeInfo = stores.get(position);
            // Code and name are joined with no separator, so a code "01" and a name "East" show as
            // "01East".
            viewHolder.nameView.setText(storeInfo.getDeptCode() + storeInfo.getDeptName());
            // Hides the divider on the last row only. With 3 stores, position 2 gives 3 - 1 == 2,
            // so that row's line is gone.
            viewHolder.lineView.setVisibility(stores.size() - 1 == position ? View.GONE : View.VISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result carries the whole StoreInfo under "store", and the picker closes
                    // right after, so one tap picks one store.
                    Intent intent = new Intent();
                    intent.putExtra("store", storeInfo);
                    setResult(Activity.RESULT_OK, intent);
                    closeView();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a StoreViewHolder, which the cast in onBindViewHolder relies on.
            return new StoreViewHolder(inflater.inflate(R.layout.pos_choice_store_item, parent, false));
        }
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public View lineView;

        /**
         * Looks up the name and divider views once per holder, so binds reuse them.
         */
        public StoreViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            lineView = itemView.findViewById(R.id.line);
        }
    }
}
