/*
 * Draws a square panel centred in the view and inset by the stroke width. The panel is split into
 * a grid of at most two columns, with one cell per key and the key's number centred in its cell.
 * setImgAndRoad stores the key count and asks for a redraw, and onDraw works the grid out again
 * from that count on every pass. The colours are fixed in the constructor, and the stroke width is
 * scaled by screen density.
 */
package com.sylarex.newthinker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Picture of a scene panel with its keys: a rounded panel split into as many key cells as the
 * panel has keys ("roads"), numbered from 1.
 */
public class PannelSecurityView extends View {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private int roads = 1;

    public PannelSecurityView(Context context) {
        this(context, null);
    }

    public PannelSecurityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(0xFF757575);
        textPaint.setColor(0xFF757575);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the number of keys of the panel (at least 1). */
    public void setImgAndRoad(byte road) {
        // A zero or negative byte still gives one cell, so the grid math below never divides by
        // zero.
        roads = Math.max(1, road);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = framePaint.getStrokeWidth();
        // Taking the stroke width off both sides keeps the frame's stroke inside the view; a view
        // too small to hold it draws nothing.
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        rect.set(left, top, left + size, top + size);
        canvas.drawRoundRect(rect, 6 * density, 6 * density, framePaint);
        // One or two keys give a single row of that many cells; more keys use two columns, with
        // rows rounded up, e.g. 5 keys give cols 2, rows (5 + 1) / 2 = 3, and the last row's right
        // cell stays empty.
        int cols = roads <= 2 ? roads : 2;
        int rows = (roads + cols - 1) / cols;
        float cw = size / cols;
        float ch = size / rows;
        // The digit height is a third of the shorter cell side, so it fits both tall and wide
        // cells.
        textPaint.setTextSize(Math.min(cw, ch) / 3);
        for (int i = 1; i < cols; i++) {
            canvas.drawLine(left + i * cw, top, left + i * cw, top + size, framePaint);
        }
        for (int i = 1; i < rows; i++) {
            canvas.drawLine(left, top + i * ch, left + size, top + i * ch, framePaint);
        }
        for (int i = 0; i < roads; i++) {
            // Key i sits in column i % cols and row i / cols, numbered left to right and then top
            // to bottom, e.g. key 3 (i = 2) opens the second row.
            float x = left + (i % cols) * cw + cw / 2;
            // A third of the text size is added to the cell centre to move the baseline down, so
            // the digit sits roughly in the middle of its cell.
            float y = top + (i / cols) * ch + ch / 2 + textPaint.getTextSize() / 3;
            canvas.drawText(String.valueOf(i + 1), x, y, textPaint);
        }
    }
}
