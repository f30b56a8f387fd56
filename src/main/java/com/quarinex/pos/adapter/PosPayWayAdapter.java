/*
 * Keeps its own list of PayTypeInfo, replaced or appended through ListAdapter; each change
 * triggers a full refresh. Any item that carries a PosPayHeadModel is drawn as a head row, so head
 * rows are chosen by content and not by position. A head row fills in the totals, the list of
 * refunds already made and the discount control. A pay row shows its name and a choice icon.
 * Tapping a pay row clears every item's selection, selects that row, redraws the list and then
 * calls onPayTypeSelected.
 */
package com.quarinex.pos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.pos.R;
import com.quarinex.pos.model.PayReportModel;
import com.quarinex.pos.model.PayTypeInfo;
import com.quarinex.pos.model.PosPayHeadModel;

import java.util.ArrayList;
import java.util.List;

import adapter.ListAdapter;
import util.money.MoneyFormatter;

/**
 * The return cashier's list: a head row (the pay type carrying a PosPayHeadModel: totals, the
 * refunds made, the whole-order discount) and then the store's pay types. Tapping a pay type
 * selects it; tapping the discount asks for the whole-order discount (onDismiss).
 */
public class PosPayWayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ListAdapter<PayTypeInfo> {

    /**
     * What the screen is told: a pay type tapped, or the discount asked for.
     */
    public interface Callback {
        void onPayTypeSelected(PayTypeInfo payTypeInfo);

        void onDismiss();
    }

    /**
     * Row kinds returned by getItemViewType.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_PAY = 1;

    /**
     * Public, and getDataList returns this same list object rather than a copy.
     */
    public List<PayTypeInfo> dataList = new ArrayList<>();
    public Callback callback;

    public PosPayWayAdapter(Callback callback) {
        this.callback = callback;
    }

    public List<PayTypeInfo> getDataList() {
        return dataList;
    }

    @Override
    public void setNewList(List<PayTypeInfo> list) {
        // A null list empties the adapter.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<PayTypeInfo> list) {
        // A null list adds nothing but still triggers a refresh.
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decided per item: any entry with a head model is drawn as a head row, wherever it sits
        // in the list.
        return dataList.get(position).getPosPayHeadModel() != null ? TYPE_HEAD : TYPE_PAY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEAD) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.pos_item_pay_head, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.pos_pay_type_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PayTypeInfo info = dataList.get(position);
        View view = holder.itemView;
        PosPayHeadModel head = info.getPosPayHeadModel();
        if (head != null) {
            ((TextView) view.findViewById(R.id.tv_total)).setText("应退 ¥" + MoneyFormatter.format(head.getTvTotal()));
            ((TextView) view.findViewById(R.id.tv_paid)).setText(head.getTvName1() + " ¥" + MoneyFormatter.format(head.getTvPaid()));
            ((TextView) view.findViewById(R.id.tv_need_pay)).setText(head.getTvName2() + " ¥" + MoneyFormatter.format(head.getTvNeedPay()));
            ((TextView) view.findViewById(R.id.tv_change)).setText(head.getTvName3() + " ¥" + MoneyFormatter.format(head.getTvChange()));
            TextView discount = view.findViewById(R.id.tv_discount);
            // The discount control is shown only when isShow is true.
            discount.setVisibility(head.isShow() ? View.VISIBLE : View.GONE);
            // With a null discount only tvName4 is shown; otherwise tvName4 is followed by " ¥"
            // and the formatted amount.
            discount.setText(head.getTvName4() + (head.getTvDiscount() == null ? "" : " ¥" + MoneyFormatter.format(head.getTvDiscount())));
            discount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the discount reports onDismiss.
                    callback.onDismiss();
                }
            });
            LinearLayout paidList = view.findViewById(R.id.ll_paid_list);
            // Cleared first, because a recycled head row still holds its earlier refund lines.
            paidList.removeAllViews();
            // One line per refund already made, written as its payment name, "：¥" and the amount.
            for (PayReportModel.PayDetails details : head.getPaidInfoList()) {
                TextView line = new TextView(view.getContext());
                line.setText(details.getPayment_name() + "：¥" + MoneyFormatter.format(details.getPay_money()));
                paidList.addView(line);
            }
            // Head rows stop here and never get the pay-type click handler.
            return;
        }
        ((TextView) view.findViewById(R.id.name)).setText(info.getPayment_name());
        // The number field of the shared pay-type layout is hidden.
        view.findViewById(R.id.number).setVisibility(View.GONE);
        ((android.widget.ImageView) view.findViewById(R.id.choice)).setImageResource(info.isSelect() ? R.drawable.pos_btn_chose_on : R.drawable.pos_btn_chose_off);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enforces a single selection: every item in dataList is cleared, head items
                // included, before this one is set.
                for (PayTypeInfo other : dataList) {
                    other.setSelect(false);
                }
                info.setSelect(true);
                // A full refresh, because the row that was selected before must also redraw its
                // icon.
                notifyDataSetChanged();
                // Called after the refresh, with the newly selected item.
                callback.onPayTypeSelected(info);
            }
        });
    }
}
