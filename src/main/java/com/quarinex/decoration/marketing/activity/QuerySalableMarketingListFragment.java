/*
 * Shows a searchable, pull-to-refresh list of sellable marketing packages. The fragment passes its
 * arguments and every search keyword to the presenter, which reports back through getDataSuccess
 * and getDataFailed to show or hide the refresh layout. A search starts from the search button,
 * from the Enter key, or when the input is cleared. The nested adapter draws
 * SalableMarketingListItem rows through SearchProductViewHolder, and tapping a row hands that item
 * to EventBusHelper.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshFragment;
import com.quarinex.decoration.R;
import com.quarinex.decoration.R2;
import com.quarinex.decoration.marketing.model.CollapseProductItem;
import com.quarinex.decoration.marketing.model.SalableMarketingListItem;
import com.quarinex.decoration.marketing.presenter.QuerySalableMarketingListContract;
import com.quarinex.decoration.marketing.presenter.QuerySalableMarketingListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.event.EventBusHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 销售营销方案
 */
public class QuerySalableMarketingListFragment extends BaseRecyclerRefreshFragment<QuerySalableMarketingListContract.View, QuerySalableMarketingListPresenter, Object>
        implements QuerySalableMarketingListContract.View {

    @BindView(R2.id.search)
    public TextView search;

    @BindView(R2.id.search_edit)
    public EditText searchEdit;

    /**
     * Holds the result list, so it is hidden when loading fails and shown again when it succeeds.
     */
    @BindView(R2.id.srl_layout)
    public SmartRefreshLayout smartRefreshLayout;

    @NonNull
    @Override
    public QuerySalableMarketingListPresenter createPresenter() {
        return new QuerySalableMarketingListPresenter();
    }

    /**
     * Trims the typed text before handing it to the presenter, so "  sofa " searches for "sofa"
     * and input of only spaces searches with an empty keyword.
     */
    @OnClick(R2.id.search)
    public void SearchData() {
        // 获取搜索框内容
        String content = searchEdit.getText().toString().trim();
        presenter.searchByKeyword(content);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new SearchProductAdapter(context);
    }

    public void toggleAllCollapse() {
        // Casts the base class's adapter, which relies on createAdapter having returned a
        // SearchProductAdapter.
        SearchProductAdapter adapter = (SearchProductAdapter) getRecyclerAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object object = adapter.getItem(i);
            // Only CollapseProductItem rows carry a collapse flag, and each one is inverted.
            // Calling this twice restores the first state, and rows of other types are left alone.
            if (object instanceof CollapseProductItem) {
                CollapseProductItem collapseProductItem = (CollapseProductItem) object;
                collapseProductItem.setCollapse(!collapseProductItem.isCollapse());
            }
        }
        // Only the model objects changed, so the list must be told to rebind its rows.
        adapter.notifyDataSetChanged();
        adapter.notifyItemChanged(0, adapter.getItemCount());
    }

    @Override
    public void getDataFailed() {
        smartRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void getDataSuccess() {
        smartRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_fragment_yinxiao_product_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // The presenter gets the fragment arguments here, before onCreateView binds the views and
        // before any search can run.
        presenter.setBundle(getArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root the base class inflated, so the listeners below
        // need searchEdit to be set.
        ButterKnife.bind(this, root);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on ACTION_DOWN only, so one press of Enter runs one search rather than one
                // for the press and one for the release. The keyboard is hidden first.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftInput(searchEdit);
                    SearchData();
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default Enter handling.
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the box becomes empty, for example after the last character is deleted, a
                // search with an empty keyword runs at once.
                if (TextUtils.isEmpty(s.toString())) {
                    SearchData();
                }
            }
        });
        return root;

    }

    public class SearchProductAdapter extends AbsAdapter<Object> {
        /**
         * View type for SalableMarketingListItem rows; any other item falls back to the base
         * adapter's type.
         */
        public final int TYPE_PRODUCT_ITEM = 6;
        public LayoutInflater inflater;
        public Context context;

        public SearchProductAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getItemViewType(int position) {
            final Object item = getItem(position);
            if (item instanceof SalableMarketingListItem) {
                return TYPE_PRODUCT_ITEM;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final int itemViewType = getItemViewType(position);
            // Only product rows are bound here; rows of other view types get no binding.
            if (itemViewType == TYPE_PRODUCT_ITEM) {
                ((SearchProductViewHolder) holder).bind((SalableMarketingListItem) getItem(position), position, getItemCount());
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_PRODUCT_ITEM) {
                // The row is inflated with parent so it gets layout params, but it is not
                // attached, because RecyclerView attaches it itself.
                View itemView = LayoutInflater.from(context).inflate(R.layout.decoration_yingxiao_item_search_product_item_v2, parent, false);
                return new SearchProductViewHolder(itemView);
            }
            return null;
        }
    }

    public class SearchProductViewHolder extends RecyclerView.ViewHolder {

        public ImageView picture;
        public TextView name;
        public TextView price;
        public TextView comb;
        public TextView choice;
        public View line;//分割线

        public SearchProductViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.pic);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            comb = itemView.findViewById(R.id.comb);
            choice = itemView.findViewById(R.id.choice);
            line = itemView.findViewById(R.id.line);
        }

        /**
         * Fills one product row; position and size are used only to decide whether the divider
         * shows.
         */
        public void bind(SalableMarketingListItem listItem, int position, int size) {
            Glide.with(context).load(listItem.getSkuPic())
                    .placeholder(R.drawable.ls_default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(picture);

            name.setText(listItem.getPkgName());
            // A missing member price is shown as an empty string instead of null.
            SpannableStringBuilder styleBuilder = new SpannableStringBuilder(TextUtils.isEmpty(listItem.getMemPrice()) ? "" : listItem.getMemPrice());
            // When the price contains ¥, the first character is drawn at 11dp. For example, "¥199"
            // gets a small "¥" and a normal-size "199".
            if (!TextUtils.isEmpty(listItem.getMemPrice()) && listItem.getMemPrice().contains("¥")) {
                styleBuilder.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            price.setText(styleBuilder);
            // Stock type "2" labels the row as a service package. Every other value clears the
            // label, because a recycled holder may still show it from an earlier row.
            if ("2".equals(listItem.getStkType())) {
                comb.setText("服务套餐");
            } else {
                comb.setText("");
            }
            // The listener is replaced on every bind, so a recycled row always opens the item it
            // now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProductItem(listItem);
                }
            });
            // 最后一项不显示分割线
            if (position == size - 1) {
                line.setVisibility(View.GONE);
            } else {
                // The divider is shown again explicitly, because a recycled holder may have hidden
                // it when it was the last row.
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The tapped item is passed to EventBusHelper.register, and the list takes no other action on
     * a tap.
     */
    private void openProductItem(SalableMarketingListItem listItem) {
        EventBusHelper.register(listItem);
    }
}
