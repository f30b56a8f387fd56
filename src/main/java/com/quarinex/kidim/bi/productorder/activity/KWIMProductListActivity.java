/*
 * Shows a fixed product list handed over in the intent, with no loading. saveState copies the
 * "orderTitle" and "orderList" extras into fields. restoreState then sets the title and parses the
 * JSON list into ItemInfo items for a mode-0 adapter. restoreState depends on saveState having
 * filled those fields; if they are empty, the title and list stay blank.
 */
package com.quarinex.kidim.bi.productorder.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.productorder.adapter.KWIMCommonOrderListAdapter;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import java.util.List;

import app.chat.item.ItemInfo;

/**
 * 商品列表详情
 */

public class KWIMProductListActivity extends BaseActivity {

    public TitleBarLayout titleBar;
    public RecyclerView recyclerView;

    /**
     * Both fields hold raw intent extras. orderList is JSON text parsed only in restoreState.
     */
    public String title;
    public String orderList;

    private void initTitleBar() {
        // Unlike the choose screen, no title is set here; restoreState supplies it from the
        // intent.
        titleBar = findViewById(R.id.layout_titlebar);
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);
    }

    @Override
    public void restoreState(Bundle state) {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        if (!TextUtils.isEmpty(orderList)) {
            // A parse failure is caught, and the list then has no adapter.
            try {
                List<ItemInfo> models = JSON.parseArray(orderList, ItemInfo.class);
                // An empty JSON array still installs an adapter, just with no rows.
                if (models != null) {
                    ItemAdapter adapter = new KWIMCommonOrderListAdapter(this, 0);
                    adapter.addItems(models);
                    recyclerView.setAdapter(adapter);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void saveState(Bundle state) {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("orderTitle");
            orderList = getIntent().getStringExtra("orderList");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_product_order_list;
    }

    @Override
    public void initView(View view) {
        initTitleBar();

        recyclerView = (RecyclerView) findViewById(R.id.rv_kidim_order_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The referrer may be null when the extra is missing.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.productorder.activity.KWIMProductListActivity",
                "com.quarinex.kidim.bi.productorder.activity.KWIMProductListActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
