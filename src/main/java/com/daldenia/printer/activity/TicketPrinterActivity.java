/*
 * Order-printing screen, reached by the route "orderautoprint", that shows unprinted and printed
 * tickets as two tabs and lets the user start or stop automatic printing. onCreate builds the
 * title bar first; its action label and its click handling both read the presenter's print state.
 * It then builds the view pager holding the two fragments. onResume shows a header hint when a
 * Bluetooth printer is in use but no address is saved, and tapping the hint opens the printer
 * settings route. On destroy the presenter either starts printing or shuts the printer down,
 * depending on its print and manual flags.
 */
package com.daldenia.printer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.basic.adapter.BaseFragmentViewPagerAdapter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;
import com.daldenia.printer.R;
import com.daldenia.printer.presenter.TicketPrinterContract;
import com.daldenia.printer.presenter.TicketPrinterPresenter;

import route.Route;

import titlebar.TitleBarHelper;

import titlebar.TitleBarAction;

import java.util.ArrayList;
import java.util.List;

import printer.hardware.PrinterFactory;

import density.DensityUtil;

import storage.SpUtils;

import statusbar.StatusBarHelper;

/**
 * 打印小票列表
 */
@Route(path = "orderautoprint")
public class TicketPrinterActivity extends BSBaseActivity<TicketPrinterContract.View, TicketPrinterContract.Presenter> implements TicketPrinterContract.View {

    /**
     * Header hint row: onResume sets its visibility and onViewClicked handles taps on it.
     */
    @BindView(R.id.ll_header)
    public LinearLayout llHeader;
    @BindView(R.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_printer;
    }

    @Override
    public TicketPrinterContract.Presenter createPresenter() {
        return new TicketPrinterPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initViewPager();
    }

    private void initTitleBar() {
        StatusBarHelper.setStatusBar(this, titleBar, R.drawable.bzui_titlebar_background,  255, true);
        TitleBarHelper.setupTitleBar(titleBar, this, "订单打印",null,true);
        // The label is 结束打印 only when both isEnablePrint and isEnableAutoPrint are true, and 开始打印
        // otherwise; the same condition is repeated in createView and after each click, so the
        // text follows the presenter state.
        titleBar.addAction(new TitleBarAction(presenter.isEnablePrint() && presenter.isEnableAutoPrint() ? "结束打印" : "开始打印") {

            @Override
            public View createView(ViewGroup rootView) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setTextColor(ContextCompat.getColor(context, R.color.ls_color_fffffff));
                textView.setTextSize(12);
                textView.setPadding(15, 10, 15, 10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(params);
                textView.setText(presenter.isEnablePrint() && presenter.isEnableAutoPrint() ? "结束打印" : "开始打印");
                return textView;
            }

            @Override
            public void onClick(View v) {
                // Branches on isEnablePrint alone, calling stopPrint when it is false and
                // restartPrint when it is true; the label is then recomputed from the state the
                // call leaves behind.
                if (!presenter.isEnablePrint()) {
                    presenter.stopPrint();
                } else {
                    presenter.restartPrint();
                }
                ((TextView) v).setText(presenter.isEnablePrint() && presenter.isEnableAutoPrint() ? "结束打印" : "开始打印");
            }

            @Override
            public ViewGroup.LayoutParams getLayoutParams() {
                // Fixes the action at 80dp wide, converted to pixels for the screen density, and
                // at the full title-bar height.
                return new ViewGroup.LayoutParams(DensityUtil.dpToPx(context, 80), ViewGroup.LayoutParams.MATCH_PARENT);
            }

        });
    }

    private void initViewPager() {
        // Titles and fragments are parallel lists: index 0 is the unprinted tab and index 1 the
        // printed tab. getCount uses the titles list, so both lists must keep the same length.
        final List<String> titles = new ArrayList<>();
        titles.add("未打印");
        titles.add("已打印");
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(TicketWaittingPrinterFragment.getInstance());
        fragments.add(TicketFinishPrinterFragment.getInstance());

        // getItem hands back the two instances created above rather than building new fragments.
        BaseFragmentViewPagerAdapter adapter = new BaseFragmentViewPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        viewPager.setAdapter(adapter);
        mTabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bzui_main_color));
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per page title, so it must run before the loop below
        // that replaces each tab's view.
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color._ffb900));
        mTabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.update_FFFFFF), ContextCompat.getColor(context, R.color._ffb900));
        // This height is given in pixels, not dp.
        mTabLayout.setSelectedTabIndicatorHeight(6);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setCustomView(adapter.createItemView(i));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy: if printing is enabled, the presenter starts printing;
        // otherwise the printer is shut down only when isContainManual is false, and is left as it
        // is when that is true.
        if (presenter.isEnablePrint()) {
            presenter.startPrint();
        } else if (!presenter.isContainManual()) {
            presenter.shutdownPrinter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 显示或隐藏顶部提示
        if (PrinterFactory.isBlueDevice() && TextUtils.isEmpty(SpUtils.getBluetoothAddress())) {
            llHeader.setVisibility(View.VISIBLE);
        } else {
            llHeader.setVisibility(View.GONE);
        }
        // Reads the refer URL null-safely from the launching intent and passes it as the last
        // argument of the monitor entry recorded on each resume.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.daldenia.printer.activity.TicketPrinterActivity",
                "com.daldenia.printer.activity.TicketPrinterActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    @Override
    public void showStarted() {

    }

    @Override
    public void showStopped() {

    }

    @Override
    public void showRestarted() {

    }

    @OnClick(R.id.ll_header)
    public void onViewClicked() {
        // Opens the printer settings route, which the header prompts for because it shows only
        // while no Bluetooth address is saved.
        Router.getInstance().build("printersetting").navigation(context);
    }
}
