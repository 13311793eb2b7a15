/*
 * Extends the circle drawing with a ring on the inner circle: a full track arc is drawn under a
 * progress arc whose sweep is progress divided by maxValue times 360 degrees, starting from the
 * top. Every draw at or past maxValue calls the listener's stopRecording, so setListener has to
 * run before such a draw.
 */
package com.sylarex.newthinker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the circles of {@link CircleRenderer} plus a progress ring on the inner circle.
 */
public class ProgressRingRenderer extends CircleRenderer {

    private RectF arcBounds;
    private Paint trackPaint;
    private Paint progressPaint;
    private int strokeWidth;
    private double maxValue;
    private double progress;
    private StopRecordingListener listener;

    public interface StopRecordingListener {
        void stopRecording();
    }

    public ProgressRingRenderer(Paint primaryPaint, Paint translucentPaint, Paint innerPaint, Paint bgPaint, double maxValue, double progress) {
        super(primaryPaint, translucentPaint, innerPaint);

        this.progressPaint = bgPaint;
        this.maxValue = maxValue;
        this.progress = progress;
        initPaints();
    }

    private void initPaints() {
        arcBounds = new RectF();
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        trackPaint.setStrokeWidth(20);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.SQUARE);
        trackPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void setColor2(int color) {
        super.setColor2(color);
    }

    /**
     * Draw circles
     *
     */
    @Override
    public void draw(Canvas canvas, int cx, int cy, int radiusInside, int radiusFill, int radiusTranslucent) {
        super.draw(canvas, cx, cy, radiusInside, radiusFill, radiusTranslucent);

        // Insets the box by half the stroke so the stroke stays inside radiusInside; with
        // radiusInside 100 and stroke 20 it spans cx-90 to cx+90. Until setStrokeWidth runs,
        // strokeWidth is 0 and the box is the inner circle's bounding square.
        arcBounds.set(cx - radiusInside + strokeWidth/2, cy - radiusInside + strokeWidth/2, cx + radiusInside - strokeWidth/2, cy + radiusInside - strokeWidth/2);
        canvas.drawArc(arcBounds, -90, 360, false, trackPaint);
        // Angle -90 is the top of the circle; progress 30 of maxValue 60 sweeps 180 degrees
        // clockwise.
        canvas.drawArc(arcBounds, -90, (float) ((progress/maxValue * 360)), false, progressPaint);

        if (progress >= maxValue) {
            listener.stopRecording();
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStrokeWidth(int strokeWidth){

        // Odd widths would lose half a pixel in the integer halving in draw; only progressPaint
        // takes this width, while trackPaint stays at 20.
        if (strokeWidth % 2 != 0) {
            throw new IllegalArgumentException("Stroke Width should be an even number!");
        }
        this.strokeWidth = strokeWidth;
        progressPaint.setStrokeWidth(strokeWidth);
    }

    public void setListener(StopRecordingListener listener) {
        this.listener = listener;
    }
}
