/*
 * Hosts the editor for one page of a template: it checks the "info" template and "postion" index
 * extras, finishes at once when any is missing or invalid, and otherwise adds
 * DecorationEditFragment for that page to the container. It creates no presenter of its own and
 * reports each resume to Monitor.
 */
package com.quarinex.decoration.theme.activity;

import android.os.Bundle;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.decoration.R;
import com.quarinex.decoration.theme.model.DecorationTemplatesInfo;
import com.quarinex.monitor.Monitor;

import route.Route;

@Route(path = "decoration_cms_edit")
public class DecorationEditActivity  extends BSBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.decoration_container_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without any extras there is no template or index to edit.
        if (getIntent() == null || getIntent().getExtras() == null){
            finish();
            return;
        }
        DecorationTemplatesInfo templateInfo = (DecorationTemplatesInfo) getIntent().getSerializableExtra("info");
        // The key spelling matches the one DecorationChoiceListNewActivity sends; a missing value
        // reads as -1 and fails the check below.
        int position = getIntent().getIntExtra("postion", -1);
        if (templateInfo == null || templateInfo.getPages() == null || position < 0){
            finish();
            return;
        }
        // Won't throw if state was already saved. The fragment may then be absent after the
        // activity is restored.
        // A recreated screen keeps the fragment the system restored.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, DecorationEditFragment.newInstance(templateInfo, position)).commitAllowingStateLoss();
        }
    }

    @Override
    public ExBasePresenter createPresenter() {
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        String referUrl = null;
        if (getIntent() != null)
            referUrl = getIntent().getStringExtra("key_refer_url");
        // Same resume report as the choice screen, sent under this class's name with the
        // "key_refer_url" extra.
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.theme.activity.DecorationEditActivity", "com.quarinex.decoration.theme.activity.DecorationEditActivity", "onResume", false, new Object[0], null, Void.TYPE, 0, null, null, "", null, null, null, referUrl);

    }
}
