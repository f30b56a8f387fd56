/*
 * Keeps the emoji panel's ViewPager, tab strip and page-dot row in step. tabItems is a flat list
 * of pages in which several pages can share one tab id. selectIndex takes a page index; from it
 * the controller redraws the dots for that tab's pages, highlights the tab and scrolls it into
 * view, and remembers the last page visited in each tab. selectTabById goes the other way and
 * moves the pager to a tab's remembered page, or else its first page.
 */
package emoji.pager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.chat.ChatSdk;
import app.emoji.EmojiTabInfo;

import com.quarinex.kidim.R;
import com.quarinex.kidim.base.ui.emoj.KWEmojiTabAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiPagerController {

    /**
     * Holds how many pages the selected tab has and which of them is current, both counted within
     * that tab only.
     */
    public static class PagerState {
        public int pagerCount;
        public int currentIndex;

        public static int indexOf(PagerState pagerState) {
            return pagerState.getCurrentIndex();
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

    /**
     * Order matters: currentIndex must be set before updatePoints, which reads it through
     * getPageState, and currentTabId must change after it, because updatePoints compares against
     * the previous tab to decide whether to rebuild the dots.
     */
    public void selectIndex(int index) {
        currentIndex = index;
        EmojiTabInfo emojiTabInfo = tabItems.get(index);// 获取当前的EmojiTabInfo
        String selectedTabId = emojiTabInfo.getTabItemId();// 获取当前EmojiTabInfo所属的表情tab的id
        // Remembers the last page shown for this tab so selectTabById can return to it.
        tabIndexCache.put(selectedTabId, index);
        updatePoints(selectedTabId);
        scrollTabTo(selectedTabId);
        currentTabId = selectedTabId;
    }

    public Context context;
    public LayoutInflater inflater;
    public List<ImageView> pointViews = new ArrayList<>();
    public ViewPager viewPager;
    public List<EmojiTabInfo> tabItems;
    public LinearLayout pointContainer;
    public KWEmojiTabAdapter tabAdapter;
    public int currentIndex;
    public String currentTabId;
    /**
     * Maps each tab id to the last page index shown for it; selectIndex fills it.
     */
    public Map<String, Integer> tabIndexCache = new HashMap<>();
    public TabScroller tabScroller;

    public EmojiPagerController(ViewPager viewPager,
                                TabScroller tabScroller,
                                KWEmojiTabAdapter tabAdapter,
                                LinearLayout pointContainer,
                                List<EmojiTabInfo> tabItems) {
        context = ChatSdk.getInstance().getContext();
        inflater = LayoutInflater.from(context);
        this.viewPager = viewPager;
        this.tabAdapter = tabAdapter;
        this.pointContainer = pointContainer;
        this.tabItems = tabItems;
        this.tabScroller = tabScroller;
    }

    /**
     * Collects the pages that belong to selectedTabId and finds the current page's position among
     * them. Example: with pages [A, A, B, B, B] and currentIndex 3, tab B has pagerCount 3 and a
     * current index of 1.
     */
    private PagerState getPageState(String selectedTabId) {
        PagerState pagerState = new PagerState();
        List<EmojiTabInfo> tabPagers = new ArrayList<EmojiTabInfo>();
        int pagerCount = 0;
        for (int i = 0; i < tabItems.size(); i++) {
            EmojiTabInfo emojiTabInfo = tabItems.get(i);
            String itemTabId = emojiTabInfo.getTabItemId();
            if (TextUtils.equals(itemTabId, selectedTabId)) {
                tabPagers.add(emojiTabInfo);
                pagerCount += 1;
            }
        }
        pagerState.setPagerCount(pagerCount);
        EmojiTabInfo currentTabInfo = tabItems.get(currentIndex);
        for (int i = 0; i < tabPagers.size(); i++) {
            EmojiTabInfo tabInfo = tabPagers.get(i);
            if (currentTabInfo == tabInfo) {
                // The comparison is by reference, so only the exact page object matches; if none
                // matches, the index stays 0.
                pagerState.setCurrentIndex(i);
            }
        }
        return pagerState;
    }

    private void updatePoints(String selectedTabId) {
        // When the tab changes, the dot row is rebuilt from scratch; within the same tab the
        // existing dots are only recoloured.
        if (!TextUtils.equals(currentTabId, selectedTabId)) {
            pointContainer.removeAllViews();
            pointViews.clear();
            PagerState pagerState = getPageState(selectedTabId);
            int pagerCount = pagerState.getPagerCount();
            // Dots are drawn only for a tab with two or more pages, and the dark dot marks the
            // current page.
            if (pagerCount > 1) {
                for (int i = 0; i < pagerCount; i++) {
                    View pointView = inflater.inflate(R.layout.im_pannel_point, null);
                    ImageView ivPoint = (ImageView) pointView.findViewById(R.id.pointIv);
                    int indexOf = PagerState.indexOf(pagerState);
                    if (i != indexOf) {
                        Drawable d = context.getResources().getDrawable(R.drawable.im_icon_point_shallow);
                        ivPoint.setImageDrawable(d);
                    } else {
                        Drawable d = context.getResources().getDrawable(R.drawable.im_icon_point_dark);
                        ivPoint.setImageDrawable(d);
                    }
                    pointContainer.addView(pointView);
                    pointViews.add(ivPoint);
                }
            } else if (pagerCount == 1) {
                View transparentView = inflater.inflate(R.layout.im_pannel_point, null);
                transparentView.setVisibility(View.INVISIBLE);
                pointContainer.addView(transparentView);
            }
        } else {
            PagerState pagerState = getPageState(selectedTabId);
            for (int i = 0; i < pointViews.size(); i++) {
                ImageView iv = pointViews.get(i);
                int index = PagerState.indexOf(pagerState);
                if (i != index) {
                    Drawable d = context.getResources().getDrawable(R.drawable.im_icon_point_shallow);
                    iv.setImageDrawable(d);
                } else {
                    Drawable d = context.getResources().getDrawable(R.drawable.im_icon_point_dark);
                    iv.setImageDrawable(d);
                }
            }
        }
    }

    /**
     * 根据选中的tabId将tabIcon显示在可视区
     */
    private void scrollTabTo(String selectedTabId) {
        int indexOfTab = tabAdapter.selectTab(selectedTabId);
        this.tabScroller.ensureVisible(indexOfTab);// 判断是否需要滚动
    }

    /**
     * 根据tabId选择界面
     */
    public void selectTabById(String tabId) {
        int indexOfTab = indexOfTab(tabId);
        viewPager.setCurrentItem(indexOfTab);
    }

    /**
     * Prefers the cached last page for the tab, then the first page with that id; an unknown id
     * falls back to page 0.
     */
    private int indexOfTab(String tabId) {
        if (tabIndexCache.containsKey(tabId)) {
            return tabIndexCache.get(tabId);
        } else {
            for (int i = 0; i < tabItems.size(); i++) {
                EmojiTabInfo eti = tabItems.get(i);
                String itemId = eti.getTabItemId();
                if (TextUtils.equals(itemId, tabId)) {
                    return i;
                }
            }
            return 0;
        }
    }

}
