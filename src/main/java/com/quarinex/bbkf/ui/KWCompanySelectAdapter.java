/*
 * Recycler adapter for the company picker. Each row shows a company name in a checkbox plus a
 * second status checkbox, and both mirror the company's selected flag. Binding happens in
 * CompanyViewHolder.bind, which reads the base adapter's data list. When the name is tapped,
 * bind's click handler marks the company selected and forwards it to the listener set through
 * setOnItemClickListener.
 */
package com.quarinex.bbkf.ui;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.model.KWCompany;
import com.quarinex.component.base.adapter.KWBaseRecyclerAdapter;

import java.util.ArrayList;

public class KWCompanySelectAdapter extends KWBaseRecyclerAdapter<KWCompany> {

    /**
     * May stay null; the click handler checks it before calling.
     */
    public OnItemClickListener onItemClickListener;

    public KWCompanySelectAdapter(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
        void onItemClick(KWCompany data, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bbkf_kidim_item_company, parent, false);
        return new CompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CompanyViewHolder viewHolder = (CompanyViewHolder) holder;
        // The adapter itself is passed so the holder reads onItemClickListener at click time, and
        // a listener set after binding still applies.
        viewHolder.bind(dataList, position,this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    
    public static final class CompanyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox nameCheckBox;
        public CheckBox statusCheckBox;

        public CompanyViewHolder(View itemView) {
            super(itemView);
            nameCheckBox = itemView.findViewById(R.id.cb_kidim_name);
            statusCheckBox = itemView.findViewById(R.id.cb_kidim_select_status);
        }

        public void bind(ArrayList<KWCompany> companies, int position, KWCompanySelectAdapter adapter) {
            final KWCompany company = companies.get(position);
            // An empty display name falls back to the plain name. Otherwise the display name is
            // parsed as HTML, so markup in it renders as styled text.
            if (TextUtils.isEmpty(company.getDisplayName())) {
                nameCheckBox.setText(company.getName());
            } else {
                nameCheckBox.setText(Html.fromHtml(company.getDisplayName()));
            }
            nameCheckBox.setChecked(company.isSelected());
            statusCheckBox.setChecked(company.isSelected());
            // The listener is set on every bind because holders are reused, and the captured
            // company and position belong to the row bound last. A tap only ever sets selected to
            // true and never clears it.
            nameCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    company.setSelected(true);
                    nameCheckBox.setChecked(true);
                    statusCheckBox.setChecked(true);
                    if (adapter.onItemClickListener != null) {
                        adapter.onItemClickListener.onItemClick(company, position);
                    }
                }
            });
        }
    }
}
