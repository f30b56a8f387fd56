/*
 * Lists a shop's coupons in a refreshable list and lets the user tick several of them to hand
 * back. The shop name and id arrive as intent extras, and the id is given to the presenter. A
 * ShopSelectEvent later swaps the shop and triggers a reload. Tapping a row flips the coupon's own
 * select flag, redraws that row, and adds the coupon to or removes it from selectedCoupons, whose
 * size is shown in the total label. The commit view wraps selectedCoupons in a CouponDetailsList,
 * passes it to EventBusHelper.register and closes the screen.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.common.function.event.LSPageRefreshEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.marketing.model.CouponDetailsInfo;
import com.quarinex.decoration.marketing.presenter.SelectCouponContract;
import com.quarinex.decoration.marketing.presenter.SelectCouponPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import decoration.model.CouponDetailsList;

import density.DensityUtil;

import app.event.EventBusHelper;

import titlebar.TitleBarHelper;

import titlebar.TitleBarAction;

import java.util.ArrayList;

import shop.ShopSelectEvent;

import statusbar.StatusBarHelper;

/**
 * Router looks this screen up by the path string, so callers that navigate to that path open it.
 */
@route.Route(path = "markettoolcouponlist")
public class SelectCouponActivity extends BaseRecyclerRefreshActivity<SelectCouponContract.View, SelectCouponPresenter, CouponDetailsInfo> implements SelectCouponContract.View {
    @BindView(R2.id.commit)
    public RelativeLayout commit;
    @BindView(R2.id.tbl_title)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.layout1)
    public LinearLayout shopLayout;
    @BindView(R2.id.shop)
    public TextView shop;
    @BindView(R2.id.total)
    public TextView total;
    @BindView(R2.id.srl_layout)
    public SmartRefreshLayout smartRefreshLayout;

    public String shopName;
    public String shopId;



    /**
     * Holds the coupons currently ticked, in tick order. updateSelection keeps it in step with
     * each item's select flag.
     */
    public ArrayList<CouponDetailsInfo> selectedCoupons = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_select_coupon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removeStickyEvent call in onDestroy.
        EventBusHelper.postSticky(context);
        StatusBarHelper.setTitleBarBackground(SelectCouponActivity.this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, SelectCouponActivity.this, "选择发放的优惠券", null, true);
        // Either extra may be absent, in which case getStringExtra yields null, and that null is
        // passed on unchanged to the presenter and the label.
        shopName = getIntent().getStringExtra("shopname");
        shopId = getIntent().getStringExtra("shopid");
        presenter.setShopid(shopId);
        shop.setText(shopName);
        // Adds a title-bar action that opens the coupon creation screen through the createcoupon
        // route.
        titleBarLayout.addAction(new TitleBarAction("新建优惠券 ") {
            @Override
            public void onActionClick(View v) {
                Router.getInstance().build("createcoupon").navigation(SelectCouponActivity.this.context);
            }

            @Override
            public ViewGroup.LayoutParams getLayoutParams() {
                // A fixed width of 75 dp, converted to pixels for the screen density, and the full
                // title-bar height.
                return new ViewGroup.LayoutParams(DensityUtil.dp2px(75.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new CouponAdapter(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(context);
    }

    /**
     * A null event is ignored. Otherwise the label, the presenter's shop id and the list are
     * switched in that order, so the refresh runs with the new id already set.
     */
    public void onEventMainThread(ShopSelectEvent event) {
        if (event == null) {
            return;
        }
        shop.setText(event.getName());
        presenter.setShopid(event.getCode());
        presenter.onRefresh();

    }

    @Override
    public SelectCouponPresenter createPresenter() {
        return new SelectCouponPresenter();
    }

    @OnClick(R2.id.layout1)
    public void selectShop() {
        // Opens the store picker, passing changeLoc as "0".
        Router.getInstance().build("biselectstore")
                .withString("changeLoc", "0")
                .navigation(context);
    }

    @OnClick(R2.id.commit)
    public void setCouponList() {
        // The list object is filled with selectedCoupons and handed to EventBusHelper.register
        // before closeView runs.
        CouponDetailsList couponDetailsList = new CouponDetailsList();

        couponDetailsList.setList(this.selectedCoupons);
        EventBusHelper.register(couponDetailsList);
        closeView();
    }


    /**
     * Any LSPageRefreshEvent reloads the list using the presenter's current shop id.
     */
    public void onEventMainThread(LSPageRefreshEvent event) {
        presenter.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against a null intent, so referUrl is null both when there is no intent and when
        // the extra is missing.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.SelectCouponActivity", "com.quarinex.decoration.marketing.activity.SelectCouponActivity", "onResume", false, new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    /**
     * Binds each coupon to a row and turns row taps into selection changes.
     */
    public class CouponAdapter extends AbsAdapter<CouponDetailsInfo> {
        public Context context;

        public CouponAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CouponViewHolder couponViewHolder = new CouponViewHolder(LayoutInflater.from(this.context).inflate(R.layout.decoration_choice_coupon_item, parent, false));
            return couponViewHolder;
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            CouponDetailsInfo couponDetailsInfo = getItem(position);
            couponViewHolder.name.setText(couponDetailsInfo.getC_name());
            // A c_iscash value of 0 shows the full-reduction label; any other value shows the cash
            // label.
            if (couponDetailsInfo.getC_iscash() == 0) {
                couponViewHolder.type.setText("满减券");
            } else {
                couponViewHolder.type.setText("现金券");

            }
            // Remaining stock is the issue count minus the issued count, both parsed from strings.
            // For example, "100" and "30" show "70". A null or non-numeric value throws
            // NumberFormatException during binding.
            couponViewHolder.number.setText("" + (Integer.parseInt(couponDetailsInfo.getC_issuenum()) - Integer.parseInt(couponDetailsInfo.getC_issuednum())));
            couponViewHolder.time.setText(couponDetailsInfo.getC_time());
            // The icon mirrors the item's select flag, so the rebind triggered after a tap shows
            // the new state.
            if (couponDetailsInfo.isSelect()) {
                couponViewHolder.selectIcon.setImageResource(R.drawable.decoration_coupon_choice);
            } else {
                couponViewHolder.selectIcon.setImageResource(R.drawable.decoration_coupon_unchoice);
            }
            couponViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped first, because updateSelection reads the new flag to
                    // decide whether to add or remove.
                    couponDetailsInfo.setSelect(!couponDetailsInfo.isSelect());
                    CouponAdapter.this.notifyItemChanged(position);

                    updateSelection(couponDetailsInfo);
                }
            });

        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes every row its own view type. RecyclerView then reuses a
            // holder only for the same position, never across rows.
            return position;
        }
    }

    /**
     * Finds the row's child views once, so binding does not search the item layout again.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView name;
        public TextView type;
        public ImageView selectIcon;
        public TextView number;
        public TextView time;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item);
            name = itemView.findViewById(R.id.name);
            type = itemView.findViewById(R.id.type);
            selectIcon = itemView.findViewById(R.id.select);
            number = itemView.findViewById(R.id.number);
            time = itemView.findViewById(R.id.time);
        }
    }

    /**
     * Selected items are appended and deselected ones are removed by equals. For example, ticking
     * two coupons and then unticking one leaves the label reading "(已选1个)".
     */
    private void updateSelection(CouponDetailsInfo couponDetailsInfo) {
        if (couponDetailsInfo.isSelect()) {
            selectedCoupons.add(couponDetailsInfo);
        } else {
            selectedCoupons.remove(couponDetailsInfo);
        }
        total.setText("(已选" + selectedCoupons.size() + "个)");
    }
}
