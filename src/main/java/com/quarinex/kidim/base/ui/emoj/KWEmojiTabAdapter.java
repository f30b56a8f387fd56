/*
 * A RecyclerView adapter for the emoji tab strip: each tab shows its icon on a white background
 * when selected or a transparent one otherwise, and a click reports the tab's id to the listener.
 * selectTab rewrites every tab's selected flag to match one id, then redraws the whole strip and
 * returns the matching position.
 */
package com.quarinex.kidim.base.ui.emoj;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatSdk;

import com.quarinex.kidim.R;

import app.emoji.EmojiTabItem;

import java.util.List;

import app.chat.util.ImageLoadHelper;

public class KWEmojiTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<EmojiTabItem> tabs;
    public LayoutInflater inflater;
    /**
     * May be null only if the panel did not set it; bind calls it on every tab click.
     */
    public EmojiBottomPannel.TabClickListener listener;

    public KWEmojiTabAdapter(List<EmojiTabItem> tabs, EmojiBottomPannel.TabClickListener tabListener){
        this.tabs = tabs;
        this.inflater = LayoutInflater.from(ChatSdk.getInstance().getContext());
        this.listener = tabListener;
    }

    public class EmojiTabView extends RecyclerView.ViewHolder{
        public RelativeLayout root;
        public ImageView icon;

        public EmojiTabView(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.ivTab);
            root = (RelativeLayout) view.findViewById(R.id.rlTab);
        }

        public void bind(final EmojiTabItem tab) {
            // Both branches set the background because holders are recycled between selected and
            // unselected tabs.
            if (tab.isTabItemSelected()) {
                root.setBackgroundResource(android.R.color.white);
            } else {
                root.setBackgroundResource(android.R.color.transparent);
            }

            ImageLoadHelper.loadImage(icon,tab.getTabItemIcon());

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the tab id rather than the position; the panel's controller resolves
                    // the id.
                    listener.onTabSelected(tab.getTabItemId());
                }
            });
        }
    }

    private EmojiTabItem getTabAt(int position){
        return tabs.get(position);
    }


    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * Example: ids a, b, c and tabId "b" select b, clear a and c, and return 1. An unknown id
     * clears every tab and returns 0, duplicate ids select each match and return the last one, and
     * a null tabId matches tabs whose id is null.
     */
    public int selectTab(String tabId) {
        int index = -1;
        int selectedIndex = 0;
        for (EmojiTabItem tab: tabs){
            index++;
            if (TextUtils.equals(tab.getTabItemId(), tabId)){
                tab.setTabItemSelected(true);
                selectedIndex = index;
            } else {
                tab.setTabItemSelected(false);
            }
        }

        // A full refresh, since both the newly selected tab and the old one change background.
        this.notifyDataSetChanged();

        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof EmojiTabView){
            final EmojiTabItem item = getTabAt(position);
            ((EmojiTabView) holder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.im_emoji_tab_item, parent, false);
        return new EmojiTabView(view);
    }
}
