/*
 * Hosts the contact list of one mass send inside fl_container under a title bar whose back icon
 * finishes the screen. launchContactList writes the gid, group send id and scene type into the
 * Intent extras, and initView passes those same extras to KWMassContactPersonListFragment as its
 * arguments, so the keys written here have to match the ones the fragment reads.
 */
package com.quarinex.kidim.bi.renlaza.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.renlaza.fragment.KWMassContactPersonListFragment;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

public class KWMassContactPersonListActivity extends BaseActivity implements View.OnClickListener {


    public TitleBarLayout titleBar;

    /**
     * The extras are stored under "G_ID", "group_send_id" and "scene_type"; either string may be
     * null, since nothing here checks them.
     */
    public static void launchContactList(Activity context, int gid, String groupSendId, String sceneType) {
        Intent intent = new Intent(context, KWMassContactPersonListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("G_ID", gid);
        bundle.putString("group_send_id", groupSendId);
        bundle.putString("scene_type", sceneType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_activity_mass_contact_person_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        titleBar = (TitleBarLayout) findViewById(R.id.tbl_kidim_top);
        titleBar.setTitle(getString(R.string.im_title_all));
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);

        // A recreated screen keeps the fragment the system restored.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) {
            return;
        }
        KWMassContactPersonListFragment frag = new KWMassContactPersonListFragment();
        // The whole extras bundle becomes the fragment's arguments, so every key set in
        // launchContactList reaches the fragment unchanged.
        frag.setArguments(getIntent().getExtras());

        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved, at the risk of the transaction being lost on a later restore.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container, frag)
                .commitAllowingStateLoss();
    }


    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
        public void onResume() {
            super.onResume();
            String refer_url = null;
            if (getIntent() != null) {
                refer_url = getIntent().getStringExtra("key_refer_url");
            }
            // Reports the resume to Monitor with the refer url from the "key_refer_url" extra;
            // launchContactList never sets that key, so the url is null when opened through it.
            Monitor.onMonitorEnter(this,"com.quarinex.kidim.bi.renlaza.activity.KWMassContactPersonListActivity","com.quarinex.kidim.bi.renlaza.activity.KWMassContactPersonListActivity","onResume",false,new Object[0],null,void.class,0,null,null,"",null,null,null,refer_url);
        }
}
