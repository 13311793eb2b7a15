package com.sylarex.newthinker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.sylarex.newthinker.listener.RoomEditPopupProvider;
import com.sylarex.newthinker.widget.RoomEditPopuWondow;

/**
 * Layout of the room tab that opens the room chooser when the user pulls down on it: a clearly
 * downward drag takes the gesture over and asks the provider for the popup, shown below this
 * layout.
 */
public class MyLinearLayout extends LinearLayout {
    private RoomEditPopupProvider provider;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean opened;

    public MyLinearLayout(Context context) {
        this(context, null);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setlistener(RoomEditPopupProvider provider) {
        this.provider = provider;
    }

    /** Follows a gesture; true once it has become a pull-down (the popup is then shown once). */
    private boolean trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                opened = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = Math.abs(ev.getX() - downX);
                if (!opened && provider != null && dy > touchSlop * 4 && dy > dx * 2) {
                    opened = true;
                    RoomEditPopuWondow popup = provider.getEditPopup();
                    if (popup != null) {
                        popup.setLocation(this);
                    }
                }
                return opened;
            default:
                return opened;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackPull(event);
        return provider != null || super.onTouchEvent(event);
    }
}
