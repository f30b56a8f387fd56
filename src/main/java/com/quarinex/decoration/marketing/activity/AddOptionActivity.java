/*
 * Keeps an editable list of named rows in a LinearLayout and turns it into an event on save. The
 * rows are the only state: onCreate fills them from the intent through showEntries, addRow appends
 * one, each row's delete removes itself, and postEntries reads them back through rowName. Titles,
 * hints and toasts all come from getEntryTitle, and each step is an overridable public method, so
 * a subclass can change the kind of entry and keep this flow.
 */
package com.quarinex.decoration.marketing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.marketing.model.OptionInfo;

import java.util.ArrayList;

import app.event.EventBusHelper;
import decoration.model.OptionList;
import route.Route;
import statusbar.StatusBarHelper;
import titlebar.TitleBarHelper;

/**
 * The options of a vote, opened by VoteActivity and VoteEditActivity with "list" (the options so
 * far). One row an option; 保存 posts them as an OptionList, which the vote screen waits for.
 */
@Route(path = "addoption")
public class AddOptionActivity extends BSBaseActivity {

    @BindView(R2.id.tbl_title)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.ll_entries)
    public LinearLayout llEntries;
    @BindView(R2.id.tv_add_entry)
    public TextView tvAddEntry;
    @BindView(R2.id.tv_save)
    public TextView tvSave;

    @Override
    public ExBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_activity_vote_entries;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used only after super.onCreate, which must have filled them by this
        // point.
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.color.white, 255, true);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, getEntryTitle(), null, true);
        tvAddEntry.setText("添加" + getEntryTitle());
        showEntries();
        tvAddEntry.setOnClickListener(v -> addRow());
        tvSave.setOnClickListener(v -> {
            // When postEntries refuses, the screen stays open and the rows remain for the user to
            // fix.
            if (postEntries()) {
                closeView();
            }
        });
    }

    public String getEntryTitle() {
        return "选项";
    }

    @SuppressWarnings("unchecked")
    public void showEntries() {
        // The cast is unchecked; with no "list" extra the result is null and the screen opens with
        // no rows.
        ArrayList<OptionInfo> options = (ArrayList<OptionInfo>) getIntent().getSerializableExtra("list");
        if (options != null) {
            for (OptionInfo option : options) {
                ((EditText) addRow().findViewById(R.id.et_name)).setText(option.getName());
            }
        }
    }

    /**
     * Posts the rows as the screen's event; false (with a toast) when a row has no name.
     */
    public boolean postEntries() {
        ArrayList<OptionInfo> options = new ArrayList<>();
        // Rows are read in on-screen order, so deleted rows are already gone and the posted order
        // matches what the user sees.
        for (int i = 0; i < llEntries.getChildCount(); i++) {
            String name = rowName(llEntries.getChildAt(i));
            if (name == null) {
                // Stops at the first empty row and posts nothing, so earlier valid rows are
                // dropped too; e.g. rows "Red" and "" give one toast and false.
                return false;
            }
            OptionInfo option = new OptionInfo();
            option.setName(name);
            options.add(option);
        }
        // With no rows at all, an empty list is still posted and true is returned.
        OptionList list = new OptionList();
        list.setList(options);
        EventBusHelper.post(list);
        return true;
    }

    /**
     * The row's name, or null after a toast when it is empty.
     */
    public String rowName(View row) {
        // The text is trimmed, so "  " counts as empty and " Red " is saved as "Red".
        String name = ((EditText) row.findViewById(R.id.et_name)).getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入" + getEntryTitle() + "名称");
            return null;
        }
        return name;
    }

    /**
     * A new empty row, removed again by its 删除.
     */
    public View addRow() {
        View row = LayoutInflater.from(this).inflate(R.layout.decoration_item_vote_entry, llEntries, false);
        ((EditText) row.findViewById(R.id.et_name)).setHint(getEntryTitle() + "名称");
        // The listener holds this exact row, so its delete removes it wherever it has moved in the
        // list.
        row.findViewById(R.id.tv_delete).setOnClickListener(v -> llEntries.removeView(row));
        llEntries.addView(row);
        return row;
    }
}
