/*
 * Screen listing suspended orders that the user can pick up again. The launch extras posid, source
 * and diaoDanResponse go to the presenter in onCreate. Tapping submit asks the presenter to query
 * the shopping cart for each selected row. Results come back through showSameSource, which returns
 * the order JSON to the caller, or through showDifferentSource, which opens the sale or return
 * screen according to type. Both close this screen afterwards.
 */
package com.quarinex.pos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.adapter.PosScheduleOrderAdapter;
import com.quarinex.pos.model.DiaoDanResponse;
import com.quarinex.pos.presenter.PosScheduleOrderContract;
import com.quarinex.pos.presenter.PosScheduleOrderPresenter;
import com.quarinex.router.Router;

import java.util.List;

import route.Route;

import titlebar.TitleBarHelper;

import state.LoginState;

import statusbar.StatusBarHelper;

@Route(path = "scheduleorder")
public class PosScheduleOrderActivity extends
        BaseRecyclerRefreshActivity<PosScheduleOrderContract.View, PosScheduleOrderPresenter, DiaoDanResponse.SuspendListBean>
        implements PosScheduleOrderContract.View, PosScheduleOrderContract.ScheduleOrderCallback {
    /**
     * Set from the posid extra in onCreate and forwarded in the bundle when another screen is
     * opened.
     */
    public String posId;


    @Override
    public RecyclerView.Adapter createAdapter() {
        return new PosScheduleOrderAdapter(context, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_select_goods;
    }

    @Override
    public PosScheduleOrderPresenter createPresenter() {
        return new PosScheduleOrderPresenter();
    }

    @Override
    public void showSameSource(String jsonObject, String type) {
        // The type argument is ignored here; only the JSON string is returned, as the
        // suspendListBean result.
        Intent intent = new Intent();
        intent.putExtra("suspendListBean", jsonObject);
        setResult(RESULT_OK, intent);
        closeView();
    }

    @Override
    public void showDifferentSource(String jsonObject, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("suspendListBean", jsonObject);
        bundle.putString("posid", posId);

        // Type "0" sets the shared LoginState to 0 and opens the sale route, and "1" sets it to 1
        // and opens the return route. Any other type opens nothing but still closes this screen.
        if (TextUtils.equals(type, "0")) {
            LoginState.state = 0;
            Router.getInstance().build("posproductsale").with(bundle).navigation(context);

        } else if (TextUtils.equals(type, "1")) {
            LoginState.state = 1;
            Router.getInstance().build("posproductreturn").with(bundle).navigation(context);
        }
        closeView();
    }


    @OnClick(4619)
    public void onClick(View view) {
        if (view.getId() == R.id.submit) {
            PosScheduleOrderAdapter queryGoodsAdapter = (PosScheduleOrderAdapter) getRecyclerAdapter();
            List<DiaoDanResponse.SuspendListBean> datas = queryGoodsAdapter.getDataList();
            // Each selected row triggers its own queryShopCart call with its uid as a string, so
            // two selected rows mean two queries and none selected means no call.
            for (DiaoDanResponse.SuspendListBean iterator : datas) {
                if (iterator.isSelect()) {
                    getPresenter().queryShopCart(iterator.getUid() + "");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBarDrawable(this, getTitleBarLayout(), R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitleBar(getTitleBarLayout(), this, "调单", null, true);
        posId = getIntent().getStringExtra("posid");
        String source = getIntent().getStringExtra("source");
        DiaoDanResponse diaoDanResponse = (DiaoDanResponse) getIntent().getSerializableExtra("diaoDanResponse");
        // Absent extras arrive here as null and are handed to the presenter unchanged.
        getPresenter().setSuspendParams(posId, source, diaoDanResponse);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setLightMode(this);
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this,"com.quarinex.pos.activity.PosScheduleOrderActivity","com.quarinex.pos.activity.PosScheduleOrderActivity","onResume",false,new Object[0],null,void.class,0,null,null,"",null,null,null,referUrl);
    }
}
