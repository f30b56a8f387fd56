/*
 * Renders CmsModel items as CmsView rows in a load-more list with no footer. Each model's view
 * type decides which view the CmsViewFactory builds and how many of that type are pooled. At bind
 * time every row gets a listener that maps CMS image sizes onto ThumbnailSize for ImageHelper and
 * opens clicked links through UserCardHelper.
 */
package com.quarinex.bbkf.base.bridge.kidlib.cmstemp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.quarinex.template.CmsViewFactory;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsView;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

import chat.support.ThumbnailSize;

import app.chat.helper.ImageHelper;
import app.chat.helper.UserCardHelper;

public class KWIMCmsRecyclerAdapter extends KWRecyclerLoadMoreAdapter<Object> {

    public CmsViewFactory viewFactory;

    public KWIMCmsRecyclerAdapter(Context context, CmsViewFactory viewFactory) {
        super(context);
        this.viewFactory = viewFactory;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps up to 10 offscreen rows attached before they go to the recycled pool.
        recyclerView.setItemViewCacheSize(10);
    }

    @Override
    public int getDataViewType(int position) {
        // Adapter positions are turned into data positions before indexing; items that are not
        // CmsModel get view type 0.
        position = getDataPosition(position);
        if (dataList.get(position) instanceof CmsModel) {
            return ((CmsModel) dataList.get(position)).getViewType();
        }
        return 0;
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object obj = dataList.get(position);
        if (holder instanceof RecyclerViewHolder && obj instanceof CmsModel) {
            final RecyclerViewHolder recyclerHolder = (RecyclerViewHolder) holder;
            CmsView itemView = (CmsView) recyclerHolder.itemView;
            final CmsModel model = (CmsModel) obj;
            // A new listener replaces the old one on every bind, so click handling uses this row's
            // holder; report events are ignored.
            itemView.setCmsViewListener(new CmsViewListener() {
                @Override
                public void onCmsReportEvent(Object kExposureModel, int position, String actionType, String trace) {
                }

                @Override
                public void onCmsViewDisplayImage(ImageView iv, String url, ImageSizeType imageSizeType, int targetWidth) {
                    // SMALL is the default, so a null or unmatched size type loads a small
                    // thumbnail.
                    ThumbnailSize size = ThumbnailSize.SMALL;
                    if (ImageSizeType.SMALL == imageSizeType) {
                        size = ThumbnailSize.SMALL;
                    } else if (ImageSizeType.MIDDLE == imageSizeType) {
                        size = ThumbnailSize.MIDDLE;
                    } else if (ImageSizeType.LARGE == imageSizeType) {
                        size = ThumbnailSize.LARGE;
                    }
                    ImageHelper.loadImageCallback(iv, url, size, targetWidth, null);
                }

                @Override
                public void onCmsViewClickListener(CmsModel context, String jumpTo, boolean isDefaultClick) {

                    // Only non-empty targets that the view did not handle itself are opened, and
                    // only when the row sits in an Activity; otherwise the click does nothing
                    // here.
                    if (!TextUtils.isEmpty(jumpTo) && !isDefaultClick) {
                        Context mContext = recyclerHolder.itemView.getContext();
                        if (mContext instanceof Activity) {
                            UserCardHelper.openWebUrl((Activity) mContext,jumpTo);
                        }
                    }
                }
            });
            itemView.setData(model, this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        CmsViewFactory cmsViewFactory = viewFactory;
        // Types the factory does not recognize produce no holder; recognized types get a pool of
        // up to 15 recycled views each.
        if (cmsViewFactory.isCmsView(viewType, null)) {
            if (parent instanceof RecyclerView) {
                ((RecyclerView) parent).getRecycledViewPool().setMaxRecycledViews(viewType, 15);
            }
            return cmsViewFactory.createView(hostContext, viewType, null);
        } else {
            return null;
        }
    }

    @Override
    public boolean isFooterEnabled() {
        return false;
    }
}
