package com.quarinex.main.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quarinex.basic.view.tabbar.BottomBarModel;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.im.fragment.LSImFragmentNew;
import com.quarinex.main.R;
import com.quarinex.mine.fragment.CMSMineFragment;
import com.quarinex.tool.fragment.LSB2BToolsFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import fragment.tabs.FragmentTabManager;
import route.Route;
import startup.AppStartup;

/**
 * The main screen: the app's top-level pages under a bottom tab bar, one page shown at a time.
 */
@Route(path = "main")
public class MainActivity extends BSBaseActivity {

    public static final String COLOR_NORMAL = "#55585B";
    public static final String COLOR_SELECTED = "#FF5000";

    public FragmentTabManager tabManager;
    public LinearLayout tabContainer;
    /** The tabs by their link, in tab order. */
    public final Map<String, BottomBarModel> tabs = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_main);
        // The main screen opens once signed in: the chat SDK, the uploader and the IM service start here.
        AppStartup.startImService(getApplication());
        tabContainer = findViewById(R.id.ll_main_tabs);
        tabManager = new FragmentTabManager(this);
        registerTabs();
        for (String link : tabs.keySet()) {
            addTabView(link);
        }
        if (!tabs.isEmpty()) {
            selectTab(tabs.keySet().iterator().next());
        }
    }

    /**
     * The top-level pages, in tab order: the workbench (com.quarinex.tool.fragment.LSB2BToolsFragment),
     * the messages (com.quarinex.im.fragment.LSImFragmentNew) and mine
     * (com.quarinex.mine.fragment.CMSMineFragment), each added like
     * {@code addTab("mine", "我的", new CMSMineFragment());}.
     */
    public void registerTabs() {
        addTab("babyhome", "工作台", withTabCodes(new LSB2BToolsFragment(), "babyhome"));
        addTab("immsgbox", "消息", new LSImFragmentNew());
        addTab("mine", "我的", new CMSMineFragment());
    }

    /** The tools pages read their menu's tab codes from the arguments. */
    public Fragment withTabCodes(Fragment page, String appTabCodes) {
        Bundle args = new Bundle();
        args.putString("key_appTabCodes", appTabCodes);
        page.setArguments(args);
        return page;
    }

    @Override
    public BSBasePresenter createPresenter() {
        return null;
    }

    public void addTab(String link, String text, Fragment page) {
        BottomBarModel model = new BottomBarModel();
        model.setLink(link);
        model.setRouterKey(link);
        model.setContentText(text);
        model.setTextColor(COLOR_NORMAL);
        model.setSelectedColor(COLOR_SELECTED);
        tabs.put(link, model);
        tabManager.register(link, new FragmentTabManager.TabEntry(page, text, 0, 0, link));
    }

    private void addTabView(final String link) {
        TextView tabView = new TextView(this);
        tabView.setTag(link);
        tabView.setGravity(Gravity.CENTER);
        tabView.setText(tabs.get(link).getContentText());
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(link);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        tabContainer.addView(tabView, lp);
    }

    /**
     * Shows the tab's page and marks the tab as selected.
     */
    public void selectTab(String link) {
        if (!tabs.containsKey(link)) {
            return;
        }
        tabManager.showFragment(R.id.fl_main_content, link);
        for (Map.Entry<String, FragmentTabManager.TabEntry> entry : tabManager.getFragmentRegisterMap().entrySet()) {
            entry.getValue().setSel(entry.getKey().equals(link));
        }
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tabView = tabContainer.getChildAt(i);
            BottomBarModel model = tabs.get(tabView.getTag());
            boolean selected = link.equals(tabView.getTag());
            ((TextView) tabView).setTextColor(Color.parseColor(selected ? model.getSelectedColor() : model.getTextColor()));
        }
    }
}
