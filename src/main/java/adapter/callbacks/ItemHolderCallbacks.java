/*
 * Lifecycle hooks for a RecyclerView holder, matching the adapter's own callbacks: bind at a
 * position, attach, detach, recycle, and a failed recycle that returns a boolean.
 */
package adapter.callbacks;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemHolderCallbacks {
    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    void onViewAttached(RecyclerView.ViewHolder holder, int pos);

    void onViewDetached(RecyclerView.ViewHolder holder, int position);

    void onViewRecycled(RecyclerView.ViewHolder holder, int position);

    boolean onFailedToRecycleView(RecyclerView.ViewHolder holder, int position);
}
