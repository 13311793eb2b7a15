/*
 * Draws the whole dial again on every onDraw, sized from the smaller half-dimension of the view
 * minus 6 dp. It draws the arc, a tick and a label at each multiple of 10 from MIN to MAX, then
 * the needle, a hub dot and the value text. setValue only stores the number and asks for a redraw;
 * angleOf maps any value linearly onto the arc.
 */
package com.sylarex.newthinker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Dial for a temperature: a 240-degree scale from -20 to 60 with ticks every 10, a needle at the
 * value and the value written below the centre.
 */
public class ClockView extends View {
    private static final float MIN = -20;
    private static final float MAX = 60;
    /**
     * Angles run clockwise from 3 o'clock. 150 is at lower left and 150 + 240 = 390 (that is, 30)
     * is at lower right, leaving a 120-degree gap at the bottom.
     */
    private static final float START_ANGLE = 150;
    private static final float SWEEP = 240;
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private final float density;
    private float value;

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        scalePaint.setStyle(Paint.Style.STROKE);
        scalePaint.setStrokeWidth(3 * density);
        scalePaint.setColor(Color.WHITE);
        needlePaint.setStrokeWidth(3 * density);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setColor(0xFFFF7043);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The value to show (°C); values off the scale rest the needle at its end. */
    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 6 dp margin keeps the 3 dp stroke inside the view; a view too small for a positive
        // radius draws nothing.
        float r = Math.min(cx, cy) - 6 * density;
        if (r <= 0) {
            return;
        }
        arc.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(arc, START_ANGLE, SWEEP, false, scalePaint);
        // The label size follows the radius, so the dial scales with the view.
        textPaint.setTextSize(r / 6);
        // Nine ticks: -20, -10, …, 60. Float steps of 10 are exact, so the last tick still passes
        // v <= MAX.
        for (float v = MIN; v <= MAX; v += 10) {
            double a = Math.toRadians(angleOf(v));
            float cos = (float) Math.cos(a);
            float sin = (float) Math.sin(a);
            // Each tick runs 8 dp inward from the arc along the same angle.
            canvas.drawLine(cx + cos * r, cy + sin * r, cx + cos * (r - 8 * density), cy + sin * (r - 8 * density), scalePaint);
            // Labels sit 20 dp inside the arc; r/18 is added to y to lower the baseline toward the
            // text's middle.
            canvas.drawText(String.valueOf((int) v), cx + cos * (r - 20 * density), cy + sin * (r - 20 * density) + r / 18, textPaint);
        }
        // The value is clamped only for the needle, while the text below shows the raw value. For
        // example, 75 puts the needle at 60 but writes 75.0℃.
        double a = Math.toRadians(angleOf(Math.max(MIN, Math.min(MAX, value))));
        canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * (r - 28 * density), cy + (float) Math.sin(a) * (r - 28 * density), needlePaint);
        canvas.drawCircle(cx, cy, 4 * density, needlePaint);
        textPaint.setTextSize(r / 3.5f);
        // Locale.ENGLISH forces a dot as the decimal separator.
        canvas.drawText(String.format(Locale.ENGLISH, "%.1f℃", value), cx, cy + r * 0.6f, textPaint);
    }

    private float angleOf(float v) {
        // Linear map: 20 gives 150 + 240 × 40 / 80 = 270 degrees, straight up; -20 gives 150, and
        // 60 gives 390.
        return START_ANGLE + SWEEP * (v - MIN) / (MAX - MIN);
    }
}
