/*
 * Draws its letters in equal cells down its height and maps a touch's height to a cell index.
 * While pressed it switches background and, through the indexer, turns the index into a letter and
 * the letter into a list position. It then jumps or smooth-scrolls the list there. Nothing scrolls
 * until attachListView has given a list and an indexer.
 */
package com.quarinex.common.view.headlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The letter bar beside the address book: touching a letter scrolls the attached list to the
 * position the indexer gives for it.
 */
public class QuickScrollBar extends View {

    public interface LetterIndexer {
        /** The list position of the letter's section, or -1 when there is none. */
        int getPosition(String letter);

        /** The letter at an index of the bar. */
        String getLetter(int position);
    }

    public String[] letters = new String[0];
    public ListView listView;
    public LetterIndexer indexer;
    public boolean smoothScroll;
    public int normalColor = Color.TRANSPARENT;
    public int pressedColor = Color.TRANSPARENT;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickScrollBar(Context context) {
        this(context, null);
    }

    public QuickScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Uses 11 scaled pixels, so the letter size follows the user's font scale.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    /** Background colours (resource ids) when idle and while touched. */
    public void setBarColors(int normalColorRes, int pressedColorRes) {
        // getColor with a theme argument needs API 23 or later.
        this.normalColor = getResources().getColor(normalColorRes, null);
        this.pressedColor = getResources().getColor(pressedColorRes, null);
        setBackgroundColor(normalColor);
    }

    public void attachListView(ListView listView, LetterIndexer indexer, boolean smoothScroll) {
        this.listView = listView;
        this.indexer = indexer;
        this.smoothScroll = smoothScroll;
    }

    /** The bar index at a height, clamped to the letters. */
    public int indexAt(float y) {
        if (letters.length == 0 || getHeight() == 0) {
            return -1;
        }
        // Example: with 26 letters on a 520 px bar, a touch at y=130 gives 130/520*26 = 6.5,
        // truncated to 6. Touches above or below the bar are clamped to 0 or 25.
        int index = (int) (y / getHeight() * letters.length);
        return Math.max(0, Math.min(letters.length - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(pressedColor);
                // Both down and move scroll, so dragging along the bar follows the finger letter
                // by letter. Returning true keeps the gesture's later events coming here.
                scrollToIndex(indexAt(event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(normalColor);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void scrollToIndex(int index) {
        if (index < 0 || listView == null || indexer == null) {
            return;
        }
        // The index goes through getLetter rather than the letters array, so the indexer decides
        // which letter each cell means.
        int position = indexer.getPosition(indexer.getLetter(index));
        if (position >= 0) {
            if (smoothScroll) {
                listView.smoothScrollToPosition(position);
            } else {
                listView.setSelection(position);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float cell = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // The baseline is the cell's centre plus half the text size. For example, with 20 px
            // cells and 22 px text, letter 0 is drawn at y = 0 + 10 + 11 = 21.
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 2, paint);
        }
    }
}
