/*
 * Shows search results as staff rows by reusing LSMemberListAdapter's static bindMember and
 * openDetail, so a result looks and opens like a member-list row. Only the view told of the tap
 * differs: here it is the search screen's contact view.
 */
package com.quarinex.im.adapetr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.im.R;
import com.quarinex.im.model.LSMemberModel;
import com.quarinex.im.presenter.LSSearchMailLinkContact;

/**
 * Search results: staff rows as in the member list. A tap records the member as a recent
 * contact (showMember) and opens the member's detail.
 */
public class LSSearchListAdapter extends AbsAdapter<LSMemberModel> {

    public Context context;
    public LSSearchMailLinkContact.View view;

    public LSSearchListAdapter(Context context, LSSearchMailLinkContact.View view) {
        this.context = context;
        this.view = view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mail_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LSMemberModel member = getItem(position);
        LSMemberListAdapter.bindMember(holder.itemView, member);
        // The listener is set on every bind so a recycled row acts on its current member. With a
        // null view the tap still opens the detail.
        holder.itemView.setOnClickListener(v -> {
            if (view != null) {
                view.showMember(member);
            }
            LSMemberListAdapter.openDetail(context, member);
        });
    }
}
