/*
 * Draws a guide overlay. onDraw fills an offscreen bitmap with the fill color and erases a rounded
 * rectangle or circle at targetRect with a CLEAR paint, or draws a cover image around it, then
 * copies the bitmap to the screen; dispatchDraw paints the children above it. targetRect is the
 * rect given to setTargetRect, grown by padding; onMeasure rebuilds it on each pass unless
 * setFullingRect has fixed the area. onLayout places each child next to targetRect using the
 * anchor, align and dp offsets in MaskView.LayoutParams. The bitmap is created by the first
 * measure with a non-zero size, and onDraw draws nothing until it exists.
 */
package com.quarinex.kidim.ui.view.guideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;

public class MaskView extends ViewGroup {

    public static final String TAG = "MaskView";
    public final RectF targetRect = new RectF();    //高亮目标所占矩形
    public final RectF fullingRect = new RectF();  //遮罩物所占矩形
    public final RectF tempRect = new RectF();
    /**
     * Raw rect from setTargetRect. updateRect copies it back into targetRect before adding
     * padding, so repeated measures do not keep growing the hole.
     */
    private final RectF unpaddedTargetRect = new RectF();
    /**
     * Only its color and alpha are read; onDraw fills the whole bitmap with its color.
     */
    public final Paint fullingPaint;   //遮罩颜色画笔
    /**
     * A non-zero value for one side replaces the uniform padding on that side; see applyPadding.
     */
    public int padding = 0, paddingLeft = 0, paddingTop = 0, paddingRight = 0, paddingBottom = 0;
    public int highTargetCorner = 0; // 高亮目标圆角
    public int highTargetGraphStyle = 0; // 高亮目标样式 0 矩形，1 圆形，2 心形，3 不绘制

    public Paint maskPaint;
    public Paint transparentPaint;
    /**
     * CLEAR mode sets covered pixels to fully transparent whatever the paint color, which cuts the
     * hole through the fill.
     */
    public Paint clearPaint;
    public boolean overlayTarget; // 遮罩是否覆盖目标对象
    public boolean rectFixed;   // 是否固定矩形区域
    /**
     * Offscreen layer the mask is built in on each draw. The hole cut by clearPaint affects only
     * this bitmap, whose transparent pixels then let the content below show.
     */
    public Bitmap bitmap;
    public Canvas canvas;
    public int coverImageId;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; without this call the mask would never be painted.
        setWillNotDraw(false);


