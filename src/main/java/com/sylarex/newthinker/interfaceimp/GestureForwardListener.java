/*
 * Feeds every touch event a RecyclerView sees to a supplied GestureDetector, while leaving
 * scrolling and child handling untouched.
 */
package com.sylarex.newthinker.interfaceimp;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GestureForwardListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    public GestureForwardListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector's result is ignored; returning false never claims the gesture, so
        // RecyclerView never routes events to onTouchEvent below.
        gestureDetector.onTouchEvent(e);

        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
