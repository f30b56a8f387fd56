/*
 * Shows the "我的常用" screen: a ListView of all menus, with a header row of small chosen-menu icons,
 * and a SimpleGridView of the user's own menus that is visible only in edit mode. It follows the
 * presenter/view pattern: clicks are forwarded to LSAddMenuPresenter, and the presenter drives the
 * screen back through the LSAddMenuContract.View methods here. Those methods switch between normal
 * and edit mode, rebuild the header icons, and refresh both adapters. The grid adapter
 * layoutAdapter stays null until bindMyMenuGrid runs, so showEditMode, setMenuContent and
 * refreshAdapters need that call to have happened first.
 */
package com.quarinex.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.basic.view.grid.SimpleGridView;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.home.R;
import com.quarinex.home.R2;
import com.quarinex.home.model.LSCmsModel;
import com.quarinex.home.model.MenuChildModel;
import com.quarinex.home.presenter.LSAddMenuContract;
import com.quarinex.home.presenter.LSAddMenuPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import app.ui.adapter.LayoutAdapter;

import route.Route;

import titlebar.TitleBarHelper;

import titlebar.TitleBarAction;


import java.util.List;

import density.DensityUtil;

import com.bumptech.glide.Glide;

import menu.MenuAdapter;

import statusbar.StatusBarHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 添加菜单或编辑菜单界面
 */

