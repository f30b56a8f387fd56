/*
 * Turns a list of objects into rows drawn by template views. Each CmsModel item supplies its own
 * view type, and any other item gets 0. The factory creates a view only for types it recognises.
 * Binding gives each template view a listener that opens clicked links and loads images at the
 * requested size. The footer is turned off, and larger view caches keep template rows from being
 * rebuilt as often.
 */
package com.quarinex.kidim.base.bridge.kidlib.cmstemp;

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

import image.ImageSize;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

public class KWIMCmsRecyclerAdapter extends KWRecyclerLoadMoreAdapter<Object> {

    /**
     * Decides which view types are template views and builds them; it is set once in the
     * constructor.
     */
    public CmsViewFactory viewFactory;

    public KWIMCmsRecyclerAdapter(Context context, CmsViewFactory viewFactory) {
        super(context);
        this.viewFactory = viewFactory;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps up to 10 off-screen rows bound, so scrolling back to them avoids a rebind.
        recyclerView.setItemViewCacheSize(10);
    }

    @Override
    public int getContentViewType(int position) {
        // getRealPosition maps the adapter position to a dataList index before the item is looked
        // up.
        int pos = getRealPosition(position);
        if (dataList.get(pos) instanceof CmsModel) {
            return ((CmsModel) dataList.get(pos)).getViewType();
        }
        // Items that are not CmsModel get view type 0.
        return 0;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Object cmsModel = dataList.get(i);
        // A row is left unbound unless its holder is a RecyclerViewHolder and its item is a
        // CmsModel.
        if (viewHolder instanceof RecyclerViewHolder && cmsModel instanceof CmsModel) {
            final RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
            CmsView cmsView = (CmsView) holder.itemView;
            CmsModel cmsModule = (CmsModel) cmsModel;
            cmsView.setCmsViewListener(new CmsViewListener() {
                @Override
                public void onCmsViewClickListener(CmsModel cmsModel, String url, boolean consuming) {
                    // A link is opened only when it is non-empty and the view has not already
                    // handled the click, meaning consuming is false.
                    if (!TextUtils.isEmpty(url) && !consuming) {
                        Context context = holder.itemView.getContext();
                        // openUrl needs an Activity, so a click is dropped when the row sits in
                        // any other kind of context.
                        if (context instanceof Activity) {
                            UserCardHelper.openUrl((Activity) context, url);
                        }
                    }
                }

                @Override
                public void onCmsViewDisplayImage(ImageView imageView, String imageUrl, ImageSizeType imageSizeType, int defaultResId) {
                    // SMALL is the default size; e.g. MIDDLE maps to ImageSize.MIDDLE, while a
                    // null or unknown type keeps SMALL.
                    ImageSize imageSize = ImageSize.SMALL;
                    if (ImageSizeType.SMALL == imageSizeType) {
                        imageSize = ImageSize.SMALL;
                    } else if (ImageSizeType.MIDDLE == imageSizeType) {
                        imageSize = ImageSize.MIDDLE;
                    } else if (ImageSizeType.LARGE == imageSizeType) {
                        imageSize = ImageSize.LARGE;
                    }
                    ImageLoadHelper.loadImageWithCallback(imageView, imageUrl, imageSize, defaultResId, null);
                }

                // Report events are received here but ignored.
                @Override
                public void onCmsReportEvent(Object data, int viewType, String shortCode, String valueCode) {

                }

            });
            // The listener is attached first, then the model is set, with the adapter itself
            // passed as the second argument.
            cmsView.setData(cmsModule, this);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Only types the factory recognises get a view, and any other type returns null here.
        if (viewFactory.isCmsView(viewType, null)) {

            // Lets up to 15 spare views of this type wait in the shared pool, so they can be
            // reused instead of recreated.
            if (parent instanceof RecyclerView) {
                ((RecyclerView) parent).getRecycledViewPool().setMaxRecycledViews(viewType,15);
            }
            return viewFactory.createView(context, viewType, null);
        }

        return null;
    }

    @Override
    public boolean isFooterEnabled() {
        // No load-more footer row is added after the items.
        return false;
    }
}
