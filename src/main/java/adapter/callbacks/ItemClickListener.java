/*
 * Called when a list item is clicked, with the view (possibly null), its adapter, the item and its
 * position.
 */
package adapter.callbacks;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public interface ItemClickListener<Model> {
    void onItemClick(@Nullable View v, RecyclerView.Adapter adapter, Model item, int position);
}
