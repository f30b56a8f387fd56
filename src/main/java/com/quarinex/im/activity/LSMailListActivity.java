/*
 * Shows the contact list in a refreshable recycler list backed by LSMailListAdapter and
 * LSMailListPresenter. The title bar carries a search action that routes to "lssearchlinkman".
 * While the activity exists it stays registered on the event bus. Every LSMailLinkEvent, such as
 * those LSLinkManActivity and LSMemberListActivity post after storing a member, makes the
 * presenter reload the list.
 */
package com.quarinex.im.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.common.function.event.LSMailLinkEvent;
import com.quarinex.im.adapetr.LSMailListAdapter;
import com.quarinex.im.model.LSMemberModel;
import com.quarinex.im.presenter.LSMailListContract;
import com.quarinex.im.presenter.LSMailListPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import density.DensityUtil;

import app.event.EventBusHelper;

import route.Route;

import statusbar.StatusBarHelper;

import titlebar.TitleBarAction;

import titlebar.TitleBarHelper;

@Route(path = "lsmaillist")
public class LSMailListActivity extends BaseRecyclerRefreshActivity<LSMailListContract.View, LSMailListPresenter, LSMemberModel> implements LSMailListContract.View {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with unregister in onDestroy; without this registration onEventMainThread would
        // never receive events.
        EventBusHelper.register(this);

        StatusBarHelper.setTitleBarStyle(this, getTitleBarLayout(), com.quarinex.im.R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setup(getTitleBarLayout(), this, "通讯录",
                new TitleBarAction(com.quarinex.im.R.drawable.ls_ss) {
                    @Override
                    public void onActionClick(View v) {
                      Router.getInstance().build("lssearchlinkman").navigation(context);
                    }

                    @Override
                    public ViewGroup.LayoutParams getLayoutParams() {
                        // Gives the search action a fixed 50 dp width and the title bar's full
                        // height.
                        return new ViewGroup.LayoutParams(DensityUtil.dp(50.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                },
                true);
    }


    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }


    @Override
    public RecyclerView.Adapter createAdapter() {
        return new LSMailListAdapter(context);
    }

    @Override
    public LSMailListPresenter createPresenter() {
        return new LSMailListPresenter();
    }


    /**
     * Runs on the main thread for each LSMailLinkEvent, whatever its payload, and reloads the
     * whole list.
     */
    public void onEventMainThread(LSMailLinkEvent e) {
        presenter.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        // Unlike the other screens' reports, this one passes "01" in the slot the others leave
        // empty.
        Monitor.onMonitorEnter(LSMailListActivity.this, "com.quarinex.im.activity.LSMailListActivity", "com.quarinex.im.activity.LSMailListActivity", "onResume",false,new Object[]{},null,void.class,0,null,null, "01", null, null, null,referUrl);
    }
}
