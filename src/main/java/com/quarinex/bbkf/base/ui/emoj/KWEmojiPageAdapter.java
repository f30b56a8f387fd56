/*
 * Fills one emoji page's grid with cells. Each cell is sized from the grid's height and the page's
 * row count. A cell shows a delete icon, an invisible placeholder, or a loaded image, with an
 * optional title below it. A tap reports either an emoji click or an emoji send to the listener,
 * depending on the page's tab item type.
 */
package com.quarinex.bbkf.base.ui.emoj;

import model.EmojiPackModel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;

import app.chat.helper.ImageHelper;
import app.chat5.ChatManager;
import app.emoji3.EmojiTab;

import logging.Logger;

public class KWEmojiPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public EmojiTab page;

    public LayoutInflater inflater;

    public int itemHeight = 0;

    public EmojiBottomPannel.EmojiClickListener clickListener;

    public final double wideRatio = 0.65;

    public final double narrowRatio = 0.44;

    public int itemSize = 0;

    public boolean showText = false;

    public KWEmojiPageAdapter(EmojiTab page,
                              EmojiBottomPannel.EmojiClickListener emojiClickListener) {
        this.page = page;
        this.inflater = LayoutInflater.from(ChatManager.getInstance().getContext());
        this.clickListener = emojiClickListener;
        // Titles are shown only for default-type pages. The flag is fixed when the adapter is
        // created, so every cell on the page follows it.
        showText = page.isDefaultType();
    }

    /**
     * Pages of type "0" use the larger icon ratio. For example, with a 100 px cell, the icon is 65
     * px for type "0" and 44 px for any other type.
     */
    private double getRatio() {
        if (TextUtils.equals("0", page.getTabItemType())) {
            return wideRatio;
        } else {
            return narrowRatio;
        }
    }

    private EmojiPackModel.TabItemPack getItemPack(int pos) {
        // Every entry in the page's item list must be a TabItemPack, or this cast throws.
        return (EmojiPackModel.TabItemPack) page.getItemPackObjList().get(pos);
    }

    @Override
    public int getItemCount() {
        return page.getItemPackObjList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof EmojiItemView) {
            ((EmojiItemView) viewHolder).bind(getItemPack(i), page);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = inflater.inflate(R.layout.bbkf_im_emoji_item, viewGroup, false);
        View icon = root.findViewById(R.id.ivEmj);
        // Sizing is worked out once, from the parent's height when the first holder is created,
        // and then reused. For example, a 250 px grid with 3 rows gives 250/3 = 83 px rows and an
        // icon of (int)(83 × 0.65) = 53 px. If the parent has no height yet, itemHeight stays 0
        // and the next call tries again.
        if (itemHeight == 0) {
            itemHeight = viewGroup.getHeight() / page.getRows();
            itemSize = (int) (itemHeight * getRatio());
            Logger.log("hihihihihihihi:" + itemSize);
        }
        icon.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        return new EmojiItemView(root);
    }

    public class EmojiItemView extends RecyclerView.ViewHolder {

        public ImageView icon;

        public TextView title;

        public View root;

        public EmojiItemView(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.llEmjRoot);
            icon = itemView.findViewById(R.id.ivEmj);
            title = itemView.findViewById(R.id.tvShow);
        }

        public void bind(EmojiPackModel.TabItemPack pack,
                         EmojiTab emojiTab) {
            icon.setVisibility(View.VISIBLE);
            // The special titles switch the cell's look. The delete tag stays clickable and
            // reports its title like any other item.
            if (TextUtils.equals(pack.getTitle(), "kw_del_tag")) {
                icon.setImageResource(R.drawable.im_emj_del);
            } else if (TextUtils.equals(pack.getTitle(), "kw_empty_tag")) {
                icon.setVisibility(View.INVISIBLE);
            } else {
                ImageHelper.loadImage(icon, pack.getItemImg());
            }
            title.setVisibility((showText ? View.VISIBLE : View.GONE));
            title.setText(pack.getTitle());
            // A new listener is attached on every bind. It captures this pack, so a recycled view
            // always reports the item it currently shows.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Placeholder cells ignore taps.
                    if (TextUtils.equals(pack.getTitle(), "kw_empty_tag")) {
                        return;
                    }
                    int w = 0;
                    int h = 0;
                    // Width and height arrive as strings. Anything empty or not all digits falls
                    // back to 0, for example "64" gives 64 and "64px" gives 0.
                    if (!TextUtils.isEmpty(pack.getWidth()) && TextUtils.isDigitsOnly(pack.getWidth())) {
                        w = Integer.parseInt(pack.getWidth());
                    }
                    if (!TextUtils.isEmpty(pack.getHeight()) && TextUtils.isDigitsOnly(pack.getHeight())) {
                        h = Integer.parseInt(pack.getHeight());
                    }
                    // Type "1" reports the display image through onEmojiClick. All other types
                    // send the send image with its size.
                    if (TextUtils.equals("1", emojiTab.getTabItemType())) {
                        clickListener.onEmojiClick(pack.getTitle(), pack.getItemImg());
                    } else {
                        clickListener.onEmojiSend(pack.getTitle(), pack.getSendImg(), w, h);
                    }
                }
            });
        }
    }
}
