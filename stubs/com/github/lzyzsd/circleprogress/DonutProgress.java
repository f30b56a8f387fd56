// Stand-in for com.github.lzyzsd.circleprogress.DonutProgress (not served by Maven Central): a
// ring whose filled arc is progress out of max.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private final Paint unfinished = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finished = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int max = 100;
    private float progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No donut attributes are read from attrs, so the stroke and both colors stay fixed, and
        // no percentage text is drawn in the middle, which DonutProgress shows.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        unfinished.setStyle(Paint.Style.STROKE);
        unfinished.setStrokeWidth(stroke);
        unfinished.setColor(Color.rgb(204, 204, 204));
        finished.setStyle(Paint.Style.STROKE);
        finished.setStrokeWidth(stroke);
        finished.setColor(Color.rgb(66, 145, 241));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.min(progress, max);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = finished.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(ring, 0, 360, false, unfinished);
        canvas.drawArc(ring, -90, 360f * progress / max, false, finished);
    }
}
