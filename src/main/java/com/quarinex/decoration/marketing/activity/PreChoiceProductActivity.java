/*
 * Entry screen for choosing an activity product, with a specs row, a product choice row and an add
 * button, each leading elsewhere. Two intent flags decide what shows: "isshowspecs" hides the
 * specs row when false. "isshowservice" picks the specs route, is passed to the search screen as
 * "showService" and changes the choice label. The screen stays on EventBus while alive and closes
 * when a RefreshEvent, ProductInfoEvent or GoodsInfoEvent arrives, such as those the search screen
 * posts on a pick. Leaving by back or navigation always posts a BackEvent first.
 */
package com.quarinex.decoration.marketing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import route.Route;

import app.event.EventBusHelper;

import titlebar.TitleBarHelper;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import decoration.model.BackEvent;

import events.GoodsInfoEvent;
import event.ProductInfoEvent;
import events.RefreshEvent;

import com.jakewharton.rxbinding2.view.RxView;

import statusbar.StatusBarHelper;

import dialog.ChoiceDialog;

@Route(path = "prechoiceproduct")
public class PreChoiceProductActivity extends BSBaseActivity {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.specs_layout)
    public RelativeLayout specsLayout;
    @BindView(R2.id.toggle)
    public ImageView imToggle;
    @BindView(R2.id.choice)
    public LinearLayout choice;
    @BindView(R2.id.tv_choice)
    public TextView tvChoice;
    @BindView(R2.id.add)
    public RelativeLayout rlAdd;

    /**
     * Both flags default to true when their extra is absent.
     */
    public boolean specsEnabled;
    public boolean serviceShown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        StatusBarHelper.setStatusBarColor(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setup(titleBarLayout, this, "选择活动商品", null, true);
        titleBarLayout.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAndReturn();
            }
        });
        specsEnabled = getIntent().getBooleanExtra("isshowspecs", true);
        serviceShown = getIntent().getBooleanExtra("isshowservice", true);
        // Runs after both flags are read, because initView branches on them.
        initView();
    }

    /**
     * These handlers close this screen once a choice is made further on, so the user returns past
     * it.
     */
    public void onEventMainThread(RefreshEvent event) {
        closeView();
    }

    public void onEventMainThread(ProductInfoEvent event) {
        closeView();
    }

    public void onEventMainThread(GoodsInfoEvent event) {
        closeView();
    }

    private void initView() {
        if (specsEnabled) {
            specsLayout.setVisibility(View.VISIBLE);
            // Both routes open for a result with request code 100.
            imToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without services, the advance-sale specs route is used; otherwise the plain
                    // one.
                    if (!serviceShown) {
                        Router.getInstance().build("specschoiceadvancdsale").
                                navigation(PreChoiceProductActivity.this, 100);
                    } else {
                        Router.getInstance().build("specschoice").
                                navigation(PreChoiceProductActivity.this, 100);
                    }
                }
            });
        } else {
            specsLayout.setVisibility(View.GONE);
        }
        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("showService", serviceShown);
                // Opens MarketingSearchV3Activity by its route path. Only "showService" goes into
                // the bundle, not "have_activity_id" or "from".
                Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(context);
            }
        });
        // 防止重复点击
        RxView.clicks(rlAdd).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Only the first tap in any 1000 ms window reaches this point, so a quick double
                // tap opens a single dialog.
                new ChoiceDialog(PreChoiceProductActivity.this).show();
            }
        });
        if (!serviceShown) {
            // With services hidden the label is replaced; otherwise the layout's own text stays.
            tvChoice.setText("选择商品");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_pre_choice_product;
    }

    @Override
    public ExBasePresenter createPresenter() {
        // This screen works without a presenter.
        return null;
    }

    @Override
    public void onBackPressed() {
        closeAndReturn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Unlike the search screen, this posts a BackEvent on every exit, not only when a flag is set.
     */
    private void closeAndReturn() {
        BackEvent backEvent = new BackEvent();
        EventBusHelper.post(backEvent);
        closeView();
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // Reports entry to the monitor with this class name, "onResume" and the optional refer URL
        // from the intent.
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.PreChoiceProductActivity",
                "com.quarinex.decoration.marketing.activity.PreChoiceProductActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
