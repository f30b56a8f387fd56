/*
 * Search screen over a list of tools handed in through the intent. Each edit of the search box
 * rebuilds the result list. A tap on a result either shows a not-open notice or routes to the
 * tool's link. search fills found and the adapter's rows together, so a row's position indexes the
 * matching tool in found.
 */
package com.quarinex.tool.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.component.function.behaviortrack.BehaviorTrackModel;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.module_tool.R;
import com.quarinex.router.Router;
import com.quarinex.tool.model.LSB2BToolsBaseModel;

import java.util.ArrayList;
import java.util.List;

import route.Route;
import titlebar.TitleBarHelper;

/**
 * The tools search of the tools pages: "menuItems" holds their tools; typing a name lists the
 * tools whose name holds it, and a tap opens the tool's link (with "key_appTabCodes" passed on).
 */
@Route(path = "lssearchtools")
public class LSSearchToolsActivity extends BSBaseActivity {

    /**
     * Set by LSSearchToolsActivity_ViewBinding, which looks each view up by the id in its
     * annotation.
     */
    @BindView(R.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.lv_tools)
    public ListView lvTools;

    /**
     * Stays an empty list when the intent carries no "menuItems", so search then finds nothing.
     */
    public List<LSB2BToolsBaseModel> tools = new ArrayList<>();
    public final List<LSB2BToolsBaseModel> found = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.tool_activity_search_tools;
    }

    @Override
    public BSBasePresenter createPresenter() {
        // No presenter; searching and opening run in the activity itself.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarHelper.initTitleBar(titleBar, this, "搜索工具", null, true);
        ArrayList<LSB2BToolsBaseModel> items = getIntent().getParcelableArrayListExtra("menuItems");
        if (items != null) {
            tools = items;
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvTools.setAdapter(adapter);
        lvTools.setOnItemClickListener((parent, view, position, id) -> open(found.get(position)));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a keyword made only of spaces counts as empty and clears the list.
                search(s.toString().trim());
            }
        });
    }

    /** An empty keyword lists nothing. */
    public void search(String keyword) {
        // Both lists are cleared and refilled on every call, in the order of tools; matching is a
        // case-sensitive substring test, so "Or" finds "Order" but "or" does not.
        found.clear();
        adapter.clear();
        for (LSB2BToolsBaseModel tool : tools) {
            if (!TextUtils.isEmpty(keyword) && tool.getText() != null && tool.getText().contains(keyword)) {
                found.add(tool);
                adapter.add(tool.getText());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** The same rule as the tools pages: a tool whose privilege is not open shows a notice. */
    public void open(LSB2BToolsBaseModel tool) {
        // A tool opens when its local image resource is above 0, or when its privilege type is
        // empty or "0"; e.g. res 0 with type "2" shows the notice, and res 0 with type "0" opens.
        if (tool.getLocalImageRes() <= 0 && !TextUtils.isEmpty(tool.getPrivilegeType()) && !"0".equals(tool.getPrivilegeType())) {
            BaseConfirmDialog.newInstance("您暂未开通访问！").setShowCancel(false).show(getSupportFragmentManager(), "search");
            return;
        }
        // key_appTabCodes is copied from this screen's intent and is null when it was not passed;
        // the track model records the open with the tool's limit id and name.
        Router.getInstance().build(tool.getLink())
                .withString("key_appTabCodes", getIntent().getStringExtra("key_appTabCodes"))
                .withParcelable("behavior_track_model", new BehaviorTrackModel("打开", tool.getLimitId(), tool.getText()))
                .navigation(this);
    }
}
