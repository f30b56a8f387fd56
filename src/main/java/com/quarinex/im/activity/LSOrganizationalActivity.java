/*
 * Shows the current company's organization as a two-level list. onCreate styles the title bar,
 * fills in the company name from the login info and asks the presenter to load the organizations.
 * The presenter answers through showOrganizations, which gives each node row its own nested
 * department list. Tapping a department, or a node's right-hand button, routes to "lsmemberlist"
 * with an id in the "memberid" extra. Tapping the company name or a node name collapses or expands
 * the list below it and swaps the arrow icon. The three view fields are filled by the matching
 * ViewBinding class before onCreate uses them.
 */
package com.quarinex.im.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.basic.view.grid.SimpleListView;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.im.R;
import com.quarinex.im.R2;
import com.quarinex.im.model.DeptListBean;
import com.quarinex.im.model.LSOrganizationModel;
import com.quarinex.im.presenter.LSOrganizationalContact;
import com.quarinex.im.presenter.LSOrganizationalPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import route.Route;

import titlebar.TitleBarHelper;

import java.util.List;

import login.LoginManager;

import app.ui.adapter.LayoutAdapter;

import statusbar.StatusBarHelper;

@Deprecated
@Route(path = "lsrganizational")
public class LSOrganizationalActivity extends BSBaseActivity<LSOrganizationalContact.View, LSOrganizationalPresenter> implements LSOrganizationalContact.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;

    @BindView(R2.id.lv)
    public ListView lv;

    @BindView(R2.id.company_name)
    public TypeFaceTextView companyName;


    /**
     * Receives the loaded nodes and binds them to the ListView; the adapter's convert runs once
     * for each row as the row is shown.
     */
    @Override
    public void showOrganizations(List<LSOrganizationModel> list) {
        lv.setAdapter(new LayoutAdapter<LSOrganizationModel>(context, R.layout.item_organizational, list) {
            @Override
            public void convert(ViewGroup parent, View itemView, LSOrganizationModel item, int position) {
                // The name view is cast to TypeFaceTextView, so the layout must use that type for
                // company_name or the cast fails at runtime.
                TextView nameView = (TypeFaceTextView) itemView.findViewById(R.id.company_name);
                SimpleListView second = (SimpleListView) itemView.findViewById(R.id.second);
                ImageView rightButton = (ImageView) itemView.findViewById(R.id.rightbotton);
                nameView.setText(item.getNodeName());
                // The inner adapter shows only each department's name. It is handed the same list
                // that the click listener below indexes into.
                second.setAdapter(new LayoutAdapter<DeptListBean>(LSOrganizationalActivity.this.context,
                        R.layout.item_second_organizational, item.getDeptList()) {
                    @Override
                    public void convert(ViewGroup parent, View itemView, DeptListBean bean, int position) {
                        ((TypeFaceTextView) itemView.findViewById(R.id.dept_name)).setText(bean.getNodeName());
                    }
                });
                second.setOnItemClickListener(new SimpleListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, View view, int index) {
                        Bundle bundle = new Bundle();
                        // The index from SimpleListView is used directly against
                        // item.getDeptList(). This relies on the inner list keeping the department
                        // order unchanged.
                        bundle.putString("memberid", item.getDeptList().get(index).getId());
                        Router.getInstance().build("lsmemberlist").with(bundle)
                                .navigation(LSOrganizationalActivity.this.context);
                    }
                });
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView clicked = (TypeFaceTextView) v;
                        Drawable drawable = ContextCompat.getDrawable(LSOrganizationalActivity.this.context,
                                second.getVisibility() == View.VISIBLE ? R.drawable.ls_sjgy : R.drawable.ls_sjgx);
                        // setCompoundDrawables draws using the drawable's own bounds, so the
                        // bounds are set to its minimum size first; without this the icon would
                        // have empty bounds and not appear.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        clicked.setCompoundDrawables(drawable, null, null, null);
                        second.setVisibility(second.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    }
                });
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Unlike the department click, this sends the node's own id as "memberid".
                        bundle.putString("memberid", item.getId());
                        Router.getInstance().build("lsmemberlist").with(bundle)
                                .navigation(LSOrganizationalActivity.this.context);
                    }
                });
            }
        });
    }

    /**
     * Bound to company_name through the ViewBinding's debounced click listener. It applies the
     * same icon-then-toggle rule to the whole organization ListView.
     */
    @OnClick(R2.id.company_name)
    public void companyName() {
        Drawable drawable = ContextCompat.getDrawable(context, lv.getVisibility() == View.VISIBLE ? R.drawable.ls_sjgy : R.drawable.ls_sjgx);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        companyName.setCompoundDrawables(drawable, null, null, null);
        lv.setVisibility(lv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_organizational;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // titleBar is already bound at this point, so the binding must happen inside
        // super.onCreate.
        StatusBarHelper.applyStatusBar(this, titleBar, R.drawable.bzui_titlebar_background, 255, true);

        TitleBarHelper.setupTitle(titleBar, this, "通讯录", null, true);
        // If no login info is stored, reLogin is called instead of setting the name.
        // loadOrganizations below is still called in either case.
        if (LoginManager.getInstance().getLsLoginInfoModel() != null)
            companyName.setText(LoginManager.getInstance().getLsLoginInfoModel().getCompanyName());
        else reLogin();
        presenter.loadOrganizations();
    }

    @Override
    public LSOrganizationalPresenter createPresenter() {
        return new LSOrganizationalPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The referring URL is read null-safely from the launching intent and reported with the
        // resume to Monitor.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.im.activity.LSOrganizationalActivity", "com.quarinex.im.activity.LSOrganizationalActivity", "onResume", false, new Object[0], null, void.class, 0,  null,  null, "", null,  null,  null, referUrl);
    }
}
