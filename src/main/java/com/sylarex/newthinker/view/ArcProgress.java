/*
 * Draws a progress arc. A background stroke covers the full 270-degree sweep; when progress is
 * above zero, a second stroke of the same width and ends covers progress/100 of that sweep.
 * setProgress clamps the value and redraws. The arc rectangle is recomputed from the view size on
 * every draw, centred in a square.
 */
package com.sylarex.newthinker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree gauge open at the bottom: the unfinished part in light gray, the finished part
 * (progress of 100) in the finished colour.
 */
public class ArcProgress extends View {
    /**
     * Android angles run clockwise from 3 o'clock, so 135 starts at lower left and 135 + 270 = 405
     * ends at lower right, leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP = 270;
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int progress;
    private final int max = 100;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp in pixels, for example 30 px at density 3.
        float stroke = 10 * context.getResources().getDisplayMetrics().density;
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(stroke);
        unfinishedPaint.setStrokeCap(Paint.Cap.ROUND);
        // White with alpha 0x33, about 20% opaque.
        unfinishedPaint.setColor(0x33FFFFFF);
        // Copies the style, width and round cap, so only the colour differs between the two
        // paints.
        finishedPaint.set(unfinishedPaint);
        finishedPaint.setColor(0xFF43A047);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke width, because the stroke is centred on the arc path and would
        // otherwise be cut at the view edge.
        float half = unfinishedPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        arc.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(arc, START_ANGLE, SWEEP, false, unfinishedPaint);
        if (progress > 0) {
            // Float math: progress 50 gives 270 × 50 / 100 = 135 degrees.
            canvas.drawArc(arc, START_ANGLE, SWEEP * progress / max, false, finishedPaint);
        }
    }
}
