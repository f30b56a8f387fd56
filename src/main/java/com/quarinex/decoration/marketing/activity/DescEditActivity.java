/*
 * Screen that lets the user edit a description text and hand it back as an event object. onCreate
 * reads the id and desc extras from the launching intent, and initView pre-fills the editor from
 * desc. The save button wraps the edited text in an IdDescBean, adding the id when one was given.
 * It passes the bean to EventBusHelper.register and closes the screen. onResume separately reports
 * the visit to Monitor along with the caller's key_refer_url extra.
 */
package com.quarinex.decoration.marketing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.monitor.Monitor;

import decoration.model.IdDescBean;

import app.event.EventBusHelper;

import route.Route;

import titlebar.TitleBarHelper;

import statusbar.StatusBarHelper;

@Route(path = "desc_edit")
public class DescEditActivity extends BSBaseActivity {

    @BindView(R2.id.tbl_title)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.edit)
    public EditText edit;
    @BindView(R2.id.tv_save)
    public TextView save;

    /**
     * Both come from intent extras in onCreate and are null when the caller omits them.
     */
    public String id,desc;
    @Override
    public ExBasePresenter createPresenter() {
        // No presenter is used; this screen works only with its views and the intent.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_desc_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate because titleBarLayout must already be bound when it is used
        // here.
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, "活动说明", null, true);
        id = getIntent().getStringExtra("id");
        desc = getIntent().getStringExtra("desc");
        // Called only after id and desc are read, since initView depends on desc.
        initView();
    }

    private void initView(){
        if (!TextUtils.isEmpty(desc)){
            edit.setText(desc);
            // Puts the cursor after the existing text, for example at 5 for a five-character desc,
            // so typing continues at the end.
            edit.setSelection(desc.length());
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdDescBean bean = new IdDescBean();
                bean.setDesc(edit.getText().toString());
                // An empty or missing id is left unset on the bean, so a receiver can get a bean
                // without one.
                if (!TextUtils.isEmpty(id)){
                    bean.setId(id);
                }
                // The bean is handed off before closeView, while this screen still exists. The
                // text goes as typed, even when empty.
                EventBusHelper.register(bean);
                closeView();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();

        // Guards against a null intent, in which case Monitor receives a null refer url.
        String key_refer_url = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.marketing.activity.DescEditActivity", "com.quarinex.decoration.marketing.activity.DescEditActivity", "onResume", false, new Object[]{}, null, Void.TYPE, 0, null, null, "", null, null, null, key_refer_url);

    }
}
