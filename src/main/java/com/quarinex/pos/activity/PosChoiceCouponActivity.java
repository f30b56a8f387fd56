/*
 * Shows the coupons the caller passes in and lets the cashier use or give back each one through
 * the presenter, which answers with onCouponApplied or showCouponError. Each row reads its
 * coupon's select flag, so an answer only has to flip that flag and redraw. The uid and posid
 * extras are read from the Intent at each tap rather than stored.
 */
package com.quarinex.pos.activity;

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
import com.quarinex.pos.model.ConfirmOrderResponse;
import com.quarinex.pos.presenter.PosChoiceCouponContract;
import com.quarinex.pos.presenter.PosChoiceCouponPresenter;

import route.Route;
import titlebar.TitleBarHelper;
import statusbar.StatusBarHelper;
import util.money.MoneyFormatter;

import java.util.ArrayList;

/**
 * The cashier's coupon choice: lists the coupons the order may use ("coupon"); tapping one uses it
 * on the cart of "posid" and "uid" (operate type 1), tapping a used one gives it back (0). Once a
 * coupon is used or given back the result is RESULT_OK, and the cashier confirms the order again.
 */
@Route(path = "choicecoupon")
public class PosChoiceCouponActivity extends BSBaseActivity<PosChoiceCouponContract.View, PosChoiceCouponPresenter> implements PosChoiceCouponContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Set in onCreate to the list from the "coupon" extra, which may be null; the adapter reads
     * this field on every count and bind.
     */
    public ArrayList<ConfirmOrderResponse.Coupon> coupons = new ArrayList<>();

    public CouponAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_choice_store;
    }

    @Override
    public PosChoiceCouponPresenter createPresenter() {
        return new PosChoiceCouponPresenter();
    }

    @Override
    public void showCouponError(String msg) {
        showToast(msg);
    }

    /**
     * Called after the presenter has applied the change: 1 marks the coupon used and 0 clears the
     * mark. Every success sets RESULT_OK, so using a coupon and then giving it back still reports
     * RESULT_OK.
     */
    @Override
    public void onCouponApplied(ConfirmOrderResponse.Coupon coupon, int operateType) {
        coupon.setSelect(operateType == 1);
        adapter.notifyDataSetChanged();
        setResult(RESULT_OK, new Intent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.initStatusBar(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, "选择优惠券");
        // A missing extra leaves null here, which getItemCount shows as no rows.
        coupons = (ArrayList<ConfirmOrderResponse.Coupon>) getIntent().getSerializableExtra("coupon");
        adapter = new CouponAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public CouponAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made; its
            // views are found by id on each bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.pos_item_various_specification, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The used mark is set or cleared on every bind, so a recycled row never keeps another
            // coupon's mark.
            final ConfirmOrderResponse.Coupon coupon = coupons.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(coupon.getName() + "  ¥" + MoneyFormatter.format(coupon.getMoney()));
            ((TextView) holder.itemView.findViewById(R.id.tv_select)).setText(coupon.isSelect() ? "已用" : "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The operate type follows the coupon's current state: 0 for a used coupon, 1
                    // otherwise. The row itself only changes when the presenter calls back.
                    getPresenter().applyCoupon(getIntent().getStringExtra("uid"), coupon, getIntent().getStringExtra("posid"), coupon.isSelect() ? 0 : 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            return coupons == null ? 0 : coupons.size();
        }
    }
}
