/*
 * A LinearLayout that hosts an emoji panel: a ViewPager of emoji pages, a horizontal tab strip and
 * a container for page dots. setUp stores the emoji listener and wires tab clicks and page swipes
 * into an EmojiPagerController, then loadEmojis fetches the pack data for a parent id and builds
 * the tab adapter, controller and fragment pager adapter. Each page is a PannelItemFragment that
 * renders one EmojiTabInfo as a grid and passes emoji clicks to the panel's listener. setUp must
 * run after construction, since it assigns the tab listener that loadEmojis hands to the tab
 * adapter.
 */
package com.quarinex.kidim.base.ui.emoj;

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

import app.chat.ChatSdk;

import app.emoji.EmojiPanelData;
import app.emoji.EmojiTabInfo;
import app.emoji.EmojiTabItem;

import com.quarinex.kidim.R;

import emoji.pager.EmojiPackHelper;
import emoji.pager.EmojiPagerController;
import emoji.pager.TabScroller;

import java.util.List;

public class EmojiBottomPannel extends LinearLayout {
    public ViewPager viewPager;
    public RecyclerView tabRecycler;
    public TabScroller tabScroller;
    /**
     * Built anew by each loadEmojis that finds data; the tab and page listeners read this field
     * when an event fires, so they always use the latest controller.
     */
    public EmojiPagerController pannelController;
    public EmojiBottomPannel.PagerAdapter pagerAdapter;
    public Context context;
    public TabClickListener tabListener;
    public EmojiBottomPannel.EmojiItemListener itemListener;
    public LinearLayout pointLayout;

