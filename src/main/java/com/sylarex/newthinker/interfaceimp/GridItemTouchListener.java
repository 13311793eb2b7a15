/*
 * Tells taps on a grid item's image apart from other taps by feeding RecyclerView touch events to
 * a GestureDetector and checking the tap's x against the image's horizontal span. A tap inside the
 * span reports onItemClick with the adapter position, and any other tap reports onOutSideClick. A
 * long press on an item reports onItemLongClick.
 */
package com.sylarex.newthinker.interfaceimp;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.listener.OnItemActionListener;
import com.npzhijialianhe.thksmart.R;

public class GridItemTouchListener implements RecyclerView.OnItemTouchListener {

  private OnItemActionListener listener;
  private GestureDetector gestureDetector;

  /**
   * Measured from the first tapped item that has the image view and then reused for every later
   * tap, so all items are taken to share these widths.
   */
  private int imageWidth;
  private int itemWidth;

  public GridItemTouchListener(Context context, final RecyclerView recyclerView, final OnItemActionListener listener) {
    this.listener = listener;
    //创建手势识别器
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      //简单手势监听器
      /**
       * 单击
       */
      @Override
      public boolean onSingleTapUp(MotionEvent e) {

        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view != null) {
          int itemX = (int) view.getX();

          if (itemWidth == 0) {
            ImageView grid_list_itme_img = (ImageView)view.findViewById(R.id.grid_list_itme_img);
            // If no tapped item has the image view, both widths stay 0, the span is empty and
            // every tap on an item goes to onOutSideClick.
            if (grid_list_itme_img != null) {
              itemWidth = view.getWidth();
              imageWidth = grid_list_itme_img.getWidth();
            }
          }
          // Assumes the image is centred horizontally. Example: an item 200 wide with an image 120
          // wide gives side 40, so for an item at x 300 a tap counts as inside only when 340 < x <
          // 460, with both edges excluded.
          int side = (itemWidth - imageWidth) / 2;

          int moveX = (int) e.getX();
          if (moveX > (itemX+side) && moveX < (itemX+side+imageWidth)) {
            if (listener != null) {
              listener.onItemClick(view, recyclerView.getChildAdapterPosition(view));
            }
          } else {
            GridItemTouchListener.this.listener.onOutSideClick();
          }
                }else {
                    GridItemTouchListener.this.listener.onOutSideClick();
                }

                return true;
            }

      /**
       * 长按
       */
      @Override
      public void onLongPress(MotionEvent e) {
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view != null && listener != null) {
          listener.onItemLongClick(view,recyclerView.getChildAdapterPosition(view));
        }
      }
    });


  }

  /**
   * 拦截事件
   */
  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
    // Returns false so RecyclerView keeps scrolling and handling children; the detector only
    // observes the events.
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
}
