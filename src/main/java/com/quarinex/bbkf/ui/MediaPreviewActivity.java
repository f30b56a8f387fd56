/*
 * Base screen for paging through a list of media items, one fragment per item in a ViewPager.
 * Subclasses supply the items, fill each page view and react to page changes. initView builds the
 * pager and its adapter, then initData copies getMediaItems() into items and jumps to the "index"
 * extra. Each ImageFragment stores only its position and calls back into the hosting activity's
 * bindPageView, so items is the state that pages read by index. Tapping a photo or view closes the
 * screen.
 */
package com.quarinex.bbkf.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import photo.MediaPreviewCallback;
import photo.PhotoTapListener;

public abstract class MediaPreviewActivity<T> extends BaseActivity implements PhotoTapListener, MediaPreviewCallback {
    /**
     * Backing list for the pager. getCount reads its size, while removeItem and onDestroy change
     * it.
     */
    public List<T> items = new ArrayList<>();

    public MediaPreviewActivity<T>.PagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public int currentIndex;


    /**
     * Example: with 3 items, removing index 1 leaves 2 and the pager rebuilds its pages; removing
     * the last remaining item finishes the activity. An index outside the list makes List.remove
     * throw.
     */
    public void removeItem(int index) {
        items.remove(index);
        pagerAdapter.notifyDataSetChanged();
        if (pagerAdapter.getCount() == 0) {
            finish();
        }
    }

    /**
     * Turns a 0-based position into a 1-based counter; for example, position 0 of 3 gives "1/3".
     */
    public String formatPageTitle(int position, int size) {
        return String.format("%d/%d", position + 1, size);
    }

    @Override
    public void onViewTap(ImageView image, float x, float y) {
        finish();
    }

    @Override
    public void onPhotoTap(ImageView image) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_media_preview;
    }


    public abstract void bindPageView(View view, @Nullable Bundle savedInstanceState, int position);

    public abstract void onPageChanged(int position);

    public abstract List<T> getMediaItems();

    /**
     * This needs initView to have run first, since it uses pagerAdapter and viewPager. A null or
     * empty list finishes the screen without filling the pager.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        int index = getIntent().getIntExtra("index", 0);
        List<T> mediaItems = getMediaItems();
        if (mediaItems == null || mediaItems.isEmpty()) {
            finish();
            return;
        }

        // Clamps the requested index into the list. For example, index 5 with 3 items gives min(5,
        // 2) = 2, and a negative index gives 0.
        currentIndex = Math.max(0, Math.min(index, mediaItems.size() - 1));
        items.addAll(mediaItems);
        // The adapter must report the new count before setCurrentItem, or the pager would have no
        // page at that index to select.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void initView(View v) {
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Holds only its index; the page content comes from the hosting activity's bindPageView.
     */
    public static class ImageFragment extends Fragment {

        public int position;

        public static ImageFragment newInstance(final int position) {
            Bundle args = new Bundle();
            args.putInt("index", position);
            ImageFragment fragment = new ImageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The index is read from the arguments, which are kept across fragment recreation, so
            // it survives a restore.
            position = getArguments().getInt("index");
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.bbkf_chat_media_preview_item, null, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Assumes the fragment is hosted by a MediaPreviewActivity; any other host fails this
            // cast.
            MediaPreviewActivity activity = (MediaPreviewActivity) getContext();
            activity.bindPageView(view, savedInstanceState, position);
        }
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all
            // pages. After removeItem, each page therefore rebinds to whatever item now sits at
            // its index.
            return POSITION_NONE;
        }
    }

    @Override
    public void onDestroy() {
        // Clears the item list before the base teardown runs.
        if (items != null) {
            items.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        String from_path = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        com.quarinex.monitor.Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.MediaPreviewActivity", "com.quarinex.bbkf.ui.MediaPreviewActivity", "onResume", false, new Object[0], null, void.class, 0, null, null, "", null, null, null, from_path);
    }
}