        // 背景遮罩画笔
        maskPaint = new Paint();
        maskPaint.setColor(0xCC000000);
        transparentPaint = new Paint();
        transparentPaint.setColor(getResources().getColor(android.R.color.transparent));
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 去除背景
        clearPaint = new Paint();
        clearPaint.setColor(0xffffffff);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        fullingPaint = new Paint();
    }

    /**
     * Creates the layer only once, at the first non-zero size; a later size change keeps the first
     * bitmap.
     */
    private void ensureBitmap(int w, int h) {
        if (w != 0 && h != 0 && (bitmap == null || canvas == null)) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params get MaskView.LayoutParams, the type that onLayout and
        // onMeasure cast to.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Runs after onDraw, so the children appear over the mask.
        long drawingTime = getDrawingTime();
        try {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                drawChild(canvas, child, drawingTime);
            }
        } catch (NullPointerException ignore) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            clearFocus();
            // Detaching drops the bitmap. Because ensureBitmap tests for a null bitmap, the next
            // measure builds a new one.
            canvas.setBitmap(null);
            bitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == bitmap || null == this.canvas) {
            return;
        }
        // Erased and refilled on each draw, so a hole from an earlier target position does not
        // remain.
        bitmap.eraseColor(Color.TRANSPARENT);
        this.canvas.drawColor(fullingPaint.getColor());
        if (overlayTarget) {
            // With overlayTarget set, the fill covers the target too.
            canvas.drawBitmap(bitmap, 0, 0, null);
            return;
        }

        switch (highTargetGraphStyle) {
            case 0:// 矩形
                this.canvas.drawRoundRect(targetRect, highTargetCorner, highTargetCorner, clearPaint);
                break;
            case 1:// 圆形
                // The circle's diameter is the target's width: a 100 x 60 target gets radius 50,
                // reaching 20 px past it above and below.
                this.canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), targetRect.width() / 2, clearPaint);
                break;
            case 2:// 心形
                RectF rectF = new RectF();
                Log.e("rectf", "left" + rectF.left + "------top" + rectF.top + "-----right" + rectF.right + "------buttom" + rectF.bottom);
                //高亮区域上下左右各扩展30
                if (targetRect.width() > targetRect.height()) {//横向高亮区域
                    rectF.left = targetRect.left - 30;
                    rectF.top = targetRect.top - (int) (targetRect.width() - targetRect.height()) / 2 - 30;
                    rectF.right = targetRect.right + 30;
                    rectF.bottom = targetRect.bottom + (int) (targetRect.width() - targetRect.height()) / 2 + 30;
                } else if (targetRect.width() < targetRect.height()) {//纵向高亮区域
                    rectF.left = targetRect.left - (int) (0 - targetRect.width() + targetRect.height()) / 2 - 30;
                    rectF.top = targetRect.top - 30;
                    rectF.right = targetRect.right + (int) (0 - targetRect.width() + targetRect.height()) / 2 + 30;
                    rectF.bottom = targetRect.bottom + 30;
                } else {//正方形高亮区域
                    rectF.left = targetRect.left - 30;
                    rectF.top = targetRect.top - 30;
                    rectF.right = targetRect.right + 30;
                    rectF.bottom = targetRect.bottom + 30;
                }



               //如果超出右边屏幕，调整位置
                float left = rectF.left;
                float right = rectF.right;
                // Only the right edge is checked against the screen width. With right at 1110 on a
                // 1080 px wide screen, the square moves 30 px left.
                float over = right - this.getResources().getDisplayMetrics().widthPixels;
                if (over > 0) {
                    rectF.left = left - over;
                    rectF.right = right - over;
                }

                Log.e("rectf", "left" + rectF.left + "------top" + rectF.top + "-----right" + rectF.right + "------buttom" + rectF.bottom);
                // coverImageId must name a bitmap drawable. Its whole image is stretched into
                // rectF over the fill, and no hole is cleared in this style.
                BitmapDrawable bmpDraw = (BitmapDrawable) this.getResources().getDrawable(coverImageId);
                Bitmap heart = bmpDraw.getBitmap();
                Rect rect = new Rect(0, 0, heart.getWidth(), heart.getHeight());
                this.canvas.drawBitmap(heart, rect, rectF, null);
                break;
            // Leaves the fill unbroken, as overlayTarget does.
            case 3:// 不绘制高亮区域
                break;
            default:
                this.canvas.drawRoundRect(targetRect, highTargetCorner, highTargetCorner, clearPaint);
        }

        // The layer is drawn at the view's origin, so targetRect is taken in this view's
        // coordinates.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        float density = getResources().getDisplayMetrics().density;
        // 遍历所有子View，并根据参数放置到指定位置
        for (int i = 0; i < childCount; ++i) {
            View c = getChildAt(i);
            if (c == null) {
                continue;
            }

            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            if (lp == null) {
                continue;
            }

            switch (lp.anchor) {
                // Starts at the target's bottom-right corner and ignores align.
                case LayoutParams.ANCHOR_BOTTOM_RIGHT:
                    tempRect.top = targetRect.bottom;
                    tempRect.bottom = tempRect.top + c.getMeasuredHeight();
                    tempRect.left = targetRect.right;
                    tempRect.right = tempRect.left + c.getMeasuredWidth();
                    break;
                case LayoutParams.ANCHOR_LEFT:
                    tempRect.right = targetRect.left;
                    tempRect.left = tempRect.right - c.getMeasuredWidth();
                    layoutVertical(c, tempRect, lp.align);
                    break;
                case LayoutParams.ANCHOR_TOP:
                    tempRect.bottom = targetRect.top;
                    tempRect.top = tempRect.bottom - c.getMeasuredHeight();
                    layoutHorizontal(c, tempRect, lp.align);
                    break;
                case LayoutParams.ANCHOR_RIGHT:
                    tempRect.left = targetRect.right;
                    tempRect.right = tempRect.left + c.getMeasuredWidth();
                    layoutVertical(c, tempRect, lp.align);
                    break;
                case LayoutParams.ANCHOR_BOTTOM:
                    tempRect.top = targetRect.bottom;
                    tempRect.bottom = tempRect.top + c.getMeasuredHeight();
                    layoutHorizontal(c, tempRect, lp.align);
                    break;
                case LayoutParams.ANCHOR_CENTER:
                    // Centers the child inside the target. For a target width of 200 and a child
                    // width of 80, left = 60 and right = 140 before the offset by targetRect.left;
                    // >> 1 halves the int sums.
                    tempRect.left = ((int) targetRect.width() - c.getMeasuredWidth()) >> 1;
                    tempRect.top = ((int) targetRect.height() - c.getMeasuredHeight()) >> 1;
                    tempRect.right = ((int) targetRect.width() + c.getMeasuredWidth()) >> 1;
                    tempRect.bottom = ((int) targetRect.height() + c.getMeasuredHeight()) >> 1;
                    this.tempRect.offset(targetRect.left, targetRect.top);
                    break;
            }
            tempRect.offset((int) (lp.offsetX * density + 0.5f), (int) (lp.offsetY * density + 0.5f));
            c.layout((int) tempRect.left, (int) tempRect.top, (int) tempRect.right, (int) tempRect.bottom);
        }
    }

    /**
     * Sets left and right for children above or below the target; ALIGN_LEFT and ALIGN_RIGHT line
     * up the matching edges.
     */
    private void layoutHorizontal(View child, RectF position, int align) {
        switch (align) {
            case LayoutParams.ALIGN_RIGHT:
                position.right = targetRect.right;
                position.left = position.right - child.getMeasuredWidth();
                break;
            case LayoutParams.ALIGN_LEFT:
                position.left = targetRect.left;
                position.right = position.left + child.getMeasuredWidth();
                break;
            case LayoutParams.ALIGN_CENTER:
                position.left = (targetRect.width() - child.getMeasuredWidth()) / 2;
                position.right = (targetRect.width() + child.getMeasuredWidth()) / 2;
                position.offset(targetRect.left, 0);
                break;
        }
    }

    /**
     * Sets top and bottom for children beside the target; ALIGN_LEFT lines up the top edges and
     * ALIGN_RIGHT the bottom edges.
     */
    private void layoutVertical(View child, RectF position, int align) {
        switch (align) {
            case LayoutParams.ALIGN_RIGHT:
                position.bottom = targetRect.bottom;
                position.top = targetRect.bottom - child.getMeasuredHeight();
                break;
            case LayoutParams.ALIGN_LEFT:
                position.top = targetRect.top;
                position.bottom = position.top + child.getMeasuredHeight();
                break;
            case LayoutParams.ALIGN_CENTER:
                position.top = (targetRect.height() - child.getMeasuredHeight()) / 2;
                position.bottom = (targetRect.height() + child.getMeasuredHeight()) / 2;
                position.offset(0, targetRect.top);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量自身及其子View
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        ensureBitmap(w, h);

        setMeasuredDimension(w, h);  //自身
        // Rebuilding the target here picks up padding changed since the last setTargetRect.
        if (!rectFixed) {
            fullingRect.set(0, 0, w, h); //遮罩物所占矩形: 自身矩形
            updateRect();
        }
        // 对子View进行测量
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (null == child) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if (params == null) {
                child.setLayoutParams(params);
            }
            // The size bits and the mode bits do not overlap, so OR gives an AT_MOST spec:
            // children may be at most the overlay's size.
            measureChild(child, w | MeasureSpec.AT_MOST, h | MeasureSpec.AT_MOST);
        }
    }

    private void updateRect() {
        // Starting again from the unpadded rect keeps padding from adding up across calls.
        targetRect.set(unpaddedTargetRect);
        applyPadding();
    }

    /**
     * Example: padding 10 with paddingTop 4 moves left out by 10, top by 4, right by 10 and bottom
     * by 10.
     */
    private void applyPadding() {
        if (padding != 0 && paddingLeft == 0) {
            targetRect.left -= padding;
        }
        if (padding != 0 && paddingTop == 0) {
            targetRect.top -= padding;
        }
        if (padding != 0 && paddingRight == 0) {
            targetRect.right += padding;
        }
        if (padding != 0 && paddingBottom == 0) {
            targetRect.bottom += padding;
        }

        if (paddingLeft != 0) {
            targetRect.left -= paddingLeft;
        }
        if (paddingTop != 0) {
            targetRect.top -= paddingTop;
        }
        if (paddingRight != 0) {
            targetRect.right += paddingRight;
        }
        if (paddingBottom != 0) {
            targetRect.bottom += paddingBottom;
        }
    }

    /**
     * The padding setters only store values. targetRect changes at the next updateRect, which runs
     * from a measure, setTargetRect or setFullingRect.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setFullingColor(int color) {
        fullingPaint.setColor(color);
        invalidate();
    }

    public void setFullingAlpha(int a) {
        fullingPaint.setAlpha(a);
        invalidate();
    }

    /**
     * Keeps the raw rect so that padding is applied to it afresh each time; invalidate redraws
     * with the new hole.
     */
    public void setTargetRect(Rect r) {
        unpaddedTargetRect.set(r);
        targetRect.set(r);
        updateRect();
        invalidate();
    }

    /**
     * Sets rectFixed, so later measures no longer reset fullingRect or rebuild targetRect. Padding
     * changes then apply only through setTargetRect or this call.
     */
    public void setFullingRect(Rect r) {
        fullingRect.set(r);
        updateRect();
        rectFixed = true;
        invalidate();
    }

    /**
     * By default a child sits below the target, centered along it, with no offset. The
     * constructors do not read anchor, align or offsets from XML.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public static final int ANCHOR_LEFT = 1;
        public static final int ANCHOR_TOP = 2;
        public static final int ANCHOR_RIGHT = 3;
        public static final int ANCHOR_BOTTOM = 4;
        public static final int ANCHOR_CENTER = 5;
        public static final int ANCHOR_BOTTOM_RIGHT = 6;
        public static final int ALIGN_LEFT = 16;
        public static final int ALIGN_CENTER = 32;
        public static final int ALIGN_RIGHT = 48;

        /**
         * anchor takes an ANCHOR_ value and align an ALIGN_ value; the offsets are in dp and are
         * added after anchoring.
         */
        public int anchor = ANCHOR_BOTTOM;
        public int align = ALIGN_CENTER;
        public int offsetX = 0;
        public int offsetY = 0;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }


    }

    /**
     * Used as both the x and y corner radius for the rounded-rectangle hole.
     */
    public void setHighTargetCorner(int corner) {
        this.highTargetCorner = corner;
    }

    /**
     * Takes effect on the next draw, since this setter does not invalidate. Values other than 0 to
     * 3 draw the rounded rectangle.
     */
    public void setHighTargetGraphStyle(int highTargetGraphStyle) {
        this.highTargetGraphStyle = highTargetGraphStyle;
    }

    public void setOverlayTarget(boolean b) {
        this.overlayTarget = b;
    }

    /**
     * Read only when the graph style is 2.
     */
    public void setCoverImageId(@DrawableRes int coverImageId) {
        this.coverImageId = coverImageId;
    }

}
