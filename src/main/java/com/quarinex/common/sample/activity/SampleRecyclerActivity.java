/*
 * Demo list screen showing an adapter wrapped for headers and footers, prefix filtering from a
 * search box, endless-scroll loading, a divider decoration and a four-page banner. onCreate builds
 * the item adapter, wraps it in headerFooterAdapter and gives only the wrapper to the
 * RecyclerView. The button handler and the load-more callback reach the inner FastItemAdapter
 * through getWrapperAdapter. itemIndex is shared by item, header and footer labels, so every added
 * label gets a new number.
 */
package com.quarinex.common.sample.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.adapter.adapters.AbsFastAdapter;
import com.quarinex.adapter.adapters.FastItemAdapter;
import com.quarinex.adapter.extensions.HeaderAndFooterAdapter;
import com.quarinex.adapter.extensions.scroll.EndlessRecyclerOnScrollListener;
import com.quarinex.adapter.holder.ViewHolder;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.sample.presenter.SimpleRecyclerContract;
import com.quarinex.common.sample.presenter.SimpleRecyclerPresenter;
import com.quarinex.component.view.banner.CircleIndicator;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.daldenia.component.R;
import com.daldenia.component.R2;

import java.util.ArrayList;
import java.util.List;

import adapter.callbacks.FilterPredicate;
import adapter.callbacks.ItemClickListener;
import adapter.callbacks.ItemLongClickListener;
import app.filter.ModelFilter;

public class SampleRecyclerActivity extends BSBaseActivity<SimpleRecyclerContract.View, SimpleRecyclerPresenter> {

    /**
     * Assigned by SampleRecyclerActivity_ViewBinding; null again after its unbind.
     */
    @BindView(R2.id.tbl_title)
    public TitleBarLayout tblTitle;
    @BindView(R2.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R2.id.edt_search)
    public EditText edtSearch;
    @BindView(R2.id.indicator)
    public CircleIndicator indicator;

