package com.sylarex.newthinker.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a center filled circle and a surrounding half translucent circle.
 */
public class CircleRenderer extends Renderer {

    private Paint primaryPaint;
    private Paint translucentPaint;
    private Paint innerPaint;

    public CircleRenderer(Paint primaryPaint, Paint translucentPaint, Paint innerPaint) {
        this.primaryPaint = primaryPaint;
        this.translucentPaint = translucentPaint;
        this.innerPaint = innerPaint;
    }

    /**
     * Set primary color (translucent is derived from it).
     * @param color the primary color
     */
    @Override
    public void setColor2(int color) {
        primaryPaint.setColor(color);
        // Keeps the RGB of color and forces alpha to 0x40 (64 of 255, about 25% opaque), e.g.
        // 0xFFFF0000 becomes 0x40FF0000.
        int alfaColor = (color & 0x00ffffff) | 0x40000000;
        translucentPaint.setColor(alfaColor);
    }

    /**
     * Draw circles
     *
     */
    @Override
    public void draw(Canvas canvas, int cx, int cy, int radiusInside, int radiusFill, int radiusTranslucent) {
        super.draw(canvas, cx, cy, radiusInside, radiusFill, radiusTranslucent);

        // Later circles paint over earlier ones, so the inner circle, drawn last, covers both
        // others.
        canvas.drawCircle(cx, cy, radiusFill, primaryPaint);
        canvas.drawCircle(cx, cy, radiusTranslucent, translucentPaint);
        canvas.drawCircle(cx, cy, radiusInside, innerPaint);
    }

}
