/*
 * Collects coupon codes from the search field or from a scan and rejects a code already listed or
 * already on the bill. Otherwise it asks the presenter to check the code, and each checked coupon
 * comes back through onCouponChecked and joins the list. The total label is recomputed from the
 * list after every change. Scan results arrive as LSScanToH5Event on the event bus, which is why
 * the activity registers in onCreate and unregisters in onDestroy.
 */
package com.quarinex.pos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.function.event.LSScanToH5Event;
import com.quarinex.component.base.adapter.KWBaseRecyclerAdapter;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;
import com.quarinex.pos.R2;
import com.quarinex.pos.model.PosMarketCouponModel;
import com.quarinex.pos.presenter.PosMarketCouponContract;
import com.quarinex.pos.presenter.PosMarketCouponPresenter;
import com.quarinex.router.Router;

import app.event.EventBusHelper;
import route.Route;
import titlebar.TitleBarHelper;
import statusbar.StatusBarHelper;
import util.money.MoneyFormatter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The cashier's market coupon payment: a coupon code typed or scanned is checked against the bill
 * ("product_list_params", its "billnumber") and listed. Confirming hands back the coupons
 * ("market_coupon_list", also as "old_market_coupon_list", which the cashier keeps), and their
 * total as "fee", at most the "fee" still to pay. A code already taken on the bill
 * ("old_market_coupon_list" passed in) or listed is not taken again.
 */
@Route(path = "posmarketcoupon")
public class PosMarketCouponActivity extends BSBaseActivity<PosMarketCouponContract.View, PosMarketCouponPresenter> implements PosMarketCouponContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;

    @BindView(R2.id.search_edit)
    public EditText searchEdit;

    @BindView(R2.id.iv_scan)
    public ImageView ivScan;

    @BindView(R2.id.search)
    public TextView search;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R2.id.tv_jiner)
    public TextView tvJiner;

    @BindView(R2.id.tv_ensure)
    public TextView tvEnsure;

    /**
     * Holds only the coupons checked on this screen. The ones already on the bill stay in the
     * Intent and are read only for the duplicate check.
     */
    public ArrayList<PosMarketCouponModel> coupons = new ArrayList<>();

    public CouponAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_market_coupon;
    }

    @Override
    public PosMarketCouponPresenter createPresenter() {
        return new PosMarketCouponPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        StatusBarHelper.initStatusBar(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, "营销券");
        adapter = new CouponAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Shows the starting total, which is 0 while the list is empty.
        tvJiner.setText("合计 ¥" + MoneyFormatter.format(total()));
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @OnClick({R2.id.iv_scan, R2.id.search, R2.id.tv_ensure})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_scan) {
            // onEventMainThread matches the callback name marketCoupon, so the scan result is
            // taken up by this screen and not by another listener of the same event.
            Router.getInstance().build("commonscan").withString("callbackName", "marketCoupon")
                    .navigation(this);
        } else if (view.getId() == R.id.search) {
            // Surrounding spaces are trimmed before the check.
            checkCoupon(searchEdit.getText().toString().trim());
        } else if (view.getId() == R.id.tv_ensure) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("market_coupon_list", coupons);
            data.putParcelableArrayListExtra("old_market_coupon_list", coupons);
            // The fee handed back never exceeds the fee passed in. Coupons of 3000 and 2500 make
            // 5500, and with 5000 still to pay the result is 5000. A missing "fee" extra gives 0.
            data.putExtra("fee", (int) Math.min(total(), getIntent().getIntExtra("fee", 0)));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    public void onEventMainThread(LSScanToH5Event event) {
        // Other scan results on the bus are ignored.
        if (TextUtils.equals("marketCoupon", event.getH5CallBack())) {
            checkCoupon(event.getScanResult());
        }
    }

    private void checkCoupon(String code) {
        // A copy, so adding the bill's coupons for the check leaves the listed ones and their
        // total untouched.
        ArrayList<PosMarketCouponModel> taken = new ArrayList<>(coupons);
        // May be null when the caller passed no earlier coupons.
        ArrayList<PosMarketCouponModel> old = getIntent().getParcelableArrayListExtra("old_market_coupon_list");
        if (old != null) {
            taken.addAll(old);
        }
        for (PosMarketCouponModel coupon : taken) {
            if (TextUtils.equals(code, coupon.getCouponCode())) {
                showToast("该券已使用");
                return;
            }
        }
        // Only a code not already taken reaches the presenter, along with the bill's product
        // parameters from the Intent.
        getPresenter().checkCoupon((HashMap<String, String>) getIntent().getSerializableExtra("product_list_params"), code);
    }

    @Override
    public void onCouponChecked(PosMarketCouponModel coupon) {
        coupons.add(coupon);
        adapter.setData(coupons);
        // Clears the field so the next code can be typed straight away.
        searchEdit.setText("");
        tvJiner.setText("合计 ¥" + MoneyFormatter.format(total()));
    }

    /**
     * Sums the amounts as a long, in the units getAmount uses. Confirm narrows the result to int
     * only after capping it at the fee.
     */
    private long total() {
        long sum = 0;
        for (PosMarketCouponModel coupon : coupons) {
            sum += coupon.getAmount();
        }
        return sum;
    }

    public class CouponAdapter extends KWBaseRecyclerAdapter<PosMarketCouponModel> {

        public CouponAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.pos_item_various_specification, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The name goes in the left text and the amount, with a yuan sign, in the right one.
            PosMarketCouponModel coupon = getItem(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(coupon.getCouponName());
            ((TextView) holder.itemView.findViewById(R.id.tv_select)).setText("¥" + MoneyFormatter.format(coupon.getAmount()));
        }
    }
}
