/*
 * Screen variant that adds its own Monitor report on resume. Because the parent's onResume also
 * reports, each resume sends two entries, one under each class name, both with the same referring
 * URL.
 */
package com.quarinex.bbkf.base.bridge.kidlib.cmstemp;

import com.quarinex.monitor.Monitor;

public class KWIMConnMapCmsActivity extends KWIMCmsActivity {


    @Override
    public void onResume() {
        super.onResume();
        String url = getIntent()!=null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.base.bridge.kidlib.cmstemp.KWIMConnMapCmsActivity",
                "com.quarinex.bbkf.base.bridge.kidlib.cmstemp.KWIMConnMapCmsActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, url);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
