/*
 * ItemTouchHelper callback whose allowed directions follow the layout manager. A grid may be
 * dragged in all four directions with no swipe, a horizontal list drags left/right and swipes
 * up/down, and a vertical list drags up/down and swipes left/right. Long-press dragging stays off
 * until setLongPressDragEnabled(true) is called.
 */
package com.sylarex.newthinker.interfaceimp;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchCallBack extends ItemTouchHelper.Callback {

  private boolean longPressDragEnabled;

  public void setLongPressDragEnabled(boolean longPressDragEnabled) {
    this.longPressDragEnabled = longPressDragEnabled;
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return longPressDragEnabled;
  }

  /**
   * 设置滑动类型标记
   */
  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    //上下左右拖拽
    int dragFlags = 0;
    // 先判断是否是GridLayoutManager
    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    // The GridLayoutManager check must come first, because GridLayoutManager extends
    // LinearLayoutManager and would otherwise take the list branch.
    if (manager instanceof GridLayoutManager) {
      dragFlags = ItemTouchHelper.Callback.makeMovementFlags(
              ItemTouchHelper.UP|ItemTouchHelper.DOWN|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT
              , 0);
    } else if (manager instanceof LinearLayoutManager) {
      int orientation = ((LinearLayoutManager) manager).getOrientation();
      if (orientation == RecyclerView.HORIZONTAL) {
        dragFlags = ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                , ItemTouchHelper.UP | ItemTouchHelper.DOWN);
      } else {
        dragFlags = ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN
                , ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
      }
    }
    // Despite its name, this value carries both drag and swipe flags; any other layout manager
    // gets 0, which allows no movement at all.
    return dragFlags;
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    // Returning false tells ItemTouchHelper the item was not moved, so onMoved is not called and
    // the adapter order is left as it is during a drag.
    return false;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

  }
}
