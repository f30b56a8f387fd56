/*
 * Base for assistant list holders, which pass their inflated view up and implement bindData for an
 * item and its list position.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quarinex.component.base.adapter.RecyclerViewHolder;

public abstract class KWAIAssistantViewHolder<T> extends RecyclerViewHolder {
    public KWAIAssistantViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    /**
     * Ignores parent and gives the base holder no view.
     */
    public KWAIAssistantViewHolder(Context context, ViewGroup parent) {
        super(context, null);
    }

    public abstract void bindData(T t, int position);
}
