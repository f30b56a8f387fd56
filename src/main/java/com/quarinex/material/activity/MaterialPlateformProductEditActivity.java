/*
 * Route target "product_plateform_material_edit". It keeps MaterialProductEditActivity's behaviour
 * but makes the filter view, listener and bottom bar hooks empty.
 */
package com.quarinex.material.activity;

import com.quarinex.monitor.Monitor;

import route.Route;

@Route(path = "product_plateform_material_edit")
public class MaterialPlateformProductEditActivity extends MaterialProductEditActivity {

    /**
     * Each empty override stands in for the parent's version whenever that hook is called.
     */
    @Override
    public void initFilterView() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initBottomBar() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The URL is null when there is no intent or no extra.
        String s = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.material.activity.MaterialPlateformProductEditActivity",
                "com.quarinex.material.activity.MaterialPlateformProductEditActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, s);
    }
}
