/*
 * Hosts an emoji picker inside a LinearLayout: a ViewPager of emoji pages, a horizontal tab strip
 * above or beside it, and a container for page indicator dots. After construction, callers must
 * call setup. It stores the emoji click listener, creates a tab listener, hooks page swipes, and
 * then loads one group's data. Loading builds a KWEmojiTabAdapter, an EmojiTabController, and a
 * fragment pager adapter over the same page list. Tab taps and page swipes both go through the
 * shared pageController, while each page fragment forwards emoji taps to itemDelegate.
 */
package com.quarinex.bbkf.base.ui.emoj;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quarinex.bbkf.R;

import app.chat5.ChatManager;
import app.emoji2.EmojiDataLoader;
import app.emoji2.EmojiTabController;
import app.emoji2.TabScroller;
import app.emoji3.EmojiPanel;
import app.emoji3.EmojiTab;
import emojibean.TabItem;

import java.util.List;

public class EmojiBottomPannel extends LinearLayout {

    public Context context;

    public ViewPager viewPager;

    public RecyclerView tabRecyclerView;

    public LinearLayout pointLayout;

    public PagerAdapter pagerAdapter;

    public EmojiClickListener itemDelegate;

    public TabSelectListener tabDelegate;

    public EmojiTabController pageController;

    public TabScroller tabScrollHelper;

    public EmojiBottomPannel(Context context,
                             AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        // The view is inflated with a null parent, so the root's XML layout params are dropped,
        // and addView supplies MATCH_PARENT in both directions instead.
        View rootView = LinearLayout.inflate(context, R.layout.bbkf_im_emoji_bottom_pannel, null);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        viewPager = findViewById(R.id.emojiViewPager);
        tabRecyclerView = findViewById(R.id.emojiTabRecylerVIew);
        pointLayout = findViewById(R.id.emojiPointLL);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecyclerView.setLayoutManager(llm);
        // The scroll helper shares the strip's own layout manager and is built once here. Every
        // later load reuses it through the new controller.
        tabScrollHelper = new TabScroller(tabRecyclerView, llm);
    }

    private void loadEmojis(FragmentManager fragmentManager, String groupId) {
        // The panel is made visible before the data check, so it shows even when the group turns
        // out to be missing or empty.
        setVisibility(View.VISIBLE);
        // Removes dots left over from an earlier load before the layout is handed to the new
        // controller.
        pointLayout.removeAllViews();
        //加载表情数据
        EmojiPanel emojiGroupPack = EmojiDataLoader.loadEmojiGroups(groupId);
        if (emojiGroupPack == null) {
            return;
        }
        List<EmojiTab> emojiPages = emojiGroupPack.getEmojiPageList();
        List<TabItem> tabers = emojiGroupPack.getEmojTabItemList();
        // On any missing or empty list the method returns early. The ViewPager and tab strip then
        // keep whatever adapters they already had.
        if (emojiPages == null || emojiPages.size() == 0 || tabers == null || tabers.size() == 0) {
            return;
        }
        // tabDelegate must already exist at this point, because the adapter keeps this reference;
        // setup assigns it before calling this method.
        KWEmojiTabAdapter tabAdapter = new KWEmojiTabAdapter(tabers, tabDelegate);
        pageController = new EmojiTabController(viewPager, tabScrollHelper, tabAdapter, pointLayout, emojiPages);
        pagerAdapter = new PagerAdapter(fragmentManager, emojiPages);
        viewPager.setAdapter(pagerAdapter);

        tabRecyclerView.setAdapter(tabAdapter);
        // Runs only after both adapters are attached, so the first tab and page are selected
        // against live views.
        pageController.selectTab(0);
    }

