/*
 * Drives the horizontal strip of emoji group tabs. Each cell loads its icon and gets a white
 * background when its TabItem is marked selected, and a transparent one otherwise. Tapping a cell
 * only reports the tab's id to the listener. The highlight moves only when selectTab marks the
 * items and the list rebinds.
 */
package com.quarinex.bbkf.base.ui.emoj;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.bbkf.R;

import app.chat.helper.ImageHelper;
import app.chat5.ChatManager;
import emojibean.TabItem;

import java.util.List;

public class KWEmojiTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TabItem> tabs;

    public LayoutInflater inflater;

    public EmojiBottomPannel.TabSelectListener tabSelectListener;

    public KWEmojiTabAdapter(List<TabItem> tabs,
                             EmojiBottomPannel.TabSelectListener tabSelectListener) {
        this.tabs = tabs;
        // The inflater comes from ChatManager's context rather than from the parent view.
        this.inflater = LayoutInflater.from(ChatManager.getInstance().getContext());
        this.tabSelectListener = tabSelectListener;
    }

    private TabItem getTab(int pos) {
        return tabs.get(pos);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * Walks every tab, marks those whose id matches and clears the rest. It then rebinds the whole
     * list and returns the index of the last match. For example, with ids a, b and c, selecting
     * "b" returns 1. Selecting "x" returns 0 even though no tab is marked.
     */
    public int selectTab(String tab) {
        int selectPos = 0;
        int pos = -1;
        for (TabItem tabItem : tabs) {
            pos++;
            if (TextUtils.equals(tabItem.getTabItemId(), tab)) {
                tabItem.setTabItemSelected(true);
                selectPos = pos;
            } else {
                tabItem.setTabItemSelected(false);
            }
        }
        notifyDataSetChanged();
        return selectPos;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof EmojiTabView) {
            ((EmojiTabView) viewHolder).bind(getTab(i));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new EmojiTabView(inflater.inflate(R.layout.bbkf_im_emoji_tab_item, viewGroup, false));
    }

    public class EmojiTabView extends RecyclerView.ViewHolder {

        public ImageView icon;

        public RelativeLayout root;

        public EmojiTabView(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivTab);
            root = itemView.findViewById(R.id.rlTab);
        }

        public void bind(TabItem tab) {
            if (tab.isTabItemSelected()) {
                root.setBackgroundResource(android.R.color.white);
            } else {
                root.setBackgroundResource(android.R.color.transparent);
            }
            ImageHelper.loadImage(icon, tab.getTabItemIcon());
            // The listener is set again on each bind, so a recycled cell always reports the id of
            // the tab it currently shows.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabSelectListener.onTabSelected(tab.getTabItemId());
                }
            });
        }
    }
}
