/*
 * Routes RecyclerView taps to an OnItemActionListener through a GestureDetector that only watches
 * the events. Each constructor builds a different detector. The three-argument one reports item
 * taps, taps on empty space and long presses. The one taking a Dialog reports item taps and then
 * dismisses the dialog, and the one also taking a flag dismisses only when flag is true. Both
 * Dialog variants ignore taps outside items and long presses.
 */
package com.sylarex.newthinker.interfaceimp;

import android.app.Dialog;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.listener.OnItemActionListener;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

  private OnItemActionListener listener;
  private GestureDetector gestureDetector;

  public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final OnItemActionListener listener) {
    this.listener = listener;
    //创建手势识别器
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      //简单手势监听器
      /**
       * 单击
       */
      @Override
      public boolean onSingleTapUp(MotionEvent e) {

        // findChildViewUnder expects coordinates relative to the RecyclerView, and the intercepted
        // event's getX and getY already are.
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view != null) {
          if (RecyclerItemTouchListener.this.listener != null) {
            RecyclerItemTouchListener.this.listener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
          }
        } else {
          // A tap on empty space, such as below the last item, becomes onOutSideClick.
          RecyclerItemTouchListener.this.listener.onOutSideClick();
        }


        return true;
      }

      /**
       * 长按
       */
      @Override
      public void onLongPress(MotionEvent event) {
        View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (view != null && RecyclerItemTouchListener.this.listener != null) {
          RecyclerItemTouchListener.this.listener.onItemLongClick(view,recyclerView.getChildAdapterPosition(view));

        }
      }
    });


  }

  /**
   * 拦截事件
   */
  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    // The detector's result is discarded and false is returned, so the RecyclerView keeps handling
    // scrolls and onTouchEvent is never called.
    gestureDetector.onTouchEvent(e);
    return false;
  }


  /**
   * 接触事件
   */
  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent e) {


  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

  }

  public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final OnItemActionListener listener, final Dialog dialog) {
    this.listener = listener;
    //创建手势识别器
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      /**
       * 单击
       */
      @Override
      public boolean onSingleTapUp(MotionEvent e) {

        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view != null) {
          if (RecyclerItemTouchListener.this.listener != null) {
            RecyclerItemTouchListener.this.listener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
            // Dismissal happens only after a click is delivered, so with a null listener the
            // dialog stays open.
            if (dialog != null) {
              dialog.dismiss();
            }
          }
        }


        return true;
      }

    });

  }

  public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final OnItemActionListener listener, final Dialog dialog, final boolean flag) {
    this.listener = listener;
    //创建手势识别器
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      /**
       * 单击
       */
      @Override
      public boolean onSingleTapUp(MotionEvent e) {

        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view != null) {
          if (RecyclerItemTouchListener.this.listener != null) {
            RecyclerItemTouchListener.this.listener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
            if (dialog != null && flag)
              dialog.dismiss();
          }
        }


        // Returning false instead of true makes no difference here, because onInterceptTouchEvent
        // ignores what the detector returns.
        return false;
      }

    });

  }

}
