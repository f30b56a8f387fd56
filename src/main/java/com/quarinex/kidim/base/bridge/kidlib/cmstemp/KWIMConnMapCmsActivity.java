/*
 * Template list screen that takes all of its loading from KWIMCmsActivity and adds its own monitor
 * entry whenever it resumes.
 */
package com.quarinex.kidim.base.bridge.kidlib.cmstemp;

import com.quarinex.monitor.Monitor;

public class KWIMConnMapCmsActivity extends KWIMCmsActivity {


    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // The parent's onResume already reports under its own class name, so each resume sends two
        // monitor entries, and this second one is named after this class.
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.base.bridge.kidlib.cmstemp.KWIMConnMapCmsActivity",
                "com.quarinex.kidim.base.bridge.kidlib.cmstemp.KWIMConnMapCmsActivity",
                "onResume", false, new Object[]{}, null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void onPause() {

        super.onPause();
    }
}