    /**
     * Builds the inner item adapter with per-item button clicks, item click and long-click toasts,
     * and a prefix filter attached through setModelFilter.
     */
    public RecyclerView.Adapter createAdapter() {
        AbsFastAdapter adapter = new FastItemAdapter<String>(R.layout.common_sample_item, newItemList()) {
            @Override
            public void convert(ViewHolder<String> holder, String item) {
                holder.setText(R.id.tv, item);
                holder.getView(R.id.btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("Item Button Click :" + v);
                    }
                });
            }
        };
        final ModelFilter<String> filter = new ModelFilter<String>(adapter);
        filter.setFilterPredicate(new FilterPredicate<String>() {
            @Override
            public boolean matches(String s, @Nullable CharSequence constraint) {
                // Keeps items that begin with the typed text, e.g. "ab" keeps "abc" but not "cab".
                return s.startsWith(constraint.toString());
            }
        });

        adapter.setOnItemClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(@Nullable View v, RecyclerView.Adapter adapter, String item, int position) {
                showToast("ItemClick position:" + position);
            }
        }).setOnItemLongClickListener(new ItemLongClickListener<String>() {
            @Override
            public boolean onLongClick(@Nullable View v, RecyclerView.Adapter adapter, String item, int position) {
                showToast("ItemLongClick position:" + position);
                // Returning true marks the long click as handled.
                return true;
            }
        }).setModelFilter(filter);

        return adapter;
    }

    /**
     * The list starts empty; items come only from the buttons and the load-more callback.
     */
    private List<String> newItemList() {
        return new ArrayList<String>();
    }

    /**
     * Incremented after each use, e.g. add_one then add_header labels them with 0 and 1.
     */
    public int itemIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_sample;
    }

    @Override
    public SimpleRecyclerPresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tblTitle.setTitle("例子");
        RecyclerView.Adapter listAdapter = createAdapter();
        // Must be set before the scroll listener and onViewClicked run, since both read it.
        headerFooterAdapter = new HeaderAndFooterAdapter(listAdapter);

        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.addItemDecoration(new DividerItemDecoration());
        ViewPager vp = findViewById(R.id.vp);
        vp.setAdapter(new BaseBannerAdapter());
        indicator.setViewPager(vp);
        indicator.setIndicatorMode(CircleIndicator.Mode.SCROLL);
        rvContent.setAdapter(headerFooterAdapter);
        // Each load-more shows a footer view, which the delayed task removes by the same reference
        // before appending five items.
        rvContent.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int position) {
                final View view = createTextView(SampleRecyclerActivity.this, "加载更多");
                headerFooterAdapter.addFooterView(view);

                // Simulates loading five more items after a delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        headerFooterAdapter.removeFooterView(view);
                        FastItemAdapter fastItemAdapter = (FastItemAdapter) headerFooterAdapter.getWrapperAdapter();
                        List<String> itemList = new ArrayList<>();
                        for (int i = 0; i < 5; i++) {
                            itemList.add("下标：" + i);
                        }
                        fastItemAdapter.addItems(itemList);
                    }
                }, 2000);
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // listAdapter is the FastItemAdapter made by createAdapter, so each edit reruns
                // the prefix filter with the whole text.
                if (listAdapter instanceof FastItemAdapter) {
                    ((FastItemAdapter) listAdapter).filter(s.toString());
                }
            }
        });

    }

    /**
     * Dispatches on the clicked view id; the R2 ids here match the R ids compared below.
     */
    @OnClick({R2.id.add_one,
            R2.id.add_all,
            R2.id.remove,
            R2.id.modify,
            R2.id.add_header,
            R2.id.remove_header,
            R2.id.add_footer,
            R2.id.remove_footer})
    public void onViewClicked(View view) {
        FastItemAdapter adapter = (FastItemAdapter) headerFooterAdapter.getWrapperAdapter();
        int id = view.getId();
        if (id == R.id.add_one) {
            adapter.add(0, "添加Item" + (itemIndex++));

        } else if (id == R.id.add_all) {
            List<String> itemList = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                itemList.add("添加多个Item，下标：" + i);
            }
            adapter.addItems(itemList);

        } else if (id == R.id.remove) {
            // Removes position 3 when there are more than 3 items, else position 0: with 5 items
            // the fourth goes, with 2 items the first.
            adapter.remove(adapter.getItemCount() > 3 ? 3 : 0);

        } else if (id == R.id.modify) {
            adapter.setItem(3, "修改Item");

        } else if (id == R.id.add_header) {
            headerFooterAdapter.addHeaderView(buildTextView("Header : " + (itemIndex++)));

        } else if (id == R.id.remove_header) {
            // Index 0 is the earliest header still present; footers are removed the same way.
            headerFooterAdapter.removeHeaderAt(0);

        } else if (id == R.id.add_footer) {
            headerFooterAdapter.addFooterView(buildTextView("Footer : " + (itemIndex++)));

        } else if (id == R.id.remove_footer) {
            headerFooterAdapter.removeFooterAt(0);

        }
    }

    /**
     * Lets the inner banner adapter and the scroll callback build a label view from the activity.
     */
    public static View createTextView(SampleRecyclerActivity activity, String text) {
        return activity.buildTextView(text);
    }

    public HeaderAndFooterAdapter headerFooterAdapter;


    private View buildTextView(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // Full width and a height of 50 pixels, since ViewGroup.LayoutParams sizes are in pixels.
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, 50));
        return tv;
    }


    /**
     * Draws a red 1-pixel line above each item except adapter position 0. Positions come from
     * headerFooterAdapter, so position 0 is the first header when any exist.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Starts at 0 and becomes 1 once getItemOffsets runs for a position other than 0; onDraw
         * reads it as the line height.
         */
        public float dividerHeight;
        public Paint dividerPaint;

        public DividerItemDecoration() {
            super();
            dividerPaint = new Paint();
            dividerPaint.setAntiAlias(true);
            dividerPaint.setColor(Color.RED);

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getChildAdapterPosition(view) != 0) {
                // Reserves the 1-pixel gap at the top of the child that onDraw fills.
                outRect.top = 1;
                dividerHeight = 1;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(child) != 0) {
                    // The rectangle spans from dividerHeight above the child's top to its top,
                    // between the parent's left and right padding.
                    float top = child.getTop() - dividerHeight;
                    float left = parent.getPaddingLeft();
                    float bottom = child.getTop();
                    float right = parent.getWidth() - parent.getPaddingRight();
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
            }
        }
    }

    /**
     * Banner with four pages, each a label view made on demand and removed when destroyed.
     */
    public class BaseBannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = createTextView(SampleRecyclerActivity.this, "ceshi " + position);
            // Appends the decimal product as hex digits: positions 0 to 3 give "#123456",
            // "#246912", "#370368" and "#493824", each a valid six-digit colour.
            view.setBackgroundColor(Color.parseColor("#" + (position + 1) * 123456));
            container.addView(view);
            return view;
        }
    }
}
