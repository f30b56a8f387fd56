/*
 * Shows goods from QuerySalableMarketingListPresenter in a refreshable RecyclerView and reports
 * the tapped one on the event bus. The search button reads the edit text and passes it to the
 * presenter as the keyword. ProductAdapter treats every list item as a ProductInfo, showing its
 * name and formatted price and posting the object itself when the row is tapped.
 */
package com.quarinex.decoration.marketing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshFragment;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.marketing.presenter.QuerySalableMarketingListContract;
import com.quarinex.decoration.marketing.presenter.QuerySalableMarketingListPresenter;

import app.event.EventBusHelper;
import util.money.MoneyFormatter;

/**
 * The goods tab of the picker: searches the shop's goods by name; tapping one posts its
 * ProductInfo, which the picker screen hands back to the promotion.
 */
public class MarketingSearchV2Fragment extends BaseRecyclerRefreshFragment<QuerySalableMarketingListContract.View, QuerySalableMarketingListPresenter, Object>
        implements QuerySalableMarketingListContract.View {

    public EditText searchEdit;

    public static MarketingSearchV2Fragment newInstance(Bundle args) {
        MarketingSearchV2Fragment fragment = new MarketingSearchV2Fragment();
        // Without "serviceType" the presenter searches goods.
        Bundle bundle = new Bundle(args);
        // The key is removed from the copy made above, so the caller's Bundle keeps its
        // serviceType.
        bundle.remove("serviceType");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public QuerySalableMarketingListPresenter createPresenter() {
        return new QuerySalableMarketingListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.decoration_fragment_yinxiao_product_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // searchEdit is set only here, so SearchData relies on the view having been created.
        searchEdit = view.findViewById(R.id.search_edit);
        view.findViewById(R.id.search).setOnClickListener(v -> SearchData());
    }

    public void SearchData() {
        // The keyword is trimmed, so "  sofa " is sent as "sofa", and a blank box sends an empty
        // string.
        presenter.searchByKeyword(searchEdit.getText().toString().trim());
    }

    @Override
    public void getDataFailed() {
    }

    @Override
    public void getDataSuccess() {
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new ProductAdapter();
    }

    public class ProductAdapter extends AbsAdapter<Object> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.decoration_yingxiao_item_search_product_item_v2, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Each row
            // looks up its child views by id on every bind.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast assumes every item is a ProductInfo; any other object in the list throws
            // ClassCastException here.
            ProductInfo info = (ProductInfo) getItem(position);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(info.getSkuName());
            ((TextView) holder.itemView.findViewById(R.id.price)).setText("¥" + MoneyFormatter.formatPrice(info.getSkuReferPrice(), true));
            ((ImageView) holder.itemView.findViewById(R.id.pic)).setImageResource(R.drawable.ls_default_icon);
            // Hides the divider on the last row only. With 3 items, position 2 equals 3 - 1 and
            // gets GONE, while positions 0 and 1 keep the line.
            holder.itemView.findViewById(R.id.line).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            // Posts the ProductInfo object itself, so subscribers receive it by its type.
            holder.itemView.setOnClickListener(v -> EventBusHelper.post(info));
        }
    }
}
