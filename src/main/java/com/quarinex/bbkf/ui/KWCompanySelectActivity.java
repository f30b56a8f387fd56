/*
 * Shows a list of companies passed in through the intent, lets the user narrow it with a search
 * key, and reports the tapped company over the event bus before closing. initParams reads the
 * list, initView wires the search box and button, and initData builds the adapter on
 * displayedCompanies. The search click and the row click both work on that field. companies keeps
 * the full list, while displayedCompanies holds what the adapter currently shows. updateEmptyState
 * runs after every change to displayedCompanies so the empty layout matches the list.
 */
package com.quarinex.bbkf.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventBusHelper;
import app.mvp.BasePresenter;
import app.chat.ui.CompanySearchPresenter;
import app.util.SimpleTextWatcher;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.model.KWCompany;
import com.quarinex.bbkf.ui.base.BaseActivity;
import com.quarinex.bbkf.ui.event.KWCompanyListEvent;
import com.quarinex.bbkf.ui.view.EmptyLayout;
import com.quarinex.bbkf.ui.view.TitleBarLayout;

import java.util.ArrayList;

public class KWCompanySelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key under which launch stores the company list and initParams reads it back.
     */
    public static final String EXTRA_COMPANY_LIST = "company_list";

    public TitleBarLayout titleBarLayout;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public EditText searchEditText;
    public Button searchButton;
    public TitleBarLayout titleBar;

    public ArrayList<KWCompany> companies;
    
    public KWCompanySelectAdapter adapter;

    public CompanySearchPresenter presenter = new CompanySearchPresenter();

    /**
     * The list the adapter currently shows. It is the same instance as companies until a search
     * replaces it with the presenter's result.
     */
    public ArrayList<KWCompany> displayedCompanies;

    /**
     * Called after the adapter data is set. A null or empty list takes the else branch, so a
     * missing intent extra also shows the no-company text with error type 3. A non-empty list only
     * sets type 4 when the layout is not already hidden.
     */
    private void updateEmptyState() {
        if (displayedCompanies != null && displayedCompanies.size() > 0) {
            if (!emptyLayout.isHide()) {
                // hide the empty layout when there are results
                emptyLayout.setErrorType(4);
            }
        } else {
            emptyLayout.setNoDataContent(getString(R.string.im_tip_no_key_company));
            emptyLayout.setErrorType(3);
        }
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.tbl_kidim_top);
        titleBar.setTitle(getString(R.string.im_select_company));
        titleBar.setIconResource(R.drawable.icon_back);
        titleBar.setIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);
    }

    /**
     * Callers open the picker through this method; the list travels in the intent under
     * EXTRA_COMPANY_LIST.
     */
    public static void launch(Context context, ArrayList<KWCompany> companies) {
        Intent intent = new Intent(context, KWCompanySelectActivity.class);
        intent.putExtra(EXTRA_COMPANY_LIST, companies);
        context.startActivity(intent);
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.bbkf_kidim_activity_company_select;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        // This is null when the extra is absent, which updateEmptyState treats like an empty list.
        companies = getIntent().getParcelableArrayListExtra(EXTRA_COMPANY_LIST);
        displayedCompanies = companies;
    }

    @Override
    public void initView(View parent) {
        initTitleBar();
        recyclerView = (RecyclerView) findViewById(R.id.rcv_kidim_company);
        emptyLayout = (EmptyLayout) findViewById(R.id.el_kidim_empty);
        searchEditText = (EditText) findViewById(R.id.et_kidim_search);
        searchButton = (Button) findViewById(R.id.btn_kidim_search);
        // Each edit only swaps the search button background: one drawable while the box is empty,
        // another otherwise. Filtering waits for the button click.
        searchEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(searchEditText.getEditableText().toString())) {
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
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new KWCompanySelectAdapter(this);
        adapter.setData(displayedCompanies);
        adapter.setOnItemClickListener(new KWCompanySelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(KWCompany data, int position) {
                // Clearing the display name makes the adapter's bind fall back to getName()
                // instead of the HTML display name the next time this object is shown.
                data.setDisplayName("");
                // position is the index in displayedCompanies, so after a search it is the index
                // within the filtered list, not within companies.
                EventBusHelper.post(new KWCompanyListEvent(100, position, data));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        updateEmptyState();
    }


    @Override
    public void onClick(View v) {
        // Each search filters the full companies list rather than the previous result, so a new
        // key starts from all companies again. The adapter data and then the empty state are
        // updated.
        if (R.id.btn_kidim_search == v.getId()) {
            String key = searchEditText.getEditableText().toString();
            displayedCompanies = presenter.filterCompanies(companies, key);
            adapter.setData(displayedCompanies);
            updateEmptyState();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The referrer is null when the intent or the extra is missing. It is passed to
        // Monitor.onMonitorEnter together with this class name each time the screen resumes.
        String from_path = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        com.quarinex.monitor.Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.KWCompanySelectActivity", "com.quarinex.bbkf.ui.KWCompanySelectActivity", "onResume", false, new Object[0], null, void.class, 0, null, null, "", null, null, null, from_path);
    }
}
