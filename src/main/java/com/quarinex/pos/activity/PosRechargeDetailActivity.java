/*
 * Screen that lets the user pick write-off items from one rechargeable record shown in a
 * refreshable list. The record arrives as the serializable "userList" extra and goes to the
 * presenter in onCreate. The submit button asks the presenter to update the selection state.
 * setResultInfo hands the record back to the caller under the same key, together with the caller's
 * "position", and closes the screen.
 */
package com.quarinex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.adapter.PosRechargeDetailAdapter;
import com.quarinex.pos.model.PosRechargeModel;
import com.quarinex.pos.presenter.PosRechargeDetailContract;
import com.quarinex.pos.presenter.PosRechargeDetailPresenter;

import route.Route;

import titlebar.TitleBarHelper;

@Route(path = "rechargeDetail")
public class PosRechargeDetailActivity extends
        BaseRecyclerRefreshActivity<PosRechargeDetailContract.View, PosRechargeDetailPresenter, PosRechargeModel.RechargeableListBean.RechargeListBean>
        implements PosRechargeDetailContract.View, PosRechargeDetailContract.DetailCallback {

    @BindView(5107)
    public TextView tvTitleDesc;

    @BindView(4943)
    public TextView tvName;

    @BindView(5093)
    public TextView tvSubmit;

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Passes this activity to the adapter, which can then reach the view and DetailCallback
        // methods it implements.
        return new PosRechargeDetailAdapter(context, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_write_off_detail;
    }

    @Override
    public PosRechargeDetailPresenter createPresenter() {
        return new PosRechargeDetailPresenter();
    }

    @OnClick(5093)
    public void onClick(View view) {
        // Only the submit view is acted on, so any other view routed to this handler does nothing.
        if (view.getId() == R.id.tv_submit) {
            getPresenter().updateSelectState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvName.setText("产品名称：单次婴儿游泳");
        tvTitleDesc.setText("产品信息");

        TitleBarHelper.setTitle(getTitleBarLayout(), this, "核销项目选择");
        // The presenter must get the record before any selection work; if the extra is absent,
        // null is passed on as is.
        PosRechargeModel.RechargeableListBean rechargeableListBean = (PosRechargeModel.RechargeableListBean) getIntent().getSerializableExtra(
                "userList");
        getPresenter().setBundle(rechargeableListBean);
    }

    @Override
    public void setResultInfo(PosRechargeModel.RechargeableListBean bean) {
        Intent intent = new Intent();
        intent.putExtra("userList", bean);
        // Echoes the launching position, or 0 when absent, so the caller can match the returned
        // record to the entry it opened this screen from.
        intent.putExtra("position", getIntent().getIntExtra("position", 0));
        setResult(RESULT_OK, intent);
        closeView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL is read only when an intent exists, otherwise null, and it is passed as
        // the last argument to the monitor call.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this,"com.quarinex.pos.activity.PosRechargeDetailActivity","com.quarinex.pos.activity.PosRechargeDetailActivity","onResume",false,new Object[0],null,void.class,0,null,null,"",null,null,null,referUrl);
    }
}
