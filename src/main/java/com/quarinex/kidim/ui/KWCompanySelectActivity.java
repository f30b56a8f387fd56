/*
 * Shows a list of companies passed in through the launching intent, lets the user filter it by
 * keyword, and returns the tapped company by posting an event before closing. start puts the list
 * into the intent, and initArguments reads it back into both the shown list and the unfiltered
 * original. initView wires the search field and button, and initData binds the adapter and its
 * click listener. Each search press runs the presenter's filter over the original list, so a new
 * keyword narrows from the full set, not from the last result. updateEmptyState then switches the
 * empty layout to match the shown list.
 */
package com.quarinex.kidim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.model.KWCompany;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.event.KWCompanyListEvent;
import com.quarinex.kidim.ui.view.EmptyLayout;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

import app.event.EventBusHelper;

import app.chat.ui.CompanySearchPresenter;

import java.util.ArrayList;

import app.mvp.BasePresenter;

import util.SimpleTextWatcher;

/**
 * 功能：公司列表选择
 */
public class KWCompanySelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key written by start and read by initArguments; both must use the same key or
     * the list arrives as null.
     */
    public static final String EXTRA_COMPANY_LIST = "company_list";
    public TitleBarLayout titleLayout;
    public RecyclerView companyList;
    public KWCompanySelectAdapter adapter;
    public EmptyLayout emptyLayout;
    public EditText searchInput;
    public Button searchButton;
    public TitleBarLayout titleBar;

    /**
     * List currently shown; it is replaced by each search result and checked by updateEmptyState.
     */
    public ArrayList<KWCompany> companies;
    /**
     * List every search starts from; it is assigned the same reference that companies first holds.
     */
    public ArrayList<KWCompany> originalCompanies;

    public CompanySearchPresenter presenter = new CompanySearchPresenter();

    @Override
    public void initArguments(Bundle savedInstanceState) {
        companies = getIntent().getParcelableArrayListExtra(EXTRA_COMPANY_LIST);
        // Because this keeps the first list, searching "a" and then "ab" filters the full received
        // list both times, not the result of "a".
        originalCompanies = companies;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_company_select;
    }

    @Override
    public void initView(View view) {
        initTitleBar();
        companyList = findViewById(R.id.rcv_kidim_company);
        emptyLayout = findViewById(R.id.el_kidim_empty);
        searchInput = findViewById(R.id.et_kidim_search);
        searchButton = findViewById(R.id.btn_kidim_search);
        // Typing only switches the button background between an empty and a non-empty look; no
        // filtering happens until the button is pressed.
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(searchInput.getEditableText().toString())) {
                    searchButton.setBackgroundResource(R.drawable.im_shape_cccgreytwen_rect_conner);
                } else {
                    searchButton.setBackgroundResource(R.drawable.im_shape_redtwen_rect_conner);
                }
            }
        });
        findViewById(R.id.btn_kidim_search).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        companyList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KWCompanySelectAdapter(this);
        adapter.setData(companies);
        adapter.setOnItemClickListener(new KWCompanySelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final KWCompany kwCompany, final int position) {
                // Clearing the display name makes later bindings of this object show getName,
                // because the adapter renders the display name as HTML only when it is non-empty.
                kwCompany.setDisplayName("");
                // The event carries the tapped company and its position in the list shown at that
                // moment, which may be a filtered one; KWTransferChatActivity handles it in
                // onEventMainThread.
                EventBusHelper.post(new KWCompanyListEvent(100, position, (kwCompany)));
                // Closes right after posting, so the selection returns the user to the screen that
                // opened this one.
                finish();
            }
        });
        companyList.setAdapter(adapter);
        // Sets the first empty state; companies is null here if the intent carried no list.
        updateEmptyState();
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onClick(View view) {
        if (R.id.btn_kidim_search == view.getId()) {
            String keyword = searchInput.getEditableText().toString();
            // The result replaces companies, so the adapter and the empty check both see the
            // filtered list.
            companies = presenter.filterCompanies(originalCompanies, keyword);
            adapter.setData(companies);
            updateEmptyState();
        }
    }

    /**
     * A non-empty list sets error type 4 only while the layout is not already hidden; a null or
     * empty list sets the no-match text and error type 3.
     */
    private void updateEmptyState() {
        if (companies != null && companies.size() > 0) {
            if (!emptyLayout.isHide()) {
                emptyLayout.setErrorType(4);
            }
        } else {
            emptyLayout.setNoDataContent(getString(R.string.im_tip_no_key_company));
            emptyLayout.setErrorType(3);
        }

    }

    /**
     * Callers pass the list to choose from; it travels as the EXTRA_COMPANY_LIST extra.
     */
    public static void start(Context context, ArrayList<KWCompany> companies) {
        Intent starter = new Intent(context, KWCompanySelectActivity.class);
        starter.putExtra(EXTRA_COMPANY_LIST, companies);
        context.startActivity(starter);
    }



    @Override
    public void onResume() {
        super.onResume();
        // The refer URL is read defensively and is passed to the monitor as null when the intent
        // is missing or lacks it.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.KWCompanySelectActivity",
                "com.quarinex.kidim.ui.KWCompanySelectActivity", "onResume", false, new Object[0], null, void.class, 0,
                null, null, "", null, null, null, referUrl);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.tbl_kidim_top);
        titleBar.setTitle(getString(R.string.im_select_company));
        titleBar.setLeftIcon(R.drawable.icon_back);
        // The back icon simply closes the screen without posting any event, so the caller's
        // selection stays unchanged.
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);
    }

}
