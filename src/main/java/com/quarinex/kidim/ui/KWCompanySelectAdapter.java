/*
 * Binds each company to a row with two check boxes, one for the name and one for the selection
 * status, and forwards a tap on the name box to a listener the activity sets. A row shows the
 * display name parsed as HTML when one is present, and the plain name otherwise. A tap marks the
 * company selected and checks both boxes, then calls the listener with the company and its bound
 * position.
 */
package com.quarinex.kidim.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.KWBaseRecyclerAdapter;
import com.quarinex.kidim.R;
import com.quarinex.kidim.model.KWCompany;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：公司列表Adapter
 */
public class KWCompanySelectAdapter extends KWBaseRecyclerAdapter<KWCompany> {

    /**
     * Null until setOnItemClickListener is called; bind checks it before each call.
     */
    public KWCompanySelectAdapter.OnItemClickListener onItemClickListener;

    public KWCompanySelectAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompanyViewHolder companyViewHolder = (CompanyViewHolder) holder;
        // dataList comes from the base adapter; the adapter itself is passed so the holder reads
        // the listener when the tap happens, not when the row is bound.
        companyViewHolder.bind(dataList, position, this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.kidim_item_company, viewGroup, false);
        return new CompanyViewHolder(view);
    }

    public void setOnItemClickListener(KWCompanySelectAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * 功能：公司列表ViewHolder
     */
    public static final class CompanyViewHolder extends RecyclerView.ViewHolder {

        public CheckBox nameCheckBox;
        public CheckBox statusCheckBox;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            nameCheckBox = itemView.findViewById(R.id.cb_kidim_name);
            statusCheckBox = itemView.findViewById(R.id.cb_kidim_select_status);
        }
        /**
         * A new click listener is set on every bind, so a recycled row always reports the company
         * and position it currently shows; only the name box reacts to taps.
         */
        public void bind(final List<KWCompany> companyList, final int position, final KWCompanySelectAdapter adapter){
            final KWCompany kwCompany = companyList.get(position);
            if (TextUtils.isEmpty(kwCompany.getDisplayName())) {
                nameCheckBox.setText(kwCompany.getName());
            } else {
                nameCheckBox.setText(Html.fromHtml(kwCompany.getDisplayName()));
            }
            nameCheckBox.setChecked(kwCompany.isSelected());
            statusCheckBox.setChecked(kwCompany.isSelected());
            nameCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set on the model object, so it persists across rebinds; nothing
                    // here clears the flag on other companies.
                    kwCompany.setSelected(true);
                    nameCheckBox.setChecked(true);
                    statusCheckBox.setChecked(true);
                    if (adapter.onItemClickListener != null) {
                        // position is the value captured at bind time, an index into the list the
                        // adapter held then.
                        adapter.onItemClickListener.onItemClick(kwCompany, position);
                    }
                }
            });

        }
    }

    /**
     * 功能：公司列表点击事件监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(KWCompany company, int position);
    }
}
