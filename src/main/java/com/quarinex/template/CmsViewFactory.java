package com.quarinex.template;

import android.content.Context;

import com.quarinex.component.base.adapter.RecyclerViewHolder;

/**
 * Makes the views of CMS modules: whether a view type is a CMS module, and a holder whose view
 * is a {@link com.quarinex.template.view.CmsView}.
 */
public interface CmsViewFactory {
    boolean isCmsView(int viewType, String scene);

    RecyclerViewHolder createView(Context context, int viewType, String scene);
}
