package com.quarinex.pos.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.pos.R;

/**
 * The POS choice screens laid out on pos_activity_gift_distribution: their list and the confirm
 * button (tv_ensure), whose clicks reach onClick.
 */
public abstract class PosChoiceListActivity<V extends BaseRecyclerRefreshContact.View, P extends BaseRecyclerRefreshPresenter<V, Model>, Model>
        extends BaseRecyclerRefreshActivity<V, P, Model> {

    @BindView(4838)
    public TextView tvEnsure;

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_gift_distribution;
    }

    public abstract void onClick(View view);
}
