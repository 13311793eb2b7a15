/*
 * Tracks one touch on a round pad. A press calls onBegin. Each press and move puts the knob under
 * the finger, held within 60% of the pad radius, then works out a direction and reports it as the
 * callback mode allows. Release or cancel sends the knob back to the centre and calls onFinish.
 * onTouchEvent and onDraw share knobX/knobY, where -1 means "at rest in the centre", and
 * lastDirection is what state-change mode compares against.
 */
package com.sylarex.newthinker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Joystick: a round pad with a knob the user drags. While dragging it reports the direction of
 * the knob (4 or 8 directions), on every move or only on a change; releasing the knob brings it
 * back to the centre and reports the end.
 */
public class RockerView extends View {

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN,
        DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT,
        /**
         * CENTER is reported while the finger stays inside the dead zone around the middle.
         */
        DIRECTION_CENTER
    }

    public enum DirectionMode {
        DIRECTION_4, DIRECTION_8
    }

    public enum CallBackMode {
        /** Report the direction on every move. */
        CALL_BACK_MODE_MOVE,
        /** Report only when the direction changes. */
        CALL_BACK_MODE_STATE_CHANGE
    }

    public interface OnShakeListener {
        void onBegin();

        void direction(Direction direction);

        void onFinish();
    }

    private final Paint padPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private DirectionMode directionMode = DirectionMode.DIRECTION_8;
    private OnShakeListener listener;
    private Direction lastDirection = Direction.DIRECTION_CENTER;
    /**
     * Negative coordinates mark the knob as released; onDraw then draws it at the centre.
     */
    private float knobX = -1;
    private float knobY = -1;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padPaint.setColor(0x55FFFFFF);
        knobPaint.setColor(0xCCFFFFFF);
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    /**
     * The mode only affects directionOf; with a null listener the knob still follows the finger
     * but nothing is reported.
     */
    public void setOnShakeListener(DirectionMode mode, OnShakeListener listener) {
        directionMode = mode;
        this.listener = listener;
    }

    private float padRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Once the press starts, this stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Resetting here means that in state-change mode a press inside the dead zone
                // reports nothing, while a press elsewhere reports its direction at once.
                lastDirection = Direction.DIRECTION_CENTER;
                if (listener != null) {
                    listener.onBegin();
                }
                // fall through: the knob goes where the finger is
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - cx;
                float dy = event.getY() - cy;
                // A finger beyond 60% of the radius is scaled back along the same line, e.g. pad
                // radius 100 and finger 120 px to the right puts the knob 60 px to the right.
                float max = padRadius() * 0.6f;
                float dist = (float) Math.hypot(dx, dy);
                // The dist > 0 check prevents a division by zero when the view has no size and max
                // is 0.
                if (dist > max && dist > 0) {
                    dx = dx * max / dist;
                    dy = dy * max / dist;
                }
                knobX = cx + dx;
                knobY = cy + dy;
                invalidate();
                // The dead zone uses the unclamped finger distance: anything within 15% of the
                // radius counts as centre.
                Direction direction = dist < padRadius() * 0.15f ? Direction.DIRECTION_CENTER : directionOf(dx, dy);
                // Move mode reports on every event, even when the direction is unchanged;
                // state-change mode reports only when it differs from the last one.
                if (listener != null && (callBackMode == CallBackMode.CALL_BACK_MODE_MOVE || direction != lastDirection)) {
                    listener.direction(direction);
                }
                lastDirection = direction;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = -1;
                knobY = -1;
                lastDirection = Direction.DIRECTION_CENTER;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
                return true;
            default:
                // Other actions, such as extra pointers, go to the default View handling.
                return super.onTouchEvent(event);
        }
    }

    /** Direction of a knob offset; screen y grows downwards. */
    private Direction directionOf(float dx, float dy) {
        // dy is negated because screen y grows downwards, so up is 90 degrees; the result is
        // shifted into 0..360, e.g. dx 10, dy -10 gives 45.
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        if (directionMode == DirectionMode.DIRECTION_4) {
            // Four 90-degree sectors centred on the axes; angles of 315 and above or below 45 fall
            // through to RIGHT.
            if (angle >= 45 && angle < 135) {
                return Direction.DIRECTION_UP;
            } else if (angle >= 135 && angle < 225) {
                return Direction.DIRECTION_LEFT;
            } else if (angle >= 225 && angle < 315) {
                return Direction.DIRECTION_DOWN;
            }
            return Direction.DIRECTION_RIGHT;
        }
        Direction[] eight = {Direction.DIRECTION_RIGHT, Direction.DIRECTION_UP_RIGHT, Direction.DIRECTION_UP,
                Direction.DIRECTION_UP_LEFT, Direction.DIRECTION_LEFT, Direction.DIRECTION_DOWN_LEFT,
                Direction.DIRECTION_DOWN, Direction.DIRECTION_DOWN_RIGHT};
        // Adding 22.5 centres each 45-degree sector on its direction, and the modulo keeps the
        // index in 0..7, e.g. 30 gives 52.5 / 45 = 1, UP_RIGHT, and 350 gives 12.5, index 0,
        // RIGHT.
        return eight[(int) (((angle + 22.5) % 360) / 45)];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = padRadius();
        canvas.drawCircle(cx, cy, r, padPaint);
        // The knob radius is 35% of the pad radius; with its centre at most 0.6 r out, its edge
        // reaches 0.95 r and stays inside the pad.
        canvas.drawCircle(knobX < 0 ? cx : knobX, knobY < 0 ? cy : knobY, r * 0.35f, knobPaint);
    }
}
