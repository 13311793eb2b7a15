/*
 * Lets the touched view be dragged inside bounds given by dragView's size and clamps each edge so
 * the view stays inside them. Movements under 6 px on both axes count as a tap. During the drag
 * the view is moved with layout(). On release its position is written into
 * FrameLayout.LayoutParams margins so it stays put after the next layout pass.
 */
package com.sylarex.newthinker.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DragTouchListener implements View.OnTouchListener {

    /**
     * Pixel threshold on each axis: an offset of (3, 5) is ignored, while (3, 7) starts a drag.
     */
    private static final int CLICK_OFFSET_MAX = 6;
    private int downRawX;
    private int downRawY;
    private int parentWidth;
    private int parentHeight;
    private boolean isMove;//是否移动了
    private View dragView;

    public DragTouchListener(View view){
        this.dragView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                isMove = false;
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                // 记录下父布局宽高
                parentWidth = dragView.getWidth();
                parentHeight = dragView.getHeight();

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 计算出偏移
                int offsetX = (int) event.getRawX() - downRawX;
                int offsetY = (int) event.getRawY() - downRawY;
                // 拖动控件自身的宽高
                int w = v.getWidth();
                int h = v.getHeight();
                int oldleft = v.getLeft();
                int oldright = v.getRight();
                int oldtop = v.getTop();
                int oldbottom = v.getBottom();

                // Because downRawX/Y are reset after each accepted move, the threshold applies to
                // each step, not to the total; once isMove is true it stays true until the next
                // ACTION_DOWN.
                if (Math.abs(offsetX) < CLICK_OFFSET_MAX && Math.abs(offsetY) < CLICK_OFFSET_MAX) {
                    break;
                }
                isMove = true;

                // Example: left 100 with offsetX -130 gives -30, which the left check clamps to 0
                // and right to w.
                int left = oldleft + offsetX;
                int top = oldtop + offsetY;
                int right = oldright + offsetX;
                int bottom = oldbottom + offsetY;

                // 左边界判断
                if (left < 0) {
                    left = 0;
                    right = left + w;
                }
                // 上边界判断
                if (top < 0) {
                    top = 0;
                    bottom = top + h;
                }
                // 右边界判断
                if (right > parentWidth) {
                    right = parentWidth;
                    left = right - w;
                }
                // 下边界判断
                if (bottom > parentHeight) {
                    bottom = parentHeight;
                    top = bottom - h;
                }
                // 更新拖动控件的位置
                v.layout(left, top, right, bottom);

                // 必须要更新，否则之后的计算偏移量会有问题
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                v.postInvalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isMove){
                    // 把拖动后的位置固定到布局参数中
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(v.getWidth(), v.getHeight());
                    params.leftMargin = v.getLeft();
                    params.topMargin = v.getTop();
                    params.setMargins(v.getLeft(), v.getTop(), 0, 0);
                    v.setLayoutParams(params);
                    v.setPressed(false);
                }
                break;
            }
        }
        // Once a drag has started the events are consumed, so the release is not also handled as a
        // click; a plain tap returns false and normal click handling runs.
        return isMove;
    }
}
