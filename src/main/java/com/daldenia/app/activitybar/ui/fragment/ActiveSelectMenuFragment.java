/*
 * Shows a title bar and a menu list for creating an activity by hand. onActivityCreated sets up
 * the bar, the list and its adapter, then asks the presenter for menus, which arrive through
 * showMenus. The adapter receives this fragment as its NavigationCallback and calls navigateTo
 * with a page path, which is passed to the router.
 */
package com.daldenia.app.activitybar.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseFragment;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.router.Router;
import com.daldenia.app.activitybar.R;
import com.daldenia.app.activitybar.R2;
import com.daldenia.app.activitybar.adapter.ActivitySelectAdapter;
import com.daldenia.app.activitybar.model.ActiveMenuBean;
import com.daldenia.app.activitybar.mvp.ActiveSelectMenuContract;
import com.daldenia.app.activitybar.mvp.ActiveSelectMenuPresenter;

import titlebar.TitleBarHelper;

import statusbar.StatusBarHelper;

import java.util.List;

import route.Route;

/**
 * 手动建活动-选择菜单
 */
@Route(path = "activeselectmenu")
public class ActiveSelectMenuFragment extends BSBaseFragment<ActiveSelectMenuContract.View, ActiveSelectMenuPresenter> implements ActiveSelectMenuContract.View, ActiveSelectMenuContract.NavigationCallback {
    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R2.id.rv_menu)
    public RecyclerView rv_menu;

    /**
     * Created in onActivityCreated. showMenus needs it to exist already.
     */
    public ActivitySelectAdapter menuAdapter;

    @Override
    public ActiveSelectMenuPresenter createPresenter() {
        return new ActiveSelectMenuPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_menu;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarHelper.setStatusBar(getActivity(), titleBar, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setupTitleBar(titleBar, getActivity(), "手动创建", null, true);
        rv_menu.setLayoutManager(new LinearLayoutManager(context));
        menuAdapter = new ActivitySelectAdapter(context, this);
        rv_menu.setAdapter(menuAdapter);
        // The request is made only after the adapter is attached, so showMenus always has an
        // adapter to fill.
        presenter.getMenuList();
    }

    @Override
    public void showMenus(List<ActiveMenuBean.ContentBean> contentBeans) {
        // Replaces the adapter's data and then redraws the whole list.
        menuAdapter.setData(contentBeans);
        menuAdapter.notifyDataSetChanged();
    }


    @Override
    public void navigateTo(String appointPagePath) {
        // Opens whatever router path the adapter supplies.
        Router.getInstance().build(appointPagePath).navigation(context);
    }
}
