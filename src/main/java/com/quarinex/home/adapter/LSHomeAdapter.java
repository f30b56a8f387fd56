/*
 * RecyclerView adapter that renders a list of CmsModel items through a CmsViewFactoryImpl. Each
 * item's view type comes from its model, the factory creates the matching view holder, and binding
 * attaches a listener before the model is set. That listener routes clicks through Router and
 * loads images with Glide into rounded icons.
 */
package com.quarinex.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.quarinex.home.R;
import com.quarinex.router.Router;
import com.quarinex.template.CmsViewFactoryImpl;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

import i4.RoundedIconTransformation;

import helper.Logger;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class LSHomeAdapter extends AbsAdapter<CmsModel> {

    public CmsViewFactoryImpl viewFactory;
    public Context context;

    public LSHomeAdapter(Context context, CmsViewFactoryImpl viewFactory) {
        this.viewFactory = viewFactory;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return getDataList().get(position).getViewType();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A holder is created only for view types the factory reports as CMS views; in every other
        // case this returns null.
        if (viewFactory.isCmsView(viewType, "")) {
            return viewFactory.createView(context, viewType, "");
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CmsModel entity = getDataList().get(position);
        // Only RecyclerViewHolder instances are bound, and their itemView is assumed to be a
        // CmsView; other holders keep whatever content they had.
        if (holder instanceof RecyclerViewHolder) {
            ((CmsView) ((RecyclerViewHolder) holder).itemView).setCmsViewListener(new CmsViewListener() {
                @Override
                public void onCmsViewClickListener(CmsModel cmsModel, String url, boolean isNew) {
                    // A non-empty URL containing "cmd" is routed as-is; every other URL, including
                    // an empty or null one, first goes through Logger.toRouterUrl.
                    Router.getInstance().build(!TextUtils.isEmpty(url) && url.contains("cmd") ? url : Logger.toRouterUrl(url)).navigation(context);
                }

                @Override
                public void onCmsViewDisplayImage(ImageView imageView, String url, ImageSizeType imageSizeType, int ccHeight) {
                    // With an empty URL, the view's visibility is set to the ccHeight argument;
                    // otherwise the view is made visible. The Glide load below runs in both cases.
                    if (TextUtils.isEmpty(url)) {
                        imageView.setVisibility(ccHeight);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    Glide.with(context).load(url)
                            .transform(new RoundedIconTransformation(context))
                            .dontAnimate()
                            .placeholder(R.drawable.ls_empty_menu)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                }

                // Report events are received but ignored.
                @Override
                public void onCmsReportEvent(Object o, int i, String objectId, String info) {

                }
            });
            ((CmsView) ((RecyclerViewHolder) holder).itemView).setData(entity, null);
        }
    }

}
