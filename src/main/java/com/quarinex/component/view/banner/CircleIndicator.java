/*
 * Draws its dots from the adapter count of an attached ViewPager. A page change listener copies
 * the pager's current position and scroll fraction into position and offset, then triggers a
 * redraw. With no pager, no adapter or zero pages, nothing is drawn.
 */
package com.quarinex.component.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a banner, one per page, the current one filled. In SCROLL mode the filled dot
 * slides between two dots as the pages are dragged.
 */
public class CircleIndicator extends View {

    public enum Mode {
        SCROLL
    }

    public ViewPager viewPager;
    public Mode mode = Mode.SCROLL;
    public int position;
    public float offset;
    /**
     * Dot radius, 3 dp converted to pixels; dot centres are spaced three radii apart.
     */
    public float radius;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        position = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CircleIndicator.this.position = position;
                // positionOffset runs from 0 toward 1 while dragging toward the next page, so the
                // filled dot moves in proportion between the two dots.
                offset = mode == Mode.SCROLL ? positionOffset : 0;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                CircleIndicator.this.position = position;
                // Selecting a page resets the fraction so the filled dot lands exactly on the
                // chosen dot.
                offset = 0;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        invalidate();
    }

    public void setIndicatorMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        if (count == 0) {
            return;
        }
        float gap = radius * 3;
        // Centres the row, whose span from the first to the last centre is (count - 1) * gap. For
        // example, width 300, radius 6 and 5 dots give gap 18, span 72 and the first centre at
        // 114.
        float startX = (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * gap, y, radius, strokePaint);
        }
        // The filled dot sits at position + offset, so position 1 with offset 0.5 puts it midway
        // between dots 1 and 2.
        canvas.drawCircle(startX + (position + offset) * gap, y, radius, fillPaint);
    }
}
