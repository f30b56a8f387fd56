/*
 * Renders a flat list of OrderItem entries as order headers, product cards or divider lines, with
 * each item's getViewHolderType choosing which. onGetItemViewType reads that type,
 * onCreateViewHolder turns it into one of three holders with its own layout, and onBindViewHolder
 * dispatches on the holder's class to the matching bind. Taps on a product card go to the one
 * OrderItemClickListener held by the adapter, which is read only when the tap happens.
 */
package com.quarinex.kidim.bi.kfc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.kidim.R;

import app.chat.util.ImageLoadHelper;

import bean.OrderItem;

public class KWIMOrderListAdapter extends ItemAdapter<OrderItem> {

    /**
     * View-type codes expected back from OrderItem.getViewHolderType; onCreateViewHolder
     * recognises only these three values.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_PRODUCT = 2;
    public static final int TYPE_DIVIDER = 3;

    /**
     * Read at click time, not at bind time, so a listener set after binding still receives clicks;
     * while it is null, clicks are ignored.
     */
    public OrderItemClickListener orderItemClickListener;

    @Override
    public void onBindViewHolder(int i, ViewHolder viewHolder) {
        // Dispatch is by holder class rather than by view type, so it relies on onCreateViewHolder
        // having built the holder that matches the item's type.
        if (viewHolder instanceof DividerViewHolder) {
            ((DividerViewHolder) viewHolder).bind(getItem(i));
        } else if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).bind(getItem(i));
        } else if (viewHolder instanceof ProductViewHolder) {
            ((ProductViewHolder) viewHolder).bind(getItem(i));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(int i, ViewGroup viewGroup) {
        if (i == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.kidim_item_order_header, viewGroup, false));
        } else if (i == TYPE_PRODUCT) {
            return new ProductViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.kidim_item_order_product, viewGroup, false));
        } else if (i == TYPE_DIVIDER) {
            return new DividerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.kidim_item_order_divider_line, viewGroup, false));
        }
        // Any view type other than the three constants yields no holder.
        return null;
    }

    @Override
    public int onGetItemViewType(int i) {
        OrderItem model = getItem(i);
        // A null item falls back to the base adapter's view type instead of being dereferenced.
        if (model == null) {
            return super.onGetItemViewType(i);
        }
        return model.getViewHolderType();
    }

    public class HeaderViewHolder extends ViewHolder {

        public TextView statusView;
        public TextView titleView;

        public HeaderViewHolder(@NonNull View view) {
            super(view);
            statusView = view.findViewById(R.id.tv_item_order_status);
            titleView = view.findViewById(R.id.tv_item_order_title);
        }

        public void bind(OrderItem model) {
            if (model != null) {
                // The title shows a fixed prefix followed by the deal code, and the status text
                // comes straight from getStateString.
                titleView.setText("订单号：" + model.getDealcode());
                statusView.setText(model.getStateString());
            }
        }
    }

    public class ProductViewHolder extends ViewHolder {

        public ImageView productImage;
        public TextView titleView;
        public TextView subinfoView;
        public RelativeLayout cardLayout;

        public ProductViewHolder(@NonNull View view) {
            super(view);
            productImage = view.findViewById(R.id.iv_item_order_product_img);
            titleView = view.findViewById(R.id.tv_item_order_product_title);
            subinfoView = view.findViewById(R.id.tv_item_order_product_subinfo);
            cardLayout = view.findViewById(R.id.rl_item_product_card);
        }

        public void bind(OrderItem model) {
            if (model != null) {
                ImageLoadHelper.loadImage(productImage, model.getLogo());
                titleView.setText(model.getTitle());
                // Price and quantity are inserted with %s, so their string forms appear unchanged,
                // e.g. price 25.5 and number 2 give "¥25.5 x 2".
                subinfoView.setText(String.format("¥%s x %s", model.getPrice(), model.getNumber()));
                // Each bind replaces the card's previous listener, so a recycled card always
                // reports the item it was last bound to.
                cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (orderItemClickListener != null) {
                            orderItemClickListener.onItemClick(model);
                        }
                    }
                });
            }
        }
    }

    public class DividerViewHolder extends ViewHolder {

        public RelativeLayout dividerLine;

        public DividerViewHolder(@NonNull View itemView) {
            super(itemView);
            dividerLine = itemView.findViewById(R.id.rl_item_order_line);
        }

        public void bind(OrderItem model) {
            // The line shows for a present item and is collapsed with GONE, taking no space, when
            // the item is null.
            dividerLine.setVisibility(model != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the same field read by product clicks; passing null stops clicks from being reported.
     */
    public void setOnClickOrderListItemListener(OrderItemClickListener listener) {
        orderItemClickListener = listener;
    }

    public OrderItemClickListener getOnClickOrderListItemListener() {
        return orderItemClickListener;
    }

    public interface OrderItemClickListener {
        void onItemClick(OrderItem model);
    }
}
