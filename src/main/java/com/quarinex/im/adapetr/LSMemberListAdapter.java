/*
 * Shows staff members as RecyclerView rows. Each row gets its name and joined roles from
 * bindMember. A tap first reports the member to the list's view through showMember and then routes
 * to the detail screen with openDetail. Both helpers are static so the search adapter can reuse
 * the same row filling and navigation.
 */
package com.quarinex.im.adapetr;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.im.R;
import com.quarinex.im.model.LSMemberModel;
import com.quarinex.im.model.RdListBean;
import com.quarinex.im.presenter.LSMemberListContact;
import com.quarinex.router.Router;

/**
 * Staff rows (name and roles). A tap records the member as a recent contact (showMember) and
 * opens the member's detail.
 */
public class LSMemberListAdapter extends AbsAdapter<LSMemberModel> {

    public Context context;
    public LSMemberListContact.View view;

    public LSMemberListAdapter(Context context, LSMemberListContact.View view) {
        this.context = context;
        this.view = view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough. Inflating
        // with attachToRoot false takes the parent's layout params and leaves attaching the row to
        // RecyclerView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mail_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LSMemberModel member = getItem(position);
        bindMember(holder.itemView, member);
        // The listener is replaced on every bind, so a recycled row acts on the member it shows
        // now, not on its earlier item.
        holder.itemView.setOnClickListener(v -> {
            // A null view only skips the recent-contact record; the detail still opens.
            if (view != null) {
                view.showMember(member);
            }
            openDetail(context, member);
        });
    }

    /** Fills a staff row: name, and the member's roles as "department role". */
    public static void bindMember(View itemView, LSMemberModel member) {
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(member.getName());
        StringBuilder roles = new StringBuilder();
        if (member.getRdList() != null) {
            for (RdListBean rd : member.getRdList()) {
                // The full-width comma goes only between roles, and department and role names are
                // joined with nothing between them. For example, Sales plus Lead gives SalesLead,
                // and a second role Ops plus Staff gives SalesLead，OpsStaff. A null list leaves
                // the text empty.
                if (roles.length() > 0) {
                    roles.append("，");
                }
                roles.append(rd.getDeptName()).append(rd.getRoleName());
            }
        }
        ((TextView) itemView.findViewById(R.id.tv_content)).setText(roles);
    }

    public static void openDetail(Context context, LSMemberModel member) {
        Bundle bundle = new Bundle();
        // The bundle key memberid and the route name lsmemberdetial are matched by their exact
        // text, so they must stay spelled as they are.
        bundle.putString("memberid", String.valueOf(member.getUserId()));
        Router.getInstance().build("lsmemberdetial").with(bundle).navigation(context);
    }
}
