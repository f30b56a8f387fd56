/*
 * The subclass's list is copied into mediaList when the page is created. The pager shows one
 * inflated page per entry, each filled by bindPreviewItem, and starts at the intent's "index"
 * extra. The title bar's back and check views call the subclass's two handlers. Page changes and
 * photo taps reach this activity through empty listener methods.
 */
package com.quarinex.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through a list of media full screen: a title bar with back and a check mark, a pager, and
 * the subclass's bottom bar. Subclasses supply the list and bind each page.
 */
public abstract class ImagePreviewActivity<T> extends AlbumBaseActivity
        implements OnPhotoTapListener, OnOutsidePhotoTapListener, ViewPager.OnPageChangeListener {
    public View titleBar;
    public View checkView;
    public ViewPager viewPager;
    public List<T> mediaList = new ArrayList<>();
    /**
     * Set in onPageCreate, limited to the list's range.
     */
    public int startIndex;

    public abstract List<T> getPhotoList();

    /** Back in the title bar. */
    public abstract void onConfirm();

    /** The check mark in the title bar. */
    public abstract void onToggleCurrent();

    public abstract void bindPreviewItem(View itemView, @Nullable Bundle savedInstanceState, int position);

    @Override
    public int getLayoutId() {
        return R.layout.album_preview;
    }

    @Override
    public void initView(View rootView) {
        // Found in the album_preview layout set by getLayoutId.
        titleBar = findViewById(R.id.title_bar);
        checkView = findViewById(R.id.img_checked);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        findViewById(R.id.img_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToggleCurrent();
            }
        });
    }

    @Override
    public void onPageCreate(final Bundle savedInstanceState) {
        List<T> list = getPhotoList();
        // A null list leaves mediaList empty, giving a pager with no pages.
        if (list != null) {
            mediaList.addAll(list);
        }
        // With 5 items, an index of 7 becomes 4 and -2 becomes 0; with an empty list, min gives -1
        // and max turns that into 0.
        startIndex = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), mediaList.size() - 1));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mediaList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so a view matches its key only
                // when it is that same view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without attaching, so the addView below is what puts the page in the
                // pager.
                View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.album_preview_item, container, false);
                // The savedInstanceState given to onPageCreate reaches every page, including pages
                // built long after creation.
                bindPreviewItem(itemView, savedInstanceState, position);
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A page the pager lets go of is removed, and instantiateItem builds and binds it
                // again when it comes back.
                container.removeView((View) object);
            }
        });
        // Registered before the jump to startIndex, so a page-selected event from that jump
        // reaches onPageSelected.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(startIndex);
    }

    /**
     * Empty, so a subclass overrides only the callbacks it needs.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
    }

    @Override
    public void onOutsidePhotoTap(ImageView imageView) {
    }
}
