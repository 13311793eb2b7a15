/*
 * Draws six evenly spaced dots across the view's width, one blue and the rest grey. startProgress
 * posts a Runnable on the view's queue that moves the blue index one step and reposts itself every
 * 300 ms. The chain ends when stopProgress clears running and removes the Runnable; detaching from
 * the window calls stopProgress too.
 */
package com.sylarex.newthinker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots with one lit dot that runs along while in progress (a waiting indicator).
 */
public class DottedProgressBar extends View {
    private static final int DOTS = 6;
    private static final long STEP_MILLIS = 300;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 lights no dot; the first step makes it 0.
     */
    private int active = -1;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Wraps around: after index 5 comes 0.
            active = (active + 1) % DOTS;
            invalidate();
            postDelayed(this, STEP_MILLIS);
        }
    };

    public DottedProgressBar(Context context) {
        super(context);
    }

    public DottedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startProgress() {
        // Returning here keeps a second call from starting a second chain of posts, which would
        // advance the dot twice per interval.
        if (running) {
            return;
        }
        running = true;
        active = -1;
        post(step);
    }

    public void stopProgress() {
        running = false;
        removeCallbacks(step);
        active = -1;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopProgress();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) DOTS;
        // The radius is a quarter of the smaller of the cell width and the view height: a 300x40
        // view gives cell 50 and radius 10.
        float radius = Math.min(cell, getHeight()) / 4f;
        for (int i = 0; i < DOTS; i++) {
            dotPaint.setColor(i == active ? 0xFF1E88E5 : 0xFFBDBDBD);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, dotPaint);
        }
    }
}
