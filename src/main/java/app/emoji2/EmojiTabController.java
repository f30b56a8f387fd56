/*
 * Keeps an emoji pager, a tab strip and a row of dots in step over one flat list of pages, where
 * pages sharing a tab item id form one pack. selectTab takes the index of the page now shown and
 * remembers it for that page's pack. It then rebuilds or recolors the dots for that pack, selects
 * the pack in the adapter and scrolls the strip to it. showTab moves the pager to the page last
 * remembered for a pack, or to the pack's first page.
 */
package app.emoji2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.base.ui.emoj.KWEmojiTabAdapter;

import app.chat5.ChatManager;
import app.emoji3.EmojiTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the emoji pager, the tab list and the page indicator points in sync
 * with the selected page.
 */
public class EmojiTabController {

    /**
     * Holds the selected page's position within its pack and the pack's page count. currentIndex
     * stays 0 when the selected page is not in that pack.
     */
    public static class TabPageState {

        public int currentIndex;
        public int pagerCount;

        public static int currentIndexOf(TabPageState state) {
            return state.currentIndex;
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        public int getPagerCount() {
            return pagerCount;
        }

        public void setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        public void setPagerCount(int pagerCount) {
            this.pagerCount = pagerCount;
        }
    }

    public ViewPager viewPager;

    public TabScroller tabScroller;
    /**
     * Emoji tab adapter
     */
    public KWEmojiTabAdapter tabAdapter;

    /**
     * Indicator point container
     */
    public LinearLayout indicatorContainer;
    /**
     * Store the indicator point
     */
    public List<ImageView> indicatorViews = new ArrayList<>();

    /**
     * Tab instance
     */
    public List<EmojiTab> tabItems;

    /**
     * Maps a tab item id to the last page index selected for it, so showTab can return to that
     * page.
     */
    public Map<String, Integer> tabIndexCache = new HashMap<>();

    public int selectedIndex;

    /**
     * Id of the pack whose dots are drawn. It is null until the first selectTab, so that call
     * rebuilds the dots unless the new id is also null.
     */
    public String currentTabId;
    public Context context;
    public LayoutInflater inflater;

    public EmojiTabController(
            ViewPager viewPager,
            TabScroller tabScroller,
            KWEmojiTabAdapter tabAdapter,
            LinearLayout indicatorContainer,
            List<EmojiTab> tabItems) {

        this.context = ChatManager.getInstance().getContext();
        this.inflater = LayoutInflater.from(context);
        this.viewPager = viewPager;
        this.tabAdapter = tabAdapter;
        this.indicatorContainer = indicatorContainer;
        this.tabItems = tabItems;
        this.tabScroller = tabScroller;
    }

    private TabPageState computePageState(String tabId) {

        TabPageState tabPageState = new TabPageState();

        List<EmojiTab> pageList = new ArrayList<>();
        int pagerCount = 0;

        // Counts every page with the id, not only adjacent ones. Example: pages [A, A, B, B, B]
        // with selectedIndex 3 and id B give pagerCount 3 and currentIndex 1, because page 3 is
        // the second B page.
        for (int i = 0; i < tabItems.size(); i++) {
            EmojiTab tab = tabItems.get(i);
            if (TextUtils.equals(tab.getTabItemId(), tabId)) {
                pageList.add(tab);
                pagerCount++;
            }
        }

        tabPageState.setPagerCount(pagerCount);
        EmojiTab instance = tabItems.get(selectedIndex);

        for (int i = 0; i < pageList.size(); i++) {
            // Pages are compared by reference, so only the very object at selectedIndex matches;
            // an equal copy would not.
            if (instance == pageList.get(i)) {
                tabPageState.setCurrentIndex(i);
            }
        }
        return tabPageState;
    }

    private int indexOfTab(String tabId) {
        if (tabIndexCache.containsKey(tabId)) {
            return tabIndexCache.get(tabId);
        }
        for (int i = 0; i < tabItems.size(); i++) {
            if (TextUtils.equals(tabItems.get(i).getTabItemId(), tabId)) {
                return i;
            }
        }
        // An id not found falls back to page 0, which is the first page of the whole list.
        return 0;
    }


    private void updateIndicators(String tabId) {

        if (!TextUtils.equals(currentTabId, tabId)) {
            //tab切换
            indicatorContainer.removeAllViews();
            indicatorViews.clear();

            TabPageState pageState = computePageState(tabId);
            int pagerCount = pageState.getPagerCount();

            // Visible dots are drawn only for packs with more than one page.
            if (pagerCount > 1) {

                for (int i = 0; i < pagerCount; i++) {

                    View view = inflater.inflate(R.layout.bbkf_im_pannel_point, null);
                    ImageView iv = view.findViewById(R.id.pointIv);

                    if (i != TabPageState.currentIndexOf(pageState)) {
                        iv.setImageDrawable(context.getResources().getDrawable(R.drawable.im_icon_point_shallow));
                    } else {
                        iv.setImageDrawable(context.getResources().getDrawable(R.drawable.im_icon_point_dark));
                    }
                    indicatorContainer.addView(view);
                    indicatorViews.add(iv);
                }
            } else {
                // A single-page pack gets one invisible dot that keeps the row's space. That dot
                // is not stored in indicatorViews, so later recolors skip it.
                if (pagerCount == 1) {
                    View view = inflater.inflate(R.layout.bbkf_im_pannel_point, null);
                    view.setVisibility(View.INVISIBLE);
                    indicatorContainer.addView(view);
                }
            }
        } else {
            // The pack is unchanged, so the dots already exist and only the dark one moves.
            TabPageState pageState = computePageState(tabId);
            //仅仅更新点的状态
            for (int i = 0; i < indicatorViews.size(); i++) {

                ImageView iv = indicatorViews.get(i);
                if (i != TabPageState.currentIndexOf(pageState)) {
                    iv.setImageDrawable(context.getResources().getDrawable(R.drawable.im_icon_point_shallow));
                } else {
                    iv.setImageDrawable(context.getResources().getDrawable(R.drawable.im_icon_point_dark));
                }
            }
        }
    }

    private void scrollTabTo(String tabId) {

        int selectedPosition = tabAdapter.selectTab(tabId);
        tabScroller.scrollIntoViewIfHidden(selectedPosition);
    }

    public void selectTab(int selectedIndex) {
        // This must be set before updateIndicators, which reads it through computePageState. An
        // index outside tabItems throws on the next line.
        this.selectedIndex = selectedIndex;
        EmojiTab selectedTab =
                tabItems.get(selectedIndex);

        String selectedTabId =
                selectedTab.getTabItemId();
        tabIndexCache.put(selectedTabId, selectedIndex);

        updateIndicators(selectedTabId);

        scrollTabTo(selectedTabId);

        // Set last because updateIndicators compares against the previous pack id. Setting it
        // earlier would make every call only recolor and never rebuild the dots.
        currentTabId = selectedTabId;
    }

    //显示正确的表情包
    public void showTab(String tabId) {
        int index = indexOfTab(tabId);
        // This only moves the pager; the dots and the tab strip change when selectTab runs for the
        // new page.
        viewPager.setCurrentItem(index);
    }
}
