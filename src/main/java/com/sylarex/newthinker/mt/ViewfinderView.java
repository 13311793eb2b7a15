package com.sylarex.newthinker.mt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay of the QR scanner: darkens everything outside the centred square frame, draws a moving
 * scan line and the candidate points the decoder reports.
 */
public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared with the decoding side through addPossibleResultPoint; every access holds its lock.
     */
    private final List<ResultPoint> points = new ArrayList<>();
    /**
     * Offset of the green line from the frame's top, advanced on every draw.
     */
    private int scanLine;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The square the camera frames are cropped to, in view coordinates. */
    public Rect getFramingRect() {
        // Two thirds of the shorter side, centred, e.g. 1080 x 1920 gives size 720, left 180, top
        // 600, so the rect is (180, 600, 900, 1320).
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    public void drawViewfinder() {
        synchronized (points) {
            points.clear();
        }
        // invalidate is the UI-thread variant; this method is meant to be called on the UI thread.
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (points) {
            points.add(point);
            // Keeps only the 20 most recent points by dropping the oldest.
            if (points.size() > 20) {
                points.remove(0);
            }
        }
        // postInvalidate, unlike invalidate, may be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        int width = getWidth(), height = getHeight();
        // Translucent black: the 0x60 alpha darkens the preview around the frame without hiding
        // it.
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setColor(Color.GREEN);
        // Wraps back to the top when it reaches the frame height, e.g. height 720 gives offsets 5,
        // 10, ... 715, 0. The zero check avoids a modulo by zero before the view has a size.
        scanLine = frame.height() == 0 ? 0 : (scanLine + 5) % frame.height();
        canvas.drawRect(frame.left, frame.top + scanLine, frame.right, frame.top + scanLine + 3, paint);
        paint.setColor(Color.YELLOW);
        synchronized (points) {
            for (ResultPoint p : points) {
                // Points are drawn unscaled, offset from the frame's top-left corner.
                canvas.drawCircle(frame.left + p.getX(), frame.top + p.getY(), 4, paint);
            }
        }
        // Schedules the next draw after 40 ms, only for the frame area, which keeps the line
        // moving about 25 times per second.
        postInvalidateDelayed(40, frame.left, frame.top, frame.right, frame.bottom);
    }
}
