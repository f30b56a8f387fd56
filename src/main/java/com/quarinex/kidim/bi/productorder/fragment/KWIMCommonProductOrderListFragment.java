/*
 * Fragment that lists product orders in a vertical RecyclerView backed by a
 * KWIMCommonOrderListAdapter, passing adapterMode on as the adapter's select mode.
 */
package com.quarinex.kidim.bi.productorder.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.productorder.adapter.KWIMCommonOrderListAdapter;
import com.quarinex.kidim.ui.base.BaseFragment;

public class KWIMCommonProductOrderListFragment extends BaseFragment {

    /**
     * Read only when initData builds the adapter, so it must be set before then. The default 0
     * leaves checkboxes hidden.
     */
    public int adapterMode;
    public KWIMCommonOrderListAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.kidim_fragment_order_list;
    }

    @Override
    public void initView(View root) {
        recyclerView = root.findViewById(R.id.rv_kidim_orderlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
    }

    @Override
    public void initData(Bundle arguments) {
        // Uses the recyclerView assigned in initView, so initView has to run first. The adapter is
        // created here with no items.
        adapter = new KWIMCommonOrderListAdapter(getContext(), adapterMode);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Bundle savedInstanceState) {
    }
}
