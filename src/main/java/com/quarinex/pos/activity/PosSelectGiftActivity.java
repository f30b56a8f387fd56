/*
 * Screen for choosing gift SKUs under one gift rule during a sale. In onCreate the rule, its
 * index, posid and uid from the intent go to the presenter through submitGift. Rows report select,
 * increase and decrease through the SkuActionListener methods, and setPrice shows the total the
 * presenter supplies. Goods can be searched by typed text, by the enter key, or by a scan whose
 * result returns as an LSScanToH5Event tagged "queryGift". A product chosen on a screen opened
 * through navigateTo comes back in onActivityResult, and a ReInitEvent closes the screen.
 */
package com.quarinex.pos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.common.function.event.LSScanToH5Event;
import com.quarinex.monitor.Monitor;
import com.quarinex.pos.R;
import com.quarinex.pos.adapter.PosSelectGiftAdapter;
import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.event.ReInitEvent;
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.presenter.PosSelectGiftContract;
import com.quarinex.pos.presenter.PosSelectGiftPresenter;
import com.quarinex.router.Router;

import app.event.EventBusHelper;

import dialog.PrintCallback;

import route.Route;

import util.money.MoneyFormatter;
import util.ToastUtils;

import titlebar.TitleBarHelper;

import statusbar.StatusBarHelper;

@Route(path = "giftselect")
public class PosSelectGiftActivity extends
        BaseRecyclerRefreshActivity<PosSelectGiftContract.View, PosSelectGiftPresenter, PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean>
        implements PosSelectGiftContract.View, PosSelectGiftContract.SkuActionListener {

    @BindView(4876)
    public TextView tvJiner;

    @BindView(4838)
    public TextView tvEnsure;

    @BindView(4449)
    public EditText searchEdit;

    @BindView(3983)
    public ImageView ivScan;

    @BindView(4443)
    public TextView search;

    /**
     * Both helpers return the activity's context so that the anonymous dialog callback in
     * onSkuIncrease can show its toasts against it.
     */
    public static Context getHostContext(PosSelectGiftActivity activity) {
        return activity.context;
    }

    public static Context getAlertContext(PosSelectGiftActivity activity) {
        return activity.context;
    }

    @Override
    public void navigateTo(String path, Bundle bundle, int requestCode) {
        // Starting the route for a result with requestCode is what brings the chosen product back
        // to onActivityResult.
        Router.getInstance().build(path).with(bundle).navigation(this, requestCode);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new PosSelectGiftAdapter(context, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pos_activity_select_gift;
    }

    @Override
    public PosSelectGiftPresenter createPresenter() {
        return new PosSelectGiftPresenter();
    }

    @Override
    public void setPrice(String price) {
        // The raw price string is run through MoneyFormatter before it is displayed.
        tvJiner.setText(MoneyFormatter.format(price));
    }

    @Override
    public void onSkuSelect(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int index) {
        getPresenter().selectSku(skuListBean, index);
    }

    @Override
    public void onSkuIncrease(final PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, final int index) {
        // Opens a number-input dialog. The entered text arrives in onFailure, and onCancel leaves
        // the count unchanged.
        PosInputDialog
                .newInstance("提示", "请输入数量", "", "number", new PrintCallback() {
                    @Override
                    public void onFailure(String error) {
                        // The input is parsed as an integer and must lie between 0 and the SKU's
                        // amount. With an amount of 5, entering 7 shows a toast and stops.
                        // Entering 3 sets count2 to 3 and passes the SKU and its index to
                        // selectSku.
                        if (Integer.valueOf(error).intValue() < 0) {
                            ToastUtils.showToast(getHostContext(PosSelectGiftActivity.this), "销售数量不能小于0");
                            return;
                        }
                        if (Integer.valueOf(error).intValue() > skuListBean
                                .getAmount()) {
                            ToastUtils.showToast(getAlertContext(PosSelectGiftActivity.this), "选择数量大于可赠送数量");
                            return;
                        }
                        skuListBean.setCount2(Integer.valueOf(error));
                        getPresenter().selectSku(skuListBean, index);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void onSkuDecrease(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int index) {
        getPresenter().selectSku(skuListBean, index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted, but only a successful result that carries data is read;
        // the product and its ValidType go to the presenter.
        if (resultCode == RESULT_OK && data != null) {
            QueryGoodsResponse.ResultBean.ProductsBean.RowsBean product = (QueryGoodsResponse.ResultBean.ProductsBean.RowsBean) data
                    .getSerializableExtra("products");
            getPresenter().selectProduct(product, data.getStringExtra("ValidType"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({4838, 4443, 3983})
    public void onClick(View view) {
        // The ensure button calls clearSelection and search uses the current field text. The scan
        // button opens the scanner with the callback name queryGift, which the LSScanToH5Event
        // handler later matches.
        if (view.getId() == R.id.tv_ensure) {
            getPresenter().clearSelection();
        } else if (view.getId() == R.id.search) {
            getPresenter().searchGoods(searchEdit.getText().toString());
        } else if (view.getId() == R.id.iv_scan) {
            Router.getInstance().build("commonscan").withString("callbackName", "queryGift")//扫码回调
                    .navigation(PosSelectGiftActivity.this.context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posts this activity as a sticky event. onDestroy removes it again before the superclass
        // teardown.
        EventBusHelper.postSticky(this);
        StatusBarHelper.setStatusBarDrawable(this, getTitleBarLayout(), R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitleBar(getTitleBarLayout(), this, "选择赠品", null, true);
        getPresenter().submitGift((PosGiftSaleResponse.ResultBean.RuleListBean) getIntent().getSerializableExtra("ruleListBean"),
                getIntent().getIntExtra("index", 0), getIntent().getStringExtra("posid"),
                getIntent().getStringExtra("uid"));
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only enter-key events start a search. For anything else, including IME actions
                // that carry no key event, it returns false and leaves default handling in place.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    getPresenter().searchGoods(searchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBusHelper.removeStickyEvent(this);
        super.onDestroy();
    }

    public void onEventMainThread(ReInitEvent event) {
        // Finishes the screen unless it is already finishing, so repeated events do not call
        // finish again.
        if (!isFinishing()) {
            finish();
        }
    }

    public void onEventMainThread(LSScanToH5Event event) {
        // Scan results tagged for other callbacks are ignored; a matching scanned text is searched
        // the same way as typed input.
        if (TextUtils.equals("queryGift", event.getH5CallBack())) {
            getPresenter().searchGoods(event.getScanResult());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setLightMode(this);
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this,"com.quarinex.pos.activity.PosSelectGiftActivity","com.quarinex.pos.activity.PosSelectGiftActivity","onResume",false,new Object[0],null,void.class,0,null,null,"",null,null,null,referUrl);
    }
}
