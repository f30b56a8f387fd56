/*
 * Supplies a layout resource, builds a holder for a parent and view type, wraps an existing
 * holder, and maps a view type.
 */
package adapter.callbacks;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

public interface ViewHolderFactory {
    @LayoutRes
    int getLayoutRes();

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    RecyclerView.ViewHolder wrapViewHolder(RecyclerView.ViewHolder viewHolder);

    int getWrappedViewType(int type);
}
