/*
 * getItemOffsets reserves a gap after every item and onDraw paints a filled bar into that gap, so
 * the two methods must agree on orientation and dividerHeight. Each item, the last one included,
 * gets a divider.
 */
package com.quarinex.decoration.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider of the given thickness and colour after each item of a list: below it in a vertical
 * list, to its right in a horizontal one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Compared only with LinearLayoutManager.VERTICAL; any other value is drawn as horizontal.
     */
    public final int orientation;
    public final int dividerHeight;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * dividerHeight is taken as pixels: it goes unchanged into the item offsets and the drawn
     * rectangles.
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only currently attached children are drawn; onDraw paints beneath the item views, so
        // each bar fills the gap its offsets left.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The bar spans the list's width inside its horizontal padding. Example: a child
                // ending at y=120 with dividerHeight 2 gets a bar from 120 to 122.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + dividerHeight, paint);
            } else {
                // Mirrors the vertical case: a bar from the child's right edge, inside the list's
                // top and bottom padding.
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
