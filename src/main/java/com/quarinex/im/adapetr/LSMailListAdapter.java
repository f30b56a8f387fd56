/*
 * Chooses each row's type from whether getOrList() is non-null, and binds both types into the same
 * item_mail_list layout. Organisation rows join all node names with a full-width comma and sum
 * their member counts. Member rows hand both binding and click handling to LSMemberListAdapter's
 * static helpers.
 */
package com.quarinex.im.adapetr;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.im.R;
import com.quarinex.im.model.LSMemberModel;
import com.quarinex.im.model.LSOrganizationModel;
import com.quarinex.router.Router;

/**
 * The address book: the first row (a model holding orList) is the company and opens the
 * organisation screen; the rows after it are the recent contacts, each opening its detail.
 */
public class LSMailListAdapter extends AbsAdapter<LSMemberModel> {

    public static final int TYPE_ORGANIZATION = 0;
    public static final int TYPE_MEMBER = 1;

    public Context context;

    public LSMailListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item with a non-null orList, even an empty one, becomes an organisation row,
        // wherever it sits in the list.
        return getItem(position).getOrList() != null ? TYPE_ORGANIZATION : TYPE_MEMBER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types share one layout and an anonymous holder; views are looked up by id on
        // each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mail_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LSMemberModel item = getItem(position);
        if (getItemViewType(position) == TYPE_ORGANIZATION) {
            // An empty orList leaves the name blank and shows a count of 0.
            StringBuilder names = new StringBuilder();
            int count = 0;
            for (LSOrganizationModel org : item.getOrList()) {
                names.append(names.length() > 0 ? "，" : "").append(org.getNodeName());
                // Example: nodes numbered "12", "3" and "x" give 15, since a count that cannot be
                // parsed adds 0.
                count += parseCount(org.getNumber());
            }
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(names);
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(count + "人");
            holder.itemView.setOnClickListener(v -> Router.getInstance().build("lsrganizational").navigation(context));
        } else {
            LSMemberListAdapter.bindMember(holder.itemView, item);
            holder.itemView.setOnClickListener(v -> LSMemberListAdapter.openDetail(context, item));
        }
    }

    /**
     * Any parse failure, including a null number, which makes Integer.parseInt throw
     * NumberFormatException, counts as 0; a negative number is kept as it is.
     */
    static int parseCount(String number) {
        try {
            return Integer.parseInt(number);
        } catch (Exception e) {
            return 0;
        }
    }
}
