/*
 * Abstract base for a swipeable full-screen preview of items of type T, one page per item.
 * Subclasses supply the items through loadItems and fill each page in onItemViewCreated. The
 * activity owns the item list, while each page fragment only carries its index and calls back into
 * the host once its view exists. initView must create the pager adapter before initData fills the
 * items and moves to the starting index from the "index" extra. A tap on an image closes the
 * preview, and removeItem closes it once the last item is gone.
 */
package com.quarinex.kidim.ui;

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

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.monitor.Monitor;

import java.util.ArrayList;
import java.util.List;

import photo.ImageTapListener;
import photo.PhotoTapListener;

public abstract class MediaPreviewActivity<T> extends BaseActivity implements PhotoTapListener,
        ImageTapListener {

    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;

    /**
     * Clamped start page from initData; it is not updated as the user swipes.
     */
    public int currentIndex;

    /**
     * Backing data for the pager; getCount follows its size.
     */
    public List<T> items = new ArrayList<>();

    /**
     * pos must be a valid index; because getItemPosition returns POSITION_NONE, the notify
     * rebuilds the pages so later items shift down by one.
     */
    public void removeItem(int pos) {
        items.remove(pos);
        pagerAdapter.notifyDataSetChanged();
        if (pagerAdapter.getCount() == 0) {
            finish();
        }
    }

    /**
     * The page is shown one-based, e.g. currentIndex 0 of 5 items gives "1/5".
     */
    public String formatPageIndicator(int currentIndex, int items) {
        return String.format("%d/%d", currentIndex + 1, items);
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        finish();
    }

    @Override
    public void onImageTap(ImageView view) {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to the first page when the caller passed no index.
        int index = getIntent().getIntExtra("index", 0);
        List<T> data = loadItems();
        // With nothing to show the screen closes, and the return keeps the pager untouched.
        if (data == null || data.isEmpty()) {
            finish();
            return;
        }
        // Clamps the requested page into range, e.g. index 7 with 3 items becomes min(7, 2) = 2,
        // and -1 becomes 0.
        currentIndex = Math.max(0, Math.min(index, data.size() - 1));
        items.addAll(data);
        // The notify comes before setCurrentItem so the pager already knows the new count when
        // asked to jump.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_media_preview;
    }

    @Override
    public void initView(View view) {
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Forwards every page change to the subclass, e.g. to update a page indicator.
                MediaPreviewActivity.this.onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    public abstract List<T> loadItems();

    @Override
    public void onDestroy() {
        // Clears the list before the base teardown, so pages that are still live see a count of
        // zero.
        if (items != null) {
            items.clear();
        }
        super.onDestroy();
    }

    public abstract void onPageChanged(int page);

    public abstract void onItemViewCreated(View view, @Nullable Bundle savedInstanceState, int position);

    public static class ImageFragment extends Fragment {

        /**
         * The index is kept in the fragment arguments so it survives when
         * FragmentStatePagerAdapter recreates the fragment from saved state.
         */
        public static ImageFragment newInstance(int index) {
            final Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            ImageFragment fragment = new ImageFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public int position;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            // Arguments are expected to exist, which holds for fragments created through
            // newInstance.
            position = arguments.getInt("index");
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.chat_media_preview_item, null, false);
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The cast ties this fragment to a MediaPreviewActivity host; the subclass then fills
            // the page for this position.
            MediaPreviewActivity activity = (MediaPreviewActivity) getContext();
            activity.onItemViewCreated(view, savedInstanceState, position);
        }
    }

    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ImageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate every page on each notify,
            // so pages rebind to the current indices after a removal.
            return POSITION_NONE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // The refer URL is passed to the monitor as null when the intent is missing or lacks it.
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.MediaPreviewActivity",
                "com.quarinex.kidim.ui.MediaPreviewActivity", "onResume", false, new Object[0], null, void.class, 0,
                null, null, "", null, null, null, referUrl);
    }
}
