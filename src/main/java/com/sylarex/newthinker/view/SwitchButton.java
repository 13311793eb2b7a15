/*
 * A switch that keeps a checked state and a thumbOffset. The offset is -1 while the thumb rests at
 * the end that matches checked, and holds the dragged position in pixels during a gesture. Down
 * pins the offset to the current end, move drags it along the track, and up picks the new state
 * from where the thumb ended or toggles on a tap, then tells the listener only if the state
 * changed. onDraw reads both fields.
 */
package com.sylarex.newthinker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A slide switch: a rounded track with a thumb that the user slides (or taps) from one end to the
 * other. A slide by the user reports the new state to the OnSlideListener; setChecked does not.
 * While disabled it ignores touches.
 */
public class SwitchButton extends View {

    public interface OnSlideListener {
        void onSlide(boolean isOpen);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private Drawable thumbDrawable;
    private OnSlideListener listener;
    private boolean checked;
    private float downX;
    /**
     * -1 means no drag is in progress.
     */
    private float thumbOffset = -1;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(0xFFFFFFFF);
        setClickable(true);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Clearing the offset drops any drag in progress, so the thumb jumps to the end for the
        // new state; the listener is not told.
        thumbOffset = -1;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setThumbDrawableRes(int resId) {
        thumbDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    private float travel() {
        // The thumb is a square as tall as the view, so it can move the width minus the height; a
        // view taller than it is wide gets no travel.
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled switch returns false, so the gesture is left unconsumed and the state
            // cannot change.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                thumbOffset = checked ? travel() : 0;
                // Keeps a scrolling parent from taking the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is the starting end plus finger movement, clamped to the track, e.g.
                // width 100 and height 40 give travel 60; unchecked with the finger 70 px right
                // gives min(60, 70) = 60.
                thumbOffset = Math.max(0, Math.min(travel(), (checked ? travel() : 0) + event.getX() - downX));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A move of more than a quarter of the height counts as a slide and smaller
                // movement as a tap; after a slide the state follows the half the thumb ended in
                // from the last move, e.g. travel 60 and offset 35 give checked.
                boolean moved = Math.abs(event.getX() - downX) > getHeight() / 4f;
                boolean newState = moved ? thumbOffset > travel() / 2 : !checked;
                thumbOffset = -1;
                if (newState != checked) {
                    checked = newState;
                    if (listener != null) {
                        listener.onSlide(checked);
                    }
                }
                invalidate();
                return true;
            // Cancel drops the drag without changing the state or calling the listener.
            case MotionEvent.ACTION_CANCEL:
                thumbOffset = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        // setColor also resets alpha to opaque on each draw, so the half alpha applied while
        // disabled goes away once the switch is enabled again.
        trackPaint.setColor(checked ? 0xFF43A047 : 0xFFBDBDBD);
        if (!isEnabled()) {
            trackPaint.setAlpha(0x80);
        }
        canvas.drawRoundRect(track, h / 2, h / 2, trackPaint);
        float offset = thumbOffset >= 0 ? thumbOffset : (checked ? travel() : 0);
        if (thumbDrawable != null) {
            // The drawable is sized to a height-by-height square at the offset; without one, a
            // white circle inset by 2 px is drawn.
            thumbDrawable.setBounds((int) offset, 0, (int) (offset + h), (int) h);
            thumbDrawable.draw(canvas);
        } else {
            canvas.drawCircle(offset + h / 2, h / 2, h / 2 - 2, thumbPaint);
        }
    }
}
