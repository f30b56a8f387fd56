package com.quarinex.decoration.poster.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.quarinex.decoration.poster.model.ParamsInfo;

/**
 * One element of a poster, laid on the poster's FrameLayout at the place its params give.
 */
public abstract class BasePosterView {

    public Context context;
    public ParamsInfo paramsInfo;
    public View view;
    public int posterWidth;
    public int posterHeight;

    /**
     * Builds the element's view for info and places it (size and left/top margins, in poster
     * pixels; a size of 0 fills the poster).
     */
    public void setParams(Context context, ParamsInfo info, int posterWidth, int posterHeight) {
        this.context = context;
        this.paramsInfo = info;
        this.posterWidth = posterWidth;
        this.posterHeight = posterHeight;
        view = createView(context);
        ParamsInfo.Size size = info.getSize();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                size.getWidth() > 0 ? size.getWidth() : posterWidth,
                size.getHeight() > 0 ? size.getHeight() : posterHeight);
        lp.leftMargin = size.getLeft();
        lp.topMargin = size.getTop();
        view.setLayoutParams(lp);
        bind(info);
    }

    public View getView() {
        return view;
    }

    public ParamsInfo getParamsInfo() {
        return paramsInfo;
    }

    /**
     * Readies the element for the picture of the poster that is shared or saved (no edit marks).
     */
    public void setPreviewView() {
        if (view != null) {
            view.setSelected(false);
        }
    }

    public abstract View createView(Context context);

    public abstract void bind(ParamsInfo info);
}
