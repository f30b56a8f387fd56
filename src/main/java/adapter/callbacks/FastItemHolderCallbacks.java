/*
 * Drives item holders through the RecyclerView lifecycle using two view tags: the owning adapter
 * under fastadapter_item_adapter and the bound item under fastadapter_item. onBindViewHolder reads
 * the adapter tag, fetches the item at the position, binds it and stores it as the item tag. The
 * attach, detach, recycle and failed-recycle callbacks then forward that stored item to the
 * holder. Holders that are not the library ViewHolder are ignored.
 */
package adapter.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsFastAdapter;
import com.quarinex.adapter.holder.ViewHolder;
import com.daldenia.component.R;

import holder.ItemActionHolder;

public class FastItemHolderCallbacks<Model> implements ItemHolderCallbacks {

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder fastItemHolder = (ViewHolder) holder;
            Object object = fastItemHolder.itemView.getTag(R.id.fastadapter_item);
            if (object != null) {
                // The holder decides; with no bound item, or a holder of another type, the answer
                // is false.
                return fastItemHolder.onFailedToRecycle(object);
            }
        }
        return false;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ItemActionHolder fastItemHolder = (ViewHolder) holder;
            Object object = holder.itemView.getTag(R.id.fastadapter_item);
            if (object != null) {
                fastItemHolder.onRecycled(object);
                // Both tags are cleared after recycling, so the adapter tag must be set again
                // before the next bind can find an item.
                holder.itemView.setTag(R.id.fastadapter_item,null);
                holder.itemView.setTag(R.id.fastadapter_item_adapter,null);
            }
        }
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder fastItemHolder = (ViewHolder) holder;
            Object object = fastItemHolder.itemView.getTag(R.id.fastadapter_item);
            if (object != null) {
                fastItemHolder.onDetached(object);
            }
        }
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof ViewHolder) {
            ViewHolder fastItemHolder = (ViewHolder) holder;
            Object object = holder.itemView.getTag(R.id.fastadapter_item);
            if (object != null) {
                fastItemHolder.onAttached(object);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ItemActionHolder fastItemHolder = (ViewHolder) holder;
            Object object = holder.itemView.getTag(R.id.fastadapter_item_adapter);
            // Without an adapter tag nothing is bound and the item tag is left unchanged.
            if (object instanceof AbsFastAdapter) {
                AbsFastAdapter fastAdapter = (AbsFastAdapter) object;
                object = fastAdapter.getItem(position);
                if (object != null) {
                    fastItemHolder.bindItem(object);
                    holder.itemView.setTag(R.id.fastadapter_item, object);
                }
            }
        }
    }
}
