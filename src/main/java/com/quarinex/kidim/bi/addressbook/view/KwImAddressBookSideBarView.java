/*
 * Draws a vertical column of index letters centred in the view and maps touches to letters.
 * setAlphabets stores the letters and requests a layout. onLayout then sizes each row at twice the
 * height of "#" and centres the column vertically. onDraw paints each letter, with a filled circle
 * behind the selected one. Any touch other than a release selects the letter under the finger and
 * reports it to the listener; selectAlphabet moves the highlight without a callback.
 */
package com.quarinex.kidim.bi.addressbook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class KwImAddressBookSideBarView extends View {

    //绘制颜色
    public Paint textPaint = new Paint();
    /**
     * Fill paint for the circle behind the selected letter.
     */
    public Paint highlightPaint = new Paint();

    public int textColor;
    public float textSize;
    //sp值
    public float textSizeDp = 12;
    public Rect textBounds;
    public float startY;
    public float totalHeight;
    public float itemHeight;
    public float centerX;

    /**
     * The first letter is highlighted until a touch or selectAlphabet changes it.
     */
    public int selectedIndex = 0;

    public int viewWidth, viewHeight;

    public String[] alphabets;

    public OnAlphabetTouchListener listener;

    public KwImAddressBookSideBarView(Context context) {
        this(context, null);
    }

    public KwImAddressBookSideBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KwImAddressBookSideBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.parseColor("#121212"));
        textSize = dpToPx(context, textSizeDp);
        textPaint.setTextSize(textSize);
        textColor = Color.parseColor("#121212");
        highlightPaint.setColor(Color.parseColor("#FF6EA2"));
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);

        //获取侧边栏文字的宽高
        textBounds = new Rect();
        // Measured once: this height sets the row height and the highlight radius for every
        // letter.
        textPaint.getTextBounds("#", 0, 1, textBounds);
    }

    public String[] getAlphabets() {
        return alphabets;
    }

    public void setAlphabets(String[] alphabets) {
        this.alphabets = alphabets;
        // requestLayout makes onLayout recompute the geometry for the new letter count; invalidate
        // repaints.
        requestLayout();
        invalidate();
    }

    public OnAlphabetTouchListener getmOnTouchAlphabetChangedListener() {
        return listener;
    }

    public void setmOnTouchAlphabetChangedListener(OnAlphabetTouchListener mOnTouchAlphabetChangedListener) {
        this.listener = mOnTouchAlphabetChangedListener;
    }

    public int dpToPx(Context context, float dp) {
        final float density = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel, e.g. 12 at density 2.0 gives 24.5, truncated to 24.
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAlphabets(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (alphabets != null && alphabets.length > 0) {
            // Example: text height 9 gives itemHeight 18; 27 letters give totalHeight 486; a 600
            // px view gives startY 57. Without letters, the earlier geometry is kept.
            itemHeight = textBounds.height() * 2;
            totalHeight = itemHeight * alphabets.length;
            startY = (viewHeight - totalHeight) / 2;
            centerX = viewWidth / 2f;
        }
    }

    /**
     * 绘制索引字母
     */
    private void drawAlphabets(Canvas canvas) {
        if (alphabets != null && alphabets.length > 0) {
            for (int i = 0; i < alphabets.length; i++) {
                // Resetting per letter stops the white colour of the highlighted letter from
                // carrying into the next one; the reset also drops the stroke style set in
                // initPaints.
                textPaint.reset();
                textPaint.setAntiAlias(true);
                textPaint.setColor(textColor);
                textPaint.setTextSize(textSize);
                textPaint.setTextAlign(Paint.Align.CENTER);

                // y is the baseline at the bottom of row i, so row 0 sits at startY + itemHeight.
                float y = startY + i * itemHeight + itemHeight;
                //高亮字母绘制绘制背景颜色
                if (i == selectedIndex) {
                    textPaint.setColor(Color.WHITE);
                    // The circle is centred half a text height above the baseline, with a radius
                    // of one text height.
                    canvas.drawCircle(centerX, y - (textBounds.height() / 2f), textBounds.height(), highlightPaint);
                }

                // An empty or null entry draws an empty string, keeping its slot in the column.
                if (!TextUtils.isEmpty(alphabets[i])) {
                    canvas.drawText(alphabets[i], centerX, y, textPaint);
                } else {
                    canvas.drawText("", centerX, y, textPaint);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is stored here; onLayout overwrites it with getHeight.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: startY 57, totalHeight 486, 27 letters, touch at y=100 gives 43/486×27 ≈ 2.39,
        // so index 2. The int cast truncates toward zero, so a touch just above startY still maps
        // to 0.
        int index = (int) ((event.getY() - startY) / totalHeight * alphabets.length);
        // Down and move events select a letter; release is ignored.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            if (index >= 0 && index < alphabets.length) {
                setSelectedIndex(index);
                if (listener != null) {
                    listener.onAlphabetTouched(alphabets[index]);
                }
            }
        }
        // Always consumes the event so the view keeps receiving the moves of the whole gesture.
        return true;
    }

    /**
     * 根据给定的字符获取索引位置
     */
    public int indexOf(String alphabet) {
        if (alphabets != null && alphabets.length > 0 && !TextUtils.isEmpty(alphabet)) {
            for (int i = 0; i < alphabets.length; i++) {
                // Exact, case-sensitive match; the first equal entry wins.
                if (alphabets[i].equals(alphabet)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void selectAlphabet(String alphabet) {
        // An unknown letter gives -1, which setSelectedIndex ignores, so the current highlight
        // stays.
        int selectedIndex = indexOf(alphabet);
        setSelectedIndex(selectedIndex);
    }

    /**
     * 设置选中的字母项
     *
     * @param index 给定字母的索引值
     */
    public void setSelectedIndex(int index) {
        // Out-of-range indexes are ignored and nothing is redrawn.
        if (index < 0 || index >= alphabets.length)
            return;
        selectedIndex = index;
        invalidate();
    }

    /**
     * Receives the letter at the touched row on every down or move inside the column.
     */
    public interface OnAlphabetTouchListener {
        void onAlphabetTouched(String alphabet);
    }
}
