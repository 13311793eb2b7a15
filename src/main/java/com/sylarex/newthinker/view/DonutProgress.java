/*
 * setProgress clamps a percentage and invalidates the view; onDraw then paints a grey full ring as
 * the track and a blue round-capped arc over it.
 */
package com.sylarex.newthinker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by progress percent (0..100).
 */
public class DonutProgress extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFE0E0E0);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF1E88E5);
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped: 150 becomes 100 and -3 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // The ring sits in a centred square of the shorter side, inset by half the stroke so that
        // the stroke stays inside the view. A 200x100 view with a 16 px stroke gives the rectangle
        // from 58,8 to 142,92.
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        arc.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(arc, trackPaint);
        // -90 degrees is the top, and each percent is 3.6 degrees, so 25 sweeps 90 degrees to the
        // right side.
        canvas.drawArc(arc, -90, progress * 3.6f, false, progressPaint);
    }
}
