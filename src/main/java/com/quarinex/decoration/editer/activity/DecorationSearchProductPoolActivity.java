/*
 * Lets the user search product pools and pick one. Typed keywords lead to presenter refreshes, and
 * tapping a row posts the chosen pool on the event bus and closes the screen. onCreate reads the
 * current selection from the intent extras and hands it to the presenter. It also wires the search
 * button, the keyboard search action, the clear icon and a text watcher to doSearch. getKeyWords
 * exposes the current query text to the contract, and the inner adapter draws each pool row,
 * putting a check icon on the one whose id equals selectedId.
 */
package com.quarinex.decoration.editer.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.PoolItem31203Model;
import com.quarinex.decoration.editer.model.ProductPoolListModel;
import com.quarinex.decoration.editer.presenter.DecorationSearchProductListPresenter;
import com.quarinex.decoration.editer.presenter.DecorationSearchProductPoolListContract;
import com.quarinex.monitor.Monitor;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import app.event.EventBusHelper;
import route.Route;
import statusbar.StatusBarHelper;
import titlebar.TitleBarHelper;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

/**
 * 类描述：搜索并选择商品池
 */
@Route(path = "poolView")
public class DecorationSearchProductPoolActivity extends
    BaseRecyclerRefreshActivity<DecorationSearchProductPoolListContract.View,
        DecorationSearchProductListPresenter, ProductPoolListModel.ListBean>
    implements DecorationSearchProductPoolListContract.View
{

    /**
     * Id of the chosen pool; empty means none. The adapter reads it to draw the check mark, and it
     * is overwritten when a row is tapped.
     */
    public String selectedId = "";

    /**
     * Display name for the initial selection. It falls back to selectedId when the extra is
     * present but empty.
     */
    public String selectedName = "";

    /**
     * Empties the query and then refreshes. Clearing non-empty text also fires the text watcher,
     * whose empty branch starts its own search before the explicit doSearch call here.
     */
    private void clearKeyWords()
    {
        editProductKeysWord.setText("");
        doSearch();
    }

    /**
     * Single entry point for every search trigger. The keyboard is hidden and a loading indicator
     * is shown before the presenter refresh starts.
     */
    private void doSearch()
    {
        KeyboardUtils.hideSoftInput(editProductKeysWord);
        showLoadingProgress();
        presenter.onRefresh();
    }

    @BindView(R.id.edit_product_keys_word)
    public EditText editProductKeysWord;

    @BindView(R.id.iv_clear)
    public ImageView ivClear;

    @BindView(R.id.tv_product_search)
    public TextView tvProductSearch;

    @Override
    public int getLayoutId()
    {
        return R.layout.decoration_activity_search_product_pool;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are optional and each is read only when its key exists, so absent keys keep
        // the empty defaults.
        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("selected")) {
            selectedId = getIntent().getExtras().getString("selected");
        }
        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("selectedName")) {
            selectedName =  getIntent().getExtras().getString("selectedName");
            // The fallback happens only inside this branch: if the selectedName key is missing
            // entirely, selectedName stays empty instead of copying the id.
            if (TextUtils.isEmpty(selectedName)) {
                selectedName = selectedId;
            }
        }
        // With a preselected id, a bean holding the id and name is passed to the presenter as the
        // current selection.
        if (!TextUtils.isEmpty(selectedId)) {
            ProductPoolListModel.ListBean listBean = new ProductPoolListModel.ListBean();
            listBean.setId(selectedId);
            listBean.setPoolName(selectedName);
            presenter.setSelectedItem(listBean);
        }
        StatusBarHelper.setStatusBar(DecorationSearchProductPoolActivity.this,
                getTitleBarLayout(),
                R.drawable.decoration_icon_status_bg,
                255,
                true);
        TitleBarHelper.initTitleBar(getTitleBarLayout(),
                DecorationSearchProductPoolActivity.this, "选择商品池", null, true);
        // This is a static field, so the text applies to every ClassicsFooter in the process, not
        // just this screen.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了";

        // throttleFirst passes the first click of each 1500 ms window and drops the rest; clicks
        // at 0, 800 and 1600 ms trigger searches at 0 and 1600 only.
        RxView.clicks(tvProductSearch)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(o -> doSearch());
        editProductKeysWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the search.
                return false;
            }
        });

        // The clear icon uses the same 1500 ms throttle as the search button.
        RxView.clicks(ivClear)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(o -> clearKeyWords());

        editProductKeysWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field by any means hides the clear icon and searches again with an
                // empty query. Non-empty text only reveals the icon; searching then waits for an
                // explicit trigger.
                if (TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.INVISIBLE);
                    doSearch();
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getKeyWords()
    {
        // Returns the raw field text without trimming, so surrounding spaces become part of the
        // query.
        return editProductKeysWord.getText().toString();
    }

    @Override
    public void setupRecyclerView()
    {
        super.setupRecyclerView();
    }

    @Override
    public RecyclerView.Adapter createAdapter()
    {
        return new SearchProductPoolAdapter(context);
    }

    @Override
    public DecorationSearchProductListPresenter createPresenter()
    {
        return new DecorationSearchProductListPresenter();
    }

    /**
     * Draws pool rows as one rounded card: the first row gets top corners, the last gets bottom
     * corners, and a divider line shows between rows.
     */
    public class SearchProductPoolAdapter extends AbsAdapter<ProductPoolListModel.ListBean>
    {

        public Context context;

        public SearchProductPoolAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public int getItemViewType(int position)
        {
            // Each position is its own view type, so RecyclerView only reuses a holder for the
            // same position.
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new ItemViewHolder(LayoutInflater
                .from(context).inflate(R.layout.decoration_edit_layout_search_product_pool_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            ItemViewHolder viewHolder = (ItemViewHolder)holder;
            // The first branch wins for a one-item list, which therefore gets only the top
            // background. With three items, position 0 is top, 1 is plain white and 2 is bottom.
            if (position == 0) {
                viewHolder.itemView.setBackgroundResource(R.drawable.decoration_rect_white_top);
            } else if (position == getItemCount() - 1) {
                viewHolder.itemView.setBackgroundResource(R.drawable.decoration_rect_white_bottom);
            } else {
                viewHolder.itemView.setBackgroundResource(R.color.white);
            }
            ProductPoolListModel.ListBean item = getItem(position);
            // The check icon appears only when a non-empty selectedId equals the row id. Otherwise
            // the drawable is cleared so a rebound holder does not keep a stale mark.
            if (!TextUtils.isEmpty(selectedId)
                    && TextUtils.equals(selectedId, item.getId())) {
                viewHolder.cbSelect.setImageResource(R.drawable.decoration_icon_product_pool_item_selected);
            } else {
                viewHolder.cbSelect.setImageDrawable(null);
            }
            viewHolder.tvText.setText(item.getPoolName());
            // A tap records the id, posts a PoolItem31203Model carrying the id and name through
            // EventBusHelper, then closes the screen. The list is not redrawn because the screen
            // goes away.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedId = item.getId();
                    PoolItem31203Model poolItem31203Model = new PoolItem31203Model();
                    poolItem31203Model.setPoolid(item.getId());
                    poolItem31203Model.setPoolname(item.getPoolName());
                    EventBusHelper.post(poolItem31203Model);
                    closeView();
                }
            });
            // The divider is hidden only on the last row, so a one-item list shows none.
            boolean isLast = position == getItemCount() - 1;
            viewHolder.line.setVisibility(isLast ? View.GONE : View.VISIBLE);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView ivIcon;
            public ImageView cbSelect;
            public TextView tvText;
            public View line;
            /**
             * Looks up the row views once per holder so that binding does not repeat findViewById.
             */
            public ItemViewHolder(@NonNull View itemView)
            {
                super(itemView);
                ivIcon = itemView.findViewById(R.id.iv_icon);
                cbSelect = itemView.findViewById(R.id.cb_select);
                tvText = itemView.findViewById(R.id.tv_text);
                line = itemView.findViewById(R.id.line);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面访问监控
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // Runs on every resume, not only on first display. It passes referUrl from the
        // key_refer_url extra, or null when there is no intent.
        Monitor.onMonitorEnter(this, "com.quarinex.decoration.editer.activity.DecorationSearchProductPoolActivity",
                "com.quarinex.decoration.editer.activity.DecorationSearchProductPoolActivity", "onResume", false,
                new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
