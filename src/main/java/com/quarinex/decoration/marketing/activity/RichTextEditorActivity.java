package com.quarinex.decoration.marketing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.event.LSRichTextEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;

import java.util.ArrayList;
import java.util.Arrays;

import app.event.EventBusHelper;
import route.Route;
import statusbar.StatusBarHelper;
import titlebar.TitleBarHelper;

/**
 * The description editor of the promotions, opened for request code 5 with "data" (the
 * description so far, a JSON array: "[]" is none) and "title". Each line is one paragraph; 保存
 * hands the JSON array back as "data" and posts it as an LSRichTextEvent.
 */
@Route(path = "decoration_rich_text_editor")
public class RichTextEditorActivity extends BSBaseActivity {

    @BindView(R2.id.tbl_title)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.et_content)
    public EditText etContent;
    @BindView(R2.id.tv_save)
    public TextView tvSave;

    @Override
    public ExBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_rich_text_editor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        String title = getIntent().getStringExtra("title");
        TitleBarHelper.setupTitleBar(titleBarLayout, this, TextUtils.isEmpty(title) ? "图文详情" : title, null, true);
        etContent.setText(paragraphs(getIntent().getStringExtra("data")));
        tvSave.setOnClickListener(v -> {
            ArrayList<String> lines = new ArrayList<>();
            for (String line : etContent.getText().toString().split("\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
            String data = JSON.toJSONString(lines);
            setResult(Activity.RESULT_OK, new Intent().putExtra("data", data));
            EventBusHelper.post(new LSRichTextEvent(data));
            closeView();
        });
    }

    /**
     * The stored description as lines: a JSON array's entries one a line, other text as it is.
     */
    private static String paragraphs(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            JSONArray array = JSON.parseArray(data);
            return TextUtils.join("\n", Arrays.asList(array.toArray()));
        } catch (Exception e) {
            return data;
        }
    }
}
