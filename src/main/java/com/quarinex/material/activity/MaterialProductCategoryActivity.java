/*
 * Variant of MaterialCategoryActivity for the "product_material_stock" route. It keys tabs by
 * their category_id, reports category type "1002", and sets its own title text and title bar
 * background. Its tab-text and filter action callbacks are left empty, and onResume passes the
 * referring URL to Monitor.
 */
package com.quarinex.material.activity;

import com.quarinex.material.R;
import com.quarinex.material.model.MaterialTab;
import com.quarinex.monitor.Monitor;

import route.Route;

import statusbar.StatusBarHelper;

import titlebar.TitleBarHelper;

@Route(path = "product_material_stock")
public class MaterialProductCategoryActivity extends MaterialCategoryActivity {
    @Override
    public String getTabId(MaterialTab tab) {
        // The tab id is the tab's category_id field.
        return tab.category_id;
    }

    @Override
    public String getMaterialCategoryType() {
        return "1002";
    }

    @Override
    public void initTitleBar() {
        TitleBarHelper.setupTitleBar(tblTitle, this, "卖货素材区", true);
        // The background drawable is applied to the title bar after setupTitleBar has run.
        StatusBarHelper.setTitleBarBackground(this, tblTitle, R.drawable.bzui_titlebar_background, false);
    }

    @Override
    public void onTabTextChanged(String type) {
        // do nothing
    }

    @Override
    public void onActionSelect() {
        // do noting
    }

    @Override
    public void onActionReset() {
        // do nothing
    }

    @Override
    public void onActionDismiss() {
        // do nothing
    }

    @Override
    public void onActionRefresh() {
        // do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        // The URL is null when the activity has no intent or no key_refer_url extra.
        String s = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.material.activity.MaterialProductCategoryActivity",
                "com.quarinex.material.activity.MaterialProductCategoryActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, s);
    }
}
