/*
 * Shows the activity-bar menu entries as rows of icon and name, and hands a tapped entry's link to
 * the navigation callback. setData swaps the backing list and turns null into an empty list, so
 * getItemCount and binding never meet null. Rows are inflated from the same context that Glide
 * uses to load each row's icon.
 */
package com.daldenia.app.activitybar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldenia.app.activitybar.R;
import com.daldenia.app.activitybar.model.ActiveMenuBean;
import com.daldenia.app.activitybar.mvp.ActiveSelectMenuContract;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * One row a kind of activity: its icon and name; a tap opens the page it links to.
 */
public class ActivitySelectAdapter extends RecyclerView.Adapter<ActivitySelectAdapter.MenuHolder> {

    public final Context context;
    public final ActiveSelectMenuContract.NavigationCallback callback;
    public List<ActiveMenuBean.ContentBean> data = new ArrayList<>();

    public ActivitySelectAdapter(Context context, ActiveSelectMenuContract.NavigationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<ActiveMenuBean.ContentBean> data) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.data = data == null ? new ArrayList<ActiveMenuBean.ContentBean>() : data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.activebar_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        final ActiveMenuBean.ContentBean bean = data.get(position);
        holder.nameView.setText(bean.getName());
        // The placeholder drawable shows in the icon view while the remote icon loads.
        Glide.with(context).load(bean.getIcon()).placeholder(R.drawable.ls_default_icon).into(holder.iconView);
        // A new listener is set on every bind and captures the final bean, so a recycled row opens
        // the link of the item it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback a tap does nothing.
                if (callback != null) {
                    callback.navigateTo(bean.getLink());
                }
            }
        });
    }

    public static class MenuHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView;
        public final TextView nameView;

        public MenuHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does not search the row's view
            // tree again.
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
