/*
 * Edits the title text for the in-store page, with a presenter holding the editing state. onCreate
 * hands the intent extras to the presenter. setTitle and setEditTextContent are contract callbacks
 * that set up the title bar and the initial text, and getTitleName reads the input. Back presses
 * ask the presenter about unsaved changes before leaving.
 */
package com.quarinex.decoration.editer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.presenter.DecorationTitleEditContract;
import com.quarinex.decoration.editer.presenter.DecorationTitleEditPresenter;
import com.quarinex.monitor.Monitor;

import route.Route;
import statusbar.StatusBarHelper;
import titlebar.TitleBarHelper;

@Route(path = "instoretitle")
public class DecorationTitleEditActivity extends BSBaseActivity<DecorationTitleEditContract.View, DecorationTitleEditPresenter> implements
        DecorationTitleEditContract.View {

    @BindView(R.id.et_text)
    public EditText etText;

    @BindView(R.id.title_bar)
    public TitleBarLayout titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_title_edit;
    }

    @Override
    public DecorationTitleEditPresenter createPresenter() {
        return new DecorationTitleEditPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are forwarded as they are; getExtras() returns null when the launching intent
        // carried none.
        presenter.setBundle(getIntent().getExtras());
    }

    @Override
    public void setTitle(String titleName) {
        StatusBarHelper.setStatusBar(DecorationTitleEditActivity.this,
                titleBar,
                R.drawable.decoration_icon_status_bg,
                255,
                true);
        TitleBarHelper.initTitleBar(titleBar,
                DecorationTitleEditActivity.this, "到店页-标题栏", null, true);
        // The navigation icon goes through onBackPressed, so the unsaved-changes check applies to
        // it too.
        titleBar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public String getTitleName() {
        return etText.getText().toString();
    }

    @Override
    public void setEditTextContent(String url) {
        etText.setText(url);
        // Moves the cursor to the end of the loaded text. The guard skips null, where length()
        // would throw, and also skips empty text.
        if (!TextUtils.isEmpty(url)) {
            etText.setSelection(url.length());
        }
    }

    @Override
    public void onBackPressed() {
        // While edits are unsaved, leaving is handed to the presenter's exit dialog; otherwise
        // default back handling finishes the screen.
        if (presenter.hasModifyUnSave()) {
            presenter.showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_clear, R.id.tv_save})
    public void onViewClicked(View view) {
        // One handler serves both clickable views, which are told apart by id.
        int id = view.getId();
        if (id == R.id.iv_clear) {
            presenter.clearText();
        } else if (id == R.id.tv_save) {
            presenter.save();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面访问监控
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // Reports page entry on every resume, keyed by this class name, with the referring url
        // from the key_refer_url extra.
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.editer.activity.DecorationTitleEditActivity",
                "com.quarinex.decoration.editer.activity.DecorationTitleEditActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
