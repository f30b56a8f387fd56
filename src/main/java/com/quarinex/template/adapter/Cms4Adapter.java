package com.quarinex.template.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.template.CmsData;
import com.quarinex.template.CmsViewFactory;
import com.quarinex.template.CmsViewFactoryImpl;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;

/**
 * Shows a CMS page: one row a module, each in the view the factory makes for its view type, with
 * taps and pictures going to the listener. rootView is the page's container, over which floating
 * modules are laid; refreshFloatButton says whether the next data set lays them anew.
 */
public class Cms4Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String SCENE = "cms4";

    public Context context;
    public CmsViewListener listener;
    public ViewGroup rootView;
    public CmsViewFactory factory = new CmsViewFactoryImpl();
    public CmsData cmsData;
    public boolean refreshFloatButton = true;

    public Cms4Adapter(Context context, CmsViewListener listener, ViewGroup rootView) {
        this.context = context;
        this.listener = listener;
        this.rootView = rootView;
    }

    public void setCmsData(CmsData cmsData) {
        this.cmsData = cmsData;
        notifyDataSetChanged();
    }

    public CmsData getCmsData() {
        return cmsData;
    }

    public void setRefreshFloatButton(boolean refreshFloatButton) {
        this.refreshFloatButton = refreshFloatButton;
    }

    public CmsModel getItem(int position) {
        return cmsData.getList().get(position);
    }

    @Override
    public int getItemCount() {
        return cmsData == null || cmsData.getList() == null ? 0 : cmsData.getList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return factory.createView(context, viewType, SCENE);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof CmsView) {
            CmsView view = (CmsView) holder.itemView;
            view.setCmsViewListener(listener);
            view.setData(getItem(position), this);
        }
    }
}
