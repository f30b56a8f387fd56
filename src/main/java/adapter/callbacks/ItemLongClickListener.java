/*
 * Called on a long press of a list item with the view (possibly null), its adapter, the item and
 * its position; returns a boolean.
 */
package adapter.callbacks;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public interface ItemLongClickListener<Model> {
    boolean onLongClick(@Nullable View v, RecyclerView.Adapter adapter, Model item, int position);
}
