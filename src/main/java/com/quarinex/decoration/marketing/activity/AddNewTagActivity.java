/*
 * Shows a form for creating a custom tag from a name and a description. The user types into two
 * length-limited fields and taps the title-bar action, which calls presenter.commit(). The
 * presenter then reads the entered values back through getNewTag(). The view fields are filled by
 * the matching binding class, and onCreate uses them right after super.onCreate returns.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.model.AddNewTag;
import com.quarinex.decoration.marketing.presenter.AddNewTagContract;
import com.quarinex.decoration.marketing.presenter.AddNewTagPresenter;
import com.quarinex.monitor.Monitor;

import route.Route;

import titlebar.TitleBarHelper;

import titlebar.TitleBarAction;

import statusbar.StatusBarHelper;

import density.DensityUtil;

/**
 * 创建自定义标签页面
 */
@Route(path = "add_new_tag")
public class AddNewTagActivity extends BSBaseActivity<AddNewTagContract.View, AddNewTagPresenter>
        implements AddNewTagContract.View {

    @BindView(R.id.title_bar)
    public TitleBarLayout titleBarLayout;
    @BindView(R.id.et_new_tag_name)
    public EditText etNewTagName;
    @BindView(R.id.et_new_tag_desc)
    public EditText etNewTagDesc;

    private void initView() {
        // The action shows as a text view tinted with a fixed colour, 50dp wide and as tall as the
        // bar. A tap only delegates to the presenter, which pulls the form contents through
        // getNewTag rather than receiving them here.
        TitleBarAction titleBarAction = new TitleBarAction("保存") {
            @Override
            public View createView(ViewGroup parent) {
                TextView textView = (TextView) super.createView(parent);
                textView.setTextColor(getResources().getColor(R.color.COLOR_FF121212));
                return textView;
            }

            @Override
            public void onClick(View v) {
                presenter.commit();
            }

            @Override
            public ViewGroup.LayoutParams getLayoutParams() {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dpToPx(50.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                return layoutParams;
            }
        };

        titleBarLayout.addAction(titleBarAction);

        // Limits the tag name to 4 characters; longer typed or pasted text is truncated by the
        // filter instead of rejected.
        etNewTagName.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(4)});

        // Limits the description to 60 characters in the same way.
        etNewTagDesc.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(60)});

    }

    @Override
    public int getLayoutId() {
        return R.layout.yingxiao_layout_add_new_tag;
    }

    @Override
    public AddNewTagPresenter createPresenter() {
        return new AddNewTagPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers use titleBarLayout, so they must run after super.onCreate, and before
        // initView adds the save action to the same bar.
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "自定义标签", null, true);
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public AddNewTag getNewTag() {
        AddNewTag addNewTag = new AddNewTag();
        addNewTag.setTag_name(etNewTagName.getText().toString());
        addNewTag.setTag_desc(etNewTagDesc.getText().toString());
        return addNewTag;
    }

    private void initData() {


    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Guards against a missing intent; referUrl stays null when there is no intent or no such
        // extra.
        String referUrl = (intent != null) ? intent.getStringExtra("key_refer_url") : null;
        // Runs on every resume, so coming back to this screen reports another entry with the
        // current referring URL.
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.AddNewTagActivity",
                "com.quarinex.decoration.marketing.activity.AddNewTagActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
