/*
 * Callbacks for goods in a live view: typed item events, showing a GoodsView, and item removal.
 */
package app.live;

import com.quarinex.decoration.live.view.GoodsView;

import app.livedata.LiveItem;

public interface GoodsEventListener {
   void onItemEvent(LiveItem item, String eventType);

   void showGoods(GoodsView goodsView);

   void onItemRemoved(LiveItem liveItem);
}
