/*
 * A RecyclerView adapter that shows one emoji page as a grid of cells, each with an icon and an
 * optional label, and reports a clicked emoji to the listener. The cell size is worked out once
 * from the parent's height on the first onCreateViewHolder and reused for later cells. Two
 * reserved titles change a cell: "kw_del_tag" shows a delete icon, and "kw_empty_tag" hides the
 * icon and ignores clicks. The page's tab item type chooses both the icon ratio and which listener
 * method a click calls.
 */
package com.quarinex.kidim.base.ui.emoj;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatSdk;

import app.config5.TabItemConfig;

import app.emoji.EmojiTabInfo;

import app.chat.model.TabItem;

import app.chat.util.ImageLoadHelper;

import com.alibaba.fastjson.JSON;
import com.quarinex.kidim.R;

import logging.Logger;

public class KWEmojiPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public EmojiTabInfo emojiPage;
    public EmojiBottomPannel.EmojiItemListener listener;
    /**
     * Zero means not yet measured; onCreateViewHolder sets it and itemWidth once.
     */
    public int itemHeight = 0;
    public final double ratioWide = 0.65;
    public final double ratioNarrow = 0.44;
    public int itemWidth = 0;
    public boolean showLabel = false;

    public LayoutInflater inflater;

    public KWEmojiPageAdapter(EmojiTabInfo emojiPage, EmojiBottomPannel.EmojiItemListener listener) {
        this.emojiPage = emojiPage;
        inflater = LayoutInflater.from(ChatSdk.getInstance().getContext());
        this.listener = listener;
        // Read once here, so a later change to the page does not change label visibility.
        this.showLabel = emojiPage.isShowLabel();
    }

    public class EmojiItemView extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView icon;
        public TextView label;

        public EmojiItemView(View view) {
            super(view);

            rootView = view.findViewById(R.id.llEmjRoot);
            icon = (ImageView) view.findViewById(R.id.ivEmj);
            label = (TextView) view.findViewById(R.id.tvShow);
        }

        public void bind(final TabItemConfig.TabItemPack pack, final EmojiTabInfo tabInfo) {
            // Reset first because a recycled holder may have been hidden by an empty cell.
            icon.setVisibility(View.VISIBLE);
            if (TextUtils.equals(pack.getTitle(), "kw_del_tag")) {
                icon.setImageResource(com.quarinex.kidim.R.drawable.im_emj_del);
            } else if (TextUtils.equals(pack.getTitle(), "kw_empty_tag")) {
                icon.setVisibility(View.INVISIBLE);
            } else {
                ImageLoadHelper.loadImage(icon, pack.getItemImg());
            }

            label.setVisibility(showLabel ? View.VISIBLE : View.GONE);
            // Reserved tags get empty text, so their names never appear on screen.
            label.setText(TextUtils.equals(pack.getTitle(), "kw_del_tag")
                    || TextUtils.equals(pack.getTitle(), "kw_empty_tag") ? "" : pack.getTitle());

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Placeholder cells keep their click area but do nothing.
                    if (TextUtils.equals(pack.getTitle(), "kw_empty_tag")) {
                        return;
                    }

                    int width = 0;
                    // isDigitsOnly rejects signs and decimal points, so "-5" or "12.5" gives 0, as
                    // does an empty value.
                    if (!TextUtils.isEmpty(pack.getWidth()) && TextUtils.isDigitsOnly(pack.getWidth())) {
                        width = Integer.parseInt(pack.getWidth());
                    }

                    int height = 0;
                    if (!TextUtils.isEmpty(pack.getHeight()) && TextUtils.isDigitsOnly(pack.getHeight())) {
                        height = Integer.parseInt(pack.getHeight());
                    }

                    // Type "1" sends the title and item image; any other type sends the send image
                    // with the parsed size.
                    if (TextUtils.equals("1", tabInfo.getTabItemType())) {
                        listener.onEmojiSelected(pack.getTitle(), pack.getItemImg());
                    } else {
                        listener.onSizedEmojiSelected(pack.getTitle(), pack.getSendImg(), width, height);
                    }

                    TabItem recenTabItem = new TabItem();
                    recenTabItem.setTabItemId(tabInfo.getTabItemId());
                    recenTabItem.setTabItemName(tabInfo.getTabItemName());
                    recenTabItem.setItemId(pack.getItemId());
                    recenTabItem.setItemName(pack.getTitle());

                    JSON.toJSONString(recenTabItem);
                }
            });
        }
    }


    private TabItemConfig.TabItemPack getItemAt(int position) {
        // Elements of the page's list are cast to TabItemPack, so each must be one.
        return (TabItemConfig.TabItemPack) emojiPage.getItemPackObjList().get(position);
    }

    @Override
    public int getItemCount() {
        return emojiPage.getItemPackObjList().size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmojiItemView) {
            final TabItemConfig.TabItemPack item = getItemAt(position);
            ((EmojiItemView) holder).bind(item, emojiPage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.im_emoji_item, parent, false);
        View iconView = view.findViewById(R.id.ivEmj);
        if (itemHeight == 0) {
            // Example: a parent 300 px tall with 3 rows gives itemHeight 100, then itemWidth 65
            // for type "0" or 44 otherwise; integer division truncates. If the parent has not been
            // laid out and its height is 0, itemHeight stays 0 and the next holder tries again.
            itemHeight = parent.getHeight() / emojiPage.getRows();
            itemWidth = (int) (itemHeight * getRatio());
            Logger.log("hihihihihihihi:" + itemWidth);
        }

        // The icon is a square of side itemWidth inside a full-width cell that is itemHeight tall.
        iconView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return new EmojiItemView(view);

    }

    private double getRatio() {
        // Type "0" uses 0.65 and any other type uses 0.44.
        if (TextUtils.equals("0", emojiPage.getTabItemType())) {
            return ratioWide;
        } else {
            return ratioNarrow;
        }
    }
}