    //初始化viewPager
    public void setup(FragmentManager fragmentManager,
                      EmojiClickListener emojiItemDelegate,
                      String groupId) {

        itemDelegate = emojiItemDelegate;
        // The listener reads pageController when a tab is tapped, not when the listener is
        // created, so it uses the controller built by the latest successful load.
        tabDelegate = new TabSelectListener() {
            @Override
            public void onTabSelected(String tabId) {
                pageController.showTab(tabId);
            }
        };

        // Keeps the tab strip in step with swipes by passing the new page index to the controller.
        // The tab list and the page list are taken from the same group, so they are expected to be
        // index-aligned.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pageController.selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Loading comes last because the tab adapter needs tabDelegate and the fragments need
        // itemDelegate, and both must be set before it runs.
        loadEmojis(fragmentManager, groupId);

    }

    /**
     * Declared as an inner class so that getItem and instantiateItem can read the panel's current
     * itemDelegate.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public List<EmojiTab> pages;

        public PagerAdapter(FragmentManager fm,
                            List<EmojiTab> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The page is passed in through arguments, but the listener is not, so it has to be
            // set directly on the new fragment.
            PannelItemFragment pannelItemFragment = PannelItemFragment.newInstance(pages.get(position));
            pannelItemFragment.setmEmojiItemDelegate(itemDelegate);
            return pannelItemFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter can return a fragment restored from saved state without
            // calling getItem. Setting the delegate again here covers those restored instances.
            Object item = super.instantiateItem(container, position);
            if (item instanceof PannelItemFragment) {
                ((PannelItemFragment) item).setmEmojiItemDelegate(itemDelegate);
            }
            return item;
        }
    }

    /**
     * Holds one emoji page, whose EmojiTab survives fragment recreation as a Serializable argument
     * under "emojiPage". The click listener has to be supplied again by the pager adapter.
     */
    public static class PannelItemFragment extends Fragment {

        public static PannelItemFragment newInstance(EmojiTab emojiTab) {

            Bundle args = new Bundle();
            PannelItemFragment pannelItemFragment = new PannelItemFragment();
            args.putSerializable("emojiPage", emojiTab);
            pannelItemFragment.setArguments(args);
            return pannelItemFragment;
        }

        public EmojiClickListener itemDelegate;

        public void setmEmojiItemDelegate(EmojiClickListener emojiItemDelegate) {
            itemDelegate = emojiItemDelegate;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getArguments();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.bbkf_im_emoji_pannel_item, container, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            EmojiTab subEmojiTab = (EmojiTab) getArguments().getSerializable("emojiPage");
            RecyclerView recyclerView = view.findViewById(R.id.emojiRecyclerView);
            // The column count comes from the page data. The rows are sized separately, inside
            // KWEmojiPageAdapter.
            GridLayoutManager glm = new GridLayoutManager(ChatManager.getInstance().getContext(), subEmojiTab.getColums());
            recyclerView.setLayoutManager(glm);
            // The wrapper reads itemDelegate at click time. A delegate set after the view was
            // created still receives taps, and while it is null the taps are dropped.
            recyclerView.setAdapter(new KWEmojiPageAdapter(subEmojiTab, new EmojiClickListener() {
                @Override
                public void onEmojiClick(String title, String emojiLoc) {
                    if (PannelItemFragment.this.itemDelegate != null) {
                        PannelItemFragment.this.itemDelegate.onEmojiClick(title, emojiLoc);
                    }
                }

                @Override
                public void onEmojiSend(String title, String emojiLoc, int width, int height) {
                    if (PannelItemFragment.this.itemDelegate != null) {
                        PannelItemFragment.this.itemDelegate.onEmojiSend(title, emojiLoc, width, height);
                    }
                }
            }));
        }
    }

    /**
     * KWEmojiPageAdapter calls onEmojiClick for tab item type "1" with the item image. Every other
     * type gets onEmojiSend with the send image and its parsed pixel size.
     */
    public static interface EmojiClickListener {

        public void onEmojiClick(String title, String emojiLoc);

        public void onEmojiSend(String title, String emojiLoc, int width, int height);
    }

    /**
     * 再我们切换tag时候调用该接口
     */
    public static interface TabSelectListener {

        /**
         * Receives the TabItem id of the tapped tab; inside this panel the id is forwarded to
         * pageController.showTab.
         */
        public void onTabSelected(String tabId);
    }
}
