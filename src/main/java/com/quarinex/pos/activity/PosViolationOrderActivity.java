/*
 * Lists a member's violation orders in a refreshable list. On creation it hands four intent extras
 * to the presenter as query parameters and shows the search bar only for one sale tag. It then
 * opens a member login dialog. A successful login loads that member's orders and cancelling loads
 * the default orders. The search button loads orders by typed text alone, and the confirm button
 * asks the presenter to open the cashier. The screen registers itself with EventBusHelper for its
 * whole lifetime, so a CancelEvent closes it.
 */
package com.quarinex.pos.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.adapter.PosViolationOrderAdapter;
import com.quarinex.pos.dialog.PosMemberLoginDialog;
import com.quarinex.pos.event.CancelEvent;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.ViolationOrderListResponse;
import com.quarinex.pos.presenter.PosViolationOrderContract;
import com.quarinex.pos.presenter.PosViolationOrderPresenter;

import app.event.EventBusHelper;
import route.Route;

import util.SpUtil;
import titlebar.TitleBarHelper;

import statusbar.StatusBarHelper;

@Route(path = "violationorder")
public class PosViolationOrderActivity extends BaseRecyclerRefreshActivity<PosViolationOrderContract.View,
        PosViolationOrderPresenter, ViolationOrderListResponse.ResultBean> implements PosViolationOrderContract.View,
        PosViolationOrderContract.ViolationOrderItemListener {

    @BindView(R2.id.search_layout)
    public RelativeLayout searchLayout;

    @BindView(R2.id.search_edit)
    public TextView searchEdit;

    @BindView(R2.id.search)
    public TextView search;


    /**
     * Holds the dialog so the callbacks can dismiss the same instance that
     * showShowMemberLoginDialog displayed.
     */
    public PosMemberLoginDialog memberLoginDialog;
    /**
     * Holds the latest login result. A failed lookup overwrites it with null.
     */
    public MemberLoginInfo memberLoginInfo;

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_violation_order;
    }

    @OnClick({R2.id.tv_ensure, R2.id.search})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ensure) {
            // The order_type extra is passed through unchanged and is null when the launching
            // intent did not set it.
            getPresenter().openCashier(getIntent().getStringExtra("order_type"));

        } else if (v.getId() == R.id.search) {
            // The member argument is null, so this search relies only on the typed text and
            // ignores any logged-in member.
            getPresenter().loadOrders(null,searchEdit.getText().toString());
        }
    }

    @Override
    public PosViolationOrderPresenter createPresenter() {
        return new PosViolationOrderPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.postSticky(this);
        StatusBarHelper.setStatusBarColor(this, getTitleBarLayout(), R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setTitleBar(getTitleBarLayout(), this, "用户违规单", null, true);
        // This runs before the login dialog opens, so every load started from the dialog happens
        // after the query parameters are set.
        getPresenter().setQueryParams(getIntent().getStringExtra("posid"),
                getIntent().getStringExtra("companyid"),
                getIntent().getStringExtra("saleTag"),
                getIntent().getStringExtra("dealType"));

        // TextUtils.equals is null-safe, so a missing saleTag extra hides the search bar just as
        // any value other than "1" does.
        searchLayout.setVisibility(TextUtils.equals("1", getIntent().getStringExtra("saleTag")) ?
                View.VISIBLE : View.GONE);

        showMemberLoginDialog();
    }

    public void showMemberLoginDialog() {
        // The hint depends on the stored "membersmustscancode" setting. Only the value "1" selects
        // the member-code hint; an empty value or any other value gives the general hint.
        memberLoginDialog = PosMemberLoginDialog.newInstance(this, "会员登录",
                TextUtils.isEmpty(SpUtil.getString("membersmustscancode")) ? "请刷卡/输入手机号/卡号/会员码/名称" :
                        TextUtils.equals("1", SpUtil.getString("membersmustscancode")) ? "请会员出示会员码" :
                                "请刷卡/输入手机号/卡号/会员码/名称", this, this,
                new PosMemberLoginDialog.LoginCallback() {
                    @Override
                    public void onLoginResult(DialogFragment dialog, MemberLoginInfo memberLoginInfo, String message) {
                        PosViolationOrderActivity.this.memberLoginInfo = memberLoginInfo;
                        // On null the dialog stays open so the user can try again; only a found
                        // member loads orders and closes it.
                        if (memberLoginInfo == null) {
                            showToast("会员不存在");

                        } else {
                            getPresenter().loadOrders(memberLoginInfo,null);
                            // dismissAllowingStateLoss avoids an exception if the activity state
                            // has already been saved when the callback arrives.
                            memberLoginDialog.dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onCancel(DialogFragment dialog) {
                        // Cancelling still fills the list, with the presenter's default query
                        // instead of a member's orders.
                        getPresenter().loadDefaultOrders();
                        memberLoginDialog.dismissAllowingStateLoss();
                    }
                });
        memberLoginDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
    }

    /**
     * A CancelEvent posted while this screen is registered closes it.
     */
    public void onEventMainThread(CancelEvent event) {
        closeView();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The activity is passed as the item listener, so row actions call back into this screen.
        return new PosViolationOrderAdapter(context, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setLightMode(this);
        // The null check on getIntent keeps referUrl null instead of throwing when there is no
        // intent.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.PosViolationOrderActivity",
                "com.quarinex.pos.activity.PosViolationOrderActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

}
