/*
 * Custom View that draws a battery gauge filled in proportion to mPower, a percentage. The
 * constructor reads color, orientation and power from the Battery styleable. onMeasure caches the
 * measured size, which both draw methods use for all geometry. onDraw picks the horizontal layout
 * for orientation 0 and the vertical one otherwise, and setColor and setPower call invalidate to
 * redraw.
 */
package com.sylarex.newthinker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.npzhijialianhe.thksmart.R;

public class BatteryView extends View {
    private int mColor;
    private int orientation;
    private int width;
    private int height;
    private int mPower = 100;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read by index: 0 is the outline color (default white), 1 the orientation (default 0), 2
        // the power (default 100).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        mColor = typedArray.getColor(0, Color.WHITE);
        orientation = typedArray.getInt(1, 0);
        mPower = typedArray.getInt(2, 100);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        typedArray.recycle();
    }

    private void drawHorizontalBattery(Canvas canvas) {
        Paint paint = new Paint();

        // Border thickness scales with width: for width 200 the stroke is 10.
        float stroke_width = width / 20f;
        float half_stroke_width = stroke_width / 2f;
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        float offset;
        // At 0 power the fill keeps one stroke width so a sliver shows. Otherwise the inner width
        // is scaled: width 200, stroke 10, power 50 gives (200 - 20) * 50 / 100 = 90, so the fill
        // spans x 10 to 100.
        if (mPower == 0) {
            offset = stroke_width;
        } else {
            offset = (((float) (width - stroke_width * 2)) * mPower / 100f);
            Log.e("offset", "drawHorizontalBattery: " + offset);
        }
        RectF rectF_rect = new RectF(stroke_width, stroke_width,
                offset + stroke_width, height - stroke_width);
        // Red below 20, green at 20 or above, regardless of mColor.
        if (mPower < 20) {
            paint.setColor(0xffff0000);
        } else {
            paint.setColor(0xff00ff00);
        }
        canvas.drawRect(rectF_rect, paint);

        // White cap in the rightmost stroke width, covering the middle half of the height.
        RectF rectF_head = new RectF(width - stroke_width, 0.25f * height,
                width, 0.75f * height);
        paint.setColor(0xffffffff);
        canvas.drawRect(rectF_head, paint);

        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke_width);
        // The outline's outer edge stops at width minus one stroke, which is where the cap begins.
        RectF rectF = new RectF(half_stroke_width, half_stroke_width,
                width - stroke_width - half_stroke_width, height
                - half_stroke_width);
        paint.setColor(mColor);
        canvas.drawRect(rectF, paint);
    }

    private void drawVerticalBattery(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);
        float stroke_width = height / 20f;
        float half_stroke_width = stroke_width / 2f;
        paint.setStrokeWidth(stroke_width);
        int head = (int) (0.5f + stroke_width);
        RectF rectF = new RectF(half_stroke_width, head + half_stroke_width,
                width - half_stroke_width, height - half_stroke_width);
        canvas.drawRect(rectF, paint);
        paint.setStrokeWidth(0);
        // The fill drops by the empty fraction: height 200, stroke 10, head 10, power 50 gives 180
        // * 50 / 100 = 90, so the fill spans y 110 to 190, drawn in mColor.
        float offset = (float) (height - head - stroke_width) * (100 - mPower)
                / 100;
        RectF rectF2 = new RectF(stroke_width, stroke_width + head + offset,
                width - stroke_width, height - stroke_width);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectF2, paint);
        canvas.drawRect(new RectF(width / 4f, 0, width * 0.75f, head), paint);
    }

    public int getPower() {
        return mPower;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (orientation == 0) {
            drawHorizontalBattery(canvas);
        } else {
            drawVerticalBattery(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The draw methods read these cached sizes.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setPower(int power) {
        mPower = power;
        // Negative input is treated as full, 100.
        if (power < 0) {
            mPower = 100;
        }
        invalidate();
    }
}
