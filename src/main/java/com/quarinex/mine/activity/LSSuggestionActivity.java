/*
 * Shows the feedback screen, registered under the router path "feedback". onCreate styles the
 * status bar and title bar, onResume reports a page entry to Monitor with the referring URL, and
 * the submit button passes the typed text to the presenter.
 */
package com.quarinex.mine.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.view.clear.ClearEditText;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;
import com.quarinex.mine.R2;
import com.quarinex.mine.presenter.LSSuggestionContract;
import com.quarinex.mine.presenter.LSSuggestionPresenter;
import com.quarinex.monitor.Monitor;

import route.Route;

import titlebar.TitleBarHelper;

import statusbar.StatusBarHelper;

@Route(path = "feedback")
public class LSSuggestionActivity extends BSBaseActivity<LSSuggestionContract.View,
        LSSuggestionPresenter> implements LSSuggestionContract.View {

    @BindView(R2.id.et_suggest_content)
    public ClearEditText etSuggestContent;
    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R2.id.tv_submit)
    public TypeFaceTextView tvSubmit;

    @Override
    public LSSuggestionPresenter createPresenter() {
        return new LSSuggestionPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(LSSuggestionActivity.this, titleBar, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBar, LSSuggestionActivity.this, "意见反馈", null, true);
    }

    @Override
    public void onResume() {
        super.onResume();

        String trackRef = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // Unlike the settings screen, which passes "01", this entry event passes an empty string
        // in that argument position.
        Monitor.onMonitorEnter(this, "com.quarinex.mine.activity.LSSuggestionActivity",
                "com.quarinex.mine.activity.LSSuggestionActivity", "onResume", false, new Object[0], null, void.class,
                0, null, null, "", null, null, null, trackRef);
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy();
    }

    @OnClick(R2.id.tv_submit)
    public void subSuggestion() {
        // The text is passed exactly as typed, including empty or whitespace-only input, and the
        // presenter handles any checking of it.
        presenter.submitSuggestion(etSuggestContent.getText().toString());
    }
}
