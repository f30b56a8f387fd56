package com.quarinex.template;

import android.content.Context;

import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.quarinex.template.view.CmsModuleView;

/**
 * Makes one {@link CmsModuleView} for every module: each module id (view type) above 0 is a CMS
 * view.
 */
public class CmsViewFactoryImpl implements CmsViewFactory {

    @Override
    public boolean isCmsView(int viewType, String scene) {
        return viewType > 0;
    }

    @Override
    public RecyclerViewHolder createView(Context context, int viewType, String scene) {
        return new RecyclerViewHolder(context, new CmsModuleView(context));
    }
}