@Route(path = "lsaddmodel")
public class LSAddMenuActivity extends BSBaseActivity<LSAddMenuContract.View, LSAddMenuPresenter> implements LSAddMenuContract.View, MenuAdapter.Listener {
    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R2.id.lv)
    public ListView listView;

    @BindView(R2.id.isedit)//编辑布局
    public LinearLayout isedit;
    @BindView(R2.id.title)
    public TextView title;//编辑界面标题

    public View headerView;
    /**
     * Built over the list returned by presenter.getAdapterList(); refreshList and refreshAdapters
     * only call notifyDataSetChanged, so any data change must already be in that list.
     */
    public MenuAdapter adapter;
    public TextView editView;
    public TextView tipView;//提示

    /**
     * Lives inside headerView; clearIconViews empties it and addIconView/addMoreIcon append to it,
     * so the header shows whatever was added since the last clear.
     */
    public LinearLayout iconContainer;//存放小图标容器

    @BindView(R2.id.megv)
    public SimpleGridView megv;



    public LayoutAdapter<MenuChildModel> layoutAdapter;
    /**
     * The "完成" (finish) title-bar action; showNormalMode hides it and showEditMode shows it, so it
     * exists only as an edit-mode control.
     */
    public TitleBarLayout.Action tb_d;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_menu;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getIntent() is checked first, so referurl is null rather than a crash when there is no
        // intent or no "key_refer_url" extra.
        String referurl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.home.activity.LSAddMenuActivity",
                "com.quarinex.home.activity.LSAddMenuActivity", "onResume", false, new Object[0], null, void.class, 0,
                null, null, "", null, null, null, referurl);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses the stock action to restyle its TextView with white text and 20 px of
        // horizontal padding, and to route taps to presenter.onFinishClick.
        tb_d = new TitleBarAction("完成") {
            @Override
            public View createView(ViewGroup parent) {
                TextView view = (TextView) super.createView(parent);
                view.setTextColor(Color.WHITE);
                view.setPadding(20,0,20,0);
                return view;
            }

            @Override
            public void onActionClick(View view) {
                presenter.onFinishClick();
            }
        };
        StatusBarHelper.setStatusBar(this, titleBar, R.drawable.bzui_titlebar_background, 0XFF,true);
        TitleBarHelper.initTitleBar(titleBar, this, "我的常用", tb_d, true);
        // Set after initTitleBar, which would otherwise replace it with a plain back: in edit mode
        // the navigation button cancels the edit.
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               presenter.onNavigationClick();
            }
        });
        // The screen opens in normal mode, so the finish action starts hidden, matching
        // showNormalMode.
        titleBar.getActionView(tb_d).setVisibility(View.GONE);


        // The header is not part of the activity layout, so its children are found with
        // findViewById below rather than through @BindView; it is added before setAdapter, which
        // older ListView versions require for header views.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_head_all_menu, null);
        listView.addHeaderView(headerView);

        adapter = new MenuAdapter(context, R.layout.item_menu_view, presenter.getAdapterList(), this);
        listView.setAdapter(adapter);

        editView = (TextView) headerView.findViewById(R.id.edit);
        iconContainer = (LinearLayout) headerView.findViewById(R.id.conll);
        tipView = (TextView) headerView.findViewById(R.id.tv_tip);
        tipView.setVisibility(View.GONE);

        megv.setOnItemClickListener(new SimpleGridView.OnItemClickListener() {
            @Override
            public void onItemClick(Object adapter, View view, int position) {
                presenter.onMyMenuItemClick(position);
            }
        });

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEditClick();
            }
        });





        // Called last, after every view, adapter and listener is set up, so presenter callbacks
        // into this view find them ready.
        presenter.initData();
        presenter.loadData();
    }

    @Override
    public LSAddMenuPresenter createPresenter() {
        return new LSAddMenuPresenter();
    }


    @Override
    public void showNormalMode() {
        titleBar.setTitle("我的常用");
        titleBar.getActionView(tb_d).setVisibility(View.GONE);
        headerView.setVisibility(View.VISIBLE);
        headerView.setPadding(0,0,0,0);
        isedit.setVisibility(View.GONE);
        adapter.setEdit(false);
        titleBar.setNavigationIcon(R.drawable.ls_icon_back);
    }

    @Override
    public void showEditMode(List<MenuChildModel> list) {
        headerView.setVisibility(View.GONE);
        // A top padding of minus the header's height pulls the header out of view, e.g. a 120 px
        // header gets padding-top -120; showNormalMode restores 0. Before layout getHeight() is 0,
        // so the padding has no effect then.
        headerView.setPadding(0,-headerView.getHeight(),0,0);
        titleBar.getActionView(tb_d).setVisibility(View.VISIBLE);
        titleBar.setTitle("我的常用编辑");
        isedit.setVisibility(View.VISIBLE);
        adapter.setEdit(true);
        titleBar.setNavigationIcon(R.drawable.ls_text_cancel);
        //刷新列表
        layoutAdapter.setList(list);
        layoutAdapter.notifyDataSetChanged();
    }

    @Override
    public void addIconView(String icon) {
        // Each icon is a 25dp square with a 12dp left margin and is appended after earlier ones,
        // so callers clear the container first to avoid duplicates.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtil.dp(25.0f), DensityUtil.dp(25.0f));
        p.setMargins(DensityUtil.dp(12.0f),0,0,0);
        ImageView v = new ImageView(context);
        v.setLayoutParams(p);
        Glide.with(context).load(icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(v);
        iconContainer.addView(v);
    }

    @Override
    public void addMoreIcon() {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DensityUtil.dp(25.0f), DensityUtil.dp(25.0f));
        p.setMargins(DensityUtil.dp(12.0f),0,0,0);
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        v.setText("…");
        v.setLayoutParams(p);
        iconContainer.addView(v);
    }

    @Override
    public void clearIconViews() {
        iconContainer.removeAllViews();
    }

    @Override
    public void setTitleAndTipVisibility(String title, int visibility) {
        this.title.setText(title);
        tipView.setVisibility(visibility);
    }

    /**
     * Callback from MenuAdapter, forwarded to the presenter with its arguments unchanged.
     */
    @Override
    public void onMenuItemUpdate(int modifyCountBeforeQuery, int count, boolean isInteruptQuery) {
        presenter.updateMenuItem(modifyCountBeforeQuery,count,isInteruptQuery);
    }

    @Override
    public void refreshAdapters() {
        layoutAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindMyMenuGrid(LSCmsModel cm) {

        // Creates a fresh adapter on every call and installs it on the grid, replacing any earlier
        // one; its list comes from cm.getMyMenuList().
        layoutAdapter = new LayoutAdapter<MenuChildModel>(context, R.layout.view_brand_item_gridview, cm.getMyMenuList()) {

            @Override
            public void convert(ViewGroup parent, View view, MenuChildModel model, int position) {

                // The corner badge is hidden for items where isTjk() is true; for other items it
                // shows a delete icon if isMyCheck() is true, otherwise an add icon.
                view.findViewById(R.id.isselect).setVisibility(model.isTjk()?View.GONE:View.VISIBLE);
                ((ImageView) view.findViewById(R.id.isselect)).setImageResource(model.isMyCheck()  ? R.drawable.ls_shanchu : R.drawable.ls_tianjia);

                ImageView icon = ((ImageView) view.findViewById(R.id.imageView));
                TextView textView = (TextView) view.findViewById(R.id.textView);
                // Only non-isTjk items load their icon URL through Glide, with ls_empty_menu as
                // placeholder and error image; isTjk items get the fixed ls_tjk drawable.
                if (!model.isTjk()) {
                    Glide.with(LSAddMenuActivity.this.context).load(model.getIconUrl())
                            .error(R.drawable.ls_empty_menu)
                            .placeholder(R.drawable.ls_empty_menu)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
                }else{
                    icon.setImageResource( R.drawable.ls_tjk);
                }
                textView.setText(model.getName());
            }

        };
        megv.setAdapter(layoutAdapter);
    }

    @Override
    public void setMenuContent(List<MenuChildModel> myMenuList) {
        // Only replaces the grid's list without notifying it, so a later refreshAdapters is needed
        // to redraw it.
        layoutAdapter.setList(myMenuList);
    }

    @Override
    public void navigateTo(String url) {
        Router.getInstance().build(url).navigation(context);
    }


    @Override
    public void goBack() {
        // Uses the same path as the system back key.
        onBackPressed();
    }

}
