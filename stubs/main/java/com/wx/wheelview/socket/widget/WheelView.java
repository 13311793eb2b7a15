// Stand-in for the socket wheel of WheelView (com.wx.wheelview, not served): a drawn scroll wheel of text items.
package com.wx.wheelview.socket.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.wx.wheelview.socket.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws {@code visibleItems} rows of text with the current item in the middle; dragging or
 * flinging turns it and it settles on an item, telling the listeners of the change.
 */
public class WheelView extends View {
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int itemHeight;
    private ArrayWheelAdapter<?> adapter;
    private Drawable background, foreground;
    private VelocityTracker velocity;
    private boolean cyclic;
    private int visibleItems = 5;
    private int currentItem;
    /** Scroll position in px: item k is in the middle at k * itemHeight. */
    private float position;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setWheelBackground(int resource) {
        background = getResources().getDrawable(resource, getContext().getTheme());
        invalidate();
    }

    public void setWheelForeground(int resource) {
        foreground = getResources().getDrawable(resource, getContext().getTheme());
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            index = (index % count + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        scroller.forceFinished(true);
        position = index * itemHeight;
        change(index);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void change(int index) {
        int old = currentItem;
        currentItem = index;
        if (old != index) {
            for (OnWheelChangedListener listener : listeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private float clamp(float value) {
        return cyclic ? value : Math.max(0, Math.min(value, (count() - 1) * itemHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight * visibleItems;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background != null) {
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
        int count = count();
        float centre = getHeight() / 2f;
        // The selection band goes under the texts, so the chosen item shows on it.
        if (foreground != null) {
            foreground.setBounds(0, (int) (centre - itemHeight / 2f), getWidth(), (int) (centre + itemHeight / 2f));
            foreground.draw(canvas);
        }
        if (count > 0) {
            int middle = Math.round(position / itemHeight);
            Paint.FontMetrics fm = paint.getFontMetrics();
            for (int k = middle - visibleItems / 2 - 1; k <= middle + visibleItems / 2 + 1; k++) {
                int index = cyclic ? (k % count + count) % count : k;
                if (index < 0 || index >= count) {
                    continue;
                }
                float y = centre + k * itemHeight - position;
                paint.setColor(k == middle ? Color.BLACK : Color.GRAY);
                canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                position = clamp(position - (event.getY() - lastY));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (count() - 1) * itemHeight;
                scroller.fling(0, (int) position, 0, (int) -velocity.getYVelocity(), 0, 0, min, max);
                velocity.recycle();
                velocity = null;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY();
            invalidate();
            return;
        }
        int target = Math.round(position / itemHeight);
        if (position != target * itemHeight) {
            scroller.startScroll(0, (int) position, 0, target * itemHeight - (int) position, 150);
            invalidate();
            return;
        }
        int count = count();
        if (count > 0) {
            int index = cyclic ? (target % count + count) % count : target;
            if (index != currentItem) {
                change(index);
            }
        }
    }
}