    /**
     * Two-argument constructor, the form used when the panel is inflated from XML; the views are
     * ready as soon as it returns.
     */
    public EmojiBottomPannel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initView(context);
    }

    private void initView(Context cxt) {
        if (cxt == null) {
            return;
        }
        // Inflated with a null root and added with MATCH_PARENT in both directions, so the root's
        // XML layout params are not applied and the content fills the panel.
        View view = LinearLayout
                .inflate(cxt, R.layout.im_emoji_bottom_pannel, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // These lookups search this panel, which now contains the inflated content.
        viewPager = (ViewPager) findViewById(R.id.emojiViewPager);
        tabRecycler = (RecyclerView) findViewById(R.id.emojiTabRecylerVIew);
        pointLayout = (LinearLayout) this.findViewById(R.id.emojiPointLL);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cxt);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabRecycler.setLayoutManager(linearLayoutManager);

        // The scroller shares the tab list's horizontal layout manager.
        tabScroller = new TabScroller(tabRecycler, linearLayoutManager);

    }

    /**
     * The panel is made visible and the dots cleared before any check, so an early return leaves
     * the panel visible with no dots and the previous adapters in place.
     */
    private void loadEmojis(FragmentManager fm, String parentId) {
        setVisibility(VISIBLE);
        pointLayout.removeAllViews();
        EmojiPanelData emojiPanelData = EmojiPackHelper.loadEmojiData(parentId);
        if (emojiPanelData == null) {
            return;
        }

        List<EmojiTabInfo> emojiTabInfolist = emojiPanelData.getEmojiPageList();
        List<EmojiTabItem> emojiTabItemInfolist = emojiPanelData.getEmojTabItemList();

        // An empty page list or tab list stops here, before any adapter or controller is built.
        if (emojiTabInfolist == null || emojiTabInfolist.size() == 0 || emojiTabItemInfolist == null || emojiTabItemInfolist.size() == 0) {
            return;
        }

        // Captures tabListener as it is now, so setUp has to assign it before this call.
        KWEmojiTabAdapter tabAdapter = new KWEmojiTabAdapter(emojiTabItemInfolist, tabListener);
        pannelController = new EmojiPagerController(viewPager, tabScroller, tabAdapter, pointLayout, emojiTabInfolist);
        pagerAdapter = new PagerAdapter(fm, emojiTabInfolist);
        viewPager.setAdapter(pagerAdapter);
        tabRecycler.setAdapter(tabAdapter);
        // Selects the first page and tab through the same controller path that swipes and tab
        // clicks use.
        pannelController.selectIndex(0);
    }

    /**
     * Each call replaces the listeners, controller and adapters, so calling it again reloads the
     * panel for another parent id.
     */
    public void setUp(final FragmentManager fm, EmojiItemListener itemListener, String parentId) {
        this.itemListener = itemListener;
        tabListener = new TabClickListener() {
            @Override
            public void onTabSelected(String tabId) {
                // Tab clicks arrive as tab ids, and the controller maps the id to a page.
                pannelController.selectTabById(tabId);
            }
        };
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Swipes update the selected tab and dots through the controller.
                pannelController.selectIndex(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        loadEmojis(fm, parentId);
    }

    /**
     * Inner class, so getItem reads the panel's current itemListener each time a fragment is
     * built. Fragments for pages out of view are destroyed and rebuilt through getItem; fragments
     * the FragmentManager restores skip getItem and get the listener in instantiateItem.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * One EmojiTabInfo per page; a null list gives zero pages.
         */
        public List<EmojiTabInfo> emojiPages;

        public PagerAdapter(FragmentManager fm, List<EmojiTabInfo> pages) {
            super(fm);
            this.emojiPages = pages;
        }

        @Override
        public int getCount() {
            return emojiPages == null ? 0 : emojiPages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The page data travels in the fragment's arguments, while the listener cannot go in
            // the bundle and is set directly.
            PannelItemFragment fragment = PannelItemFragment.newInstance(emojiPages.get(position));
            fragment.setmEmojiItemDelegate(itemListener);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The super call returns either a fragment built by getItem or one kept or restored by
            // the FragmentManager, so the listener is set again here for both.
            Object item = super.instantiateItem(container, position);
            if (item instanceof PannelItemFragment) {
                ((PannelItemFragment) item).setmEmojiItemDelegate(itemListener);
            }
            return item;
        }
    }


    /**
     * Static, so the FragmentManager can recreate it without an outer panel; its listener is not
     * saved with it and comes only from the adapter.
     */
    public static class PannelItemFragment extends Fragment {

        public EmojiItemListener itemListener;

        public static PannelItemFragment newInstance(EmojiTabInfo emojiPage) {
            Bundle args = new Bundle();
            PannelItemFragment fragment = new PannelItemFragment();
            args.putSerializable("emojiPage", emojiPage);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.getArguments();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.im_emoji_pannel_item, container, false);
            return view;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The page comes back from the serialized arguments, so it is present after recreation
            // as well.
            EmojiTabInfo emojiPage = (EmojiTabInfo) getArguments().getSerializable("emojiPage");
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.emojiRecyclerView);
            // The grid's span count is the page's column count.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ChatSdk.getInstance().getContext(), emojiPage.getColums());
            recyclerView.setLayoutManager(gridLayoutManager);
            // The wrapper reads itemListener at click time, so a delegate set after the view
            // exists still takes effect, and a null one drops clicks.
            KWEmojiPageAdapter emojiPageAdapter = new KWEmojiPageAdapter(emojiPage, new EmojiItemListener() {
                @Override
                public void onEmojiSelected(String title, String image) {
                    if (itemListener != null) {
                        itemListener.onEmojiSelected(title, image);
                    }
                }

                @Override
                public void onSizedEmojiSelected(String title, String image, int width, int height) {
                    if (itemListener != null) {
                        itemListener.onSizedEmojiSelected(title, image, width, height);
                    }
                }
            });
            recyclerView.setAdapter(emojiPageAdapter);
        }

        /**
         * Called by the pager adapter from both getItem and instantiateItem.
         */
        public void setmEmojiItemDelegate(EmojiItemListener itemListener) {
            this.itemListener = itemListener;
        }
    }


    /**
     * Fired by the tab adapter with the clicked tab's id.
     */
    public interface TabClickListener {
        void onTabSelected(String tabId);
    }

    /**
     * onEmojiSelected carries a title and item image; onSizedEmojiSelected carries the send image
     * with a width and height that are zero when missing or not plain digits.
     */
    public interface EmojiItemListener {
        void onEmojiSelected(String title, String image);
        void onSizedEmojiSelected(String title, String image, int width, int height);
    }
}
