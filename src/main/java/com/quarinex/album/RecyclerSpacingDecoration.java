package com.quarinex.album;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same gap on every side of each cell; used by the titled grid, whose rows mix headings and
 * cells.
 */
public class RecyclerSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    public RecyclerSpacingDecoration(int spacing) {
        this.half = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
