/*
 * Shows a batch commodity message as product rows in a nested RecyclerView, capped at maxShowCount
 * rows. bind builds a new KWProductAdapter each time. When the message has more products than the
 * cap, it wires the more view and its spacer to open a share URL carrying every product as
 * URL-encoded JSON. Each row shows title, price and icon, and a tap opens a commodity link built
 * from its sku id.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.app.info.ConfigAccessor;
import app.chat.ChatSdk;
import app.chat.item.ItemInfo;
import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;
import app.chatui.KtalkActions;
import app.device.ChatUtils;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.DefaultImageListener;

import message.ChatMessage;
import image.ImageSize;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatBatchCommodityMsgBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import urlutil.UrlParamUtil;

public abstract class ChatBatchCommodityView extends ChatBubbleView {

    public RecyclerView skuList;
    public View moreView, moreSpace;

    public ChatBatchCommodityView(Context context) {
        super(context);
    }

    public ChatBatchCommodityView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ChatBatchCommodityView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initViews(Context context, View rootView) {
        super.initViews(context, rootView);
        skuList = (RecyclerView) findViewById(R.id.skuRecyclerView);
        moreView = findViewById(R.id.moreTv);
        moreSpace = findViewById(R.id.moreTvSpace);
    }

    @Override
    public void bind(int position, ChatMessage data) {
        super.bind(position, data);
        // skuList may be null; the adapter then gets an empty list and the more view is hidden.
        final List<ChatBatchCommodityMsgBody.CommodityItem> products = ((ChatBatchCommodityMsgBody) message.getChatMsgBody()).skuList;
        KWProductAdapter productAdapter = new KWProductAdapter(activity);
        // More is shown only above the cap: with the default of 3, that means four or more
        // products.
        if (products != null && products.size() > maxShowCount) {
            moreView.setVisibility(View.VISIBLE);
            OnClickListener clickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String orderTitle = "分享的商品";
                    // When the name view has text, it is put in front of the default title.
                    if (nameView != null && nameView.getText() != null) {
                        orderTitle = nameView.getText().toString() + "分享的商品";
                    }
                    // With no configured URL a click does nothing. Otherwise cmd, the full product
                    // list from formatProducts (not just the shown rows) and the title are
                    // appended before the URL is opened.
                    String shareUrl = ConfigAccessor.getAppUpgradeUrl2();
                    if (!TextUtils.isEmpty(shareUrl)) {
                        String orderList = formatProducts(products);
                        shareUrl = UrlParamUtil.appendParam(shareUrl, "cmd", "imusersharegoods");
                        shareUrl = UrlParamUtil.appendParam(shareUrl, "orderList", orderList);
                        shareUrl = UrlParamUtil.appendParam(shareUrl, "orderTitle", orderTitle);
                        UserCardHelper.openUrl(activity, shareUrl);
                    }
                }
            };
            moreView.setOnClickListener(clickListener);
            moreSpace.setOnClickListener(clickListener);
        } else {
            moreView.setVisibility(View.GONE);
            // The spacer gets a no-op listener, replacing any listener left by an earlier bind of
            // this view; moreView keeps its old one but is gone.
            moreSpace.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击无响应
                }
            });
        }
        // A new layout manager and adapter are set on every bind; the list is filled before
        // setAdapter, so no change notification is needed.
        skuList.setLayoutManager(new LinearLayoutManager(activity));
        productAdapter.setKwimProductModuleList(products);
        skuList.setAdapter(productAdapter);
    }

    @Override
    public void onContentRightClick(View view) {
    }

    /**
     * 最大展示的item个数
     */
    public int maxShowCount = 3;

    /**
     * Maps each product to an ItemInfo with logo, sold price, sku id and title, serialises the
     * list with fastjson and URL-encodes it as UTF-8; a null list gives an empty string. Java
     * requires every platform to support UTF-8, so the raw JSON fallback is not reached in
     * practice.
     */
    private String formatProducts(List<ChatBatchCommodityMsgBody.CommodityItem> products) {
        if (products != null) {
            List<ItemInfo> itemInfos = new ArrayList<>();
            for (ChatBatchCommodityMsgBody.CommodityItem item : products) {
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.setItemLogo(item.getIcon());
                itemInfo.setItemSoldPrice(item.getPrice());
                itemInfo.setItemSkuId(item.getSkuid());
                itemInfo.setItemTitle(item.getTitle());
                itemInfos.add(itemInfo);
            }
            String textmsg = JSON.toJSONString(itemInfos);
            try {
                return URLEncoder.encode(textmsg, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return textmsg;
        } else {
            return "";
        }
    }

    /**
     * Inner class, so it reads the outer maxShowCount; hasMore stays false unless
     * setKwimProductModuleList sees more products than the cap.
     */
    public class KWProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<ChatBatchCommodityMsgBody.CommodityItem> products;
        public LayoutInflater inflater;
        public boolean hasMore = false;

        public KWProductAdapter(Context ctx) {
            this.inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getItemCount() {
            return products == null ? 0 : products.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof ProductItemViewHolder) {
                ((ProductItemViewHolder) viewHolder).bind(products.get(i), i, hasMore);
            }
        }


        @Override
        public int getItemViewType(int position) {
            // A single view type, so every row uses the same holder.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            // Inflated against the parent without attaching, so the row layout's params resolve
            // for the RecyclerView.
            return new ProductItemViewHolder(inflater.inflate(R.layout.chat_batch_commodity_item, viewGroup, false));
        }


        /**
         * Keeps the first maxShowCount products in order and sets hasMore from the full size, e.g.
         * five products keep three with hasMore true. A null list yields an empty list and leaves
         * hasMore as it was. No notify call is made here.
         */
        public void setKwimProductModuleList(List<ChatBatchCommodityMsgBody.CommodityItem> products) {
            final List<ChatBatchCommodityMsgBody.CommodityItem> validItems = new ArrayList<>();
            if (products != null) {
                final int dataSetSize = products.size();
                hasMore = dataSetSize > maxShowCount;
                int count = 0;
                for (ChatBatchCommodityMsgBody.CommodityItem product : products) {
                    if (count < maxShowCount) {
                        validItems.add(product);
                        count++;
                    } else {
                        break;
                    }
                }
            }
            this.products = validItems;
        }

        public class ProductItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView productImage;

            public TextView nameText;

            public TextView priceText;

            public View itemView, bottomLine;

            public ProductItemViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                productImage = (ImageView) itemView.findViewById(R.id.chat_commodity_img);
                nameText = (TextView) itemView.findViewById(R.id.chat_commodity_name);
                priceText = (TextView) itemView.findViewById(R.id.chat_commodity_price);
                bottomLine = itemView.findViewById(R.id.bottomLineView);
            }

            public void bind(final ChatBatchCommodityMsgBody.CommodityItem item, int position, boolean showMore) {
                // A null item returns early and leaves the row as last bound.
                if (item == null) {
                    return;
                }
                // Only the last row's bottom line is set, visible when more products exist; other
                // rows keep the line as the layout or an earlier binding left it.
                if (position == KWProductAdapter.this.getItemCount() - 1) {
                    if (showMore) {
                        bottomLine.setVisibility(View.VISIBLE);
                    } else {
                        bottomLine.setVisibility(View.GONE);
                    }
                }
                nameText.setText(item.getTitle());
                // The price gets a yuan sign in front of the amount formatted by
                // ChatUtils.formatAmount.
                priceText.setText("¥" + ChatUtils.formatAmount(item.getPrice()));
                ImageLoadHelper.loadImageWithCallback(productImage, item.getIcon(), ImageSize.SMALL, 0,
                        new DefaultImageListener(productImage));
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap appends the item's hserecomkey to the sku link and hands it to
                        // ChatSdk.showMessage with this view's context.
                        String link = KtalkActions.buildCommodityLink(item.getSkuid());
                        link = UrlParamUtil.appendParam(link, "hserecomkey", item.getHserecomkey());
                        ChatSdk.getInstance().showMessage(getContext(), null, link, null);
                    }
                });
            }
        }
    }
}
