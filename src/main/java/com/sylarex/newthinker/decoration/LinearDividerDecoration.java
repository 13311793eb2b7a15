/*
 * Adds a size-pixel gap before every entry whose title matches the entry before it, and paints a
 * line in that gap. The group test is ListSpaceDecoration.isGroupStart on the same list.
 * getItemOffsets and onDraw share hasLine, so a line is drawn only where space was made. The list
 * is read at each layout and draw, so it must match the adapter's items position for position.
 */
package com.sylarex.newthinker.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarex.newthinker.been.ConditionDevInfo;

import java.util.List;

/**
 * Thin lines between the entries of one title group of the condition device list (none above a
 * group's first entry, where ListSpaceDecoration puts the group title). Vertical lists draw
 * horizontal lines, horizontal lists vertical ones.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    private final List<ConditionDevInfo> list;
    private final int orientation;
    private final int size;
    private final int inset;
    private final Paint paint = new Paint();

    public LinearDividerDecoration(Context context, int orientation, List<ConditionDevInfo> list) {
        this.list = list;
        this.orientation = orientation;
        float density = context.getResources().getDisplayMetrics().density;
        // Whole device pixels, at least 1: density 2.75 gives 2 px, and density 0.75 gives 1.
        size = Math.max(1, (int) density);
        inset = (int) (16 * density);
        paint.setColor(0xFFE5E5E5);
    }

    private boolean hasLine(int pos) {
        // Position 0 and unknown positions (-1 or past the list's end) never get a line.
        return pos > 0 && pos < list.size() && !ListSpaceDecoration.isGroupStart(list, pos);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasLine(parent.getChildAdapterPosition(view))) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = size;
        } else {
            outRect.left = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(parent.getChildAdapterPosition(child))) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft() + inset;
                int right = parent.getWidth() - parent.getPaddingRight();
                // Vertical-list lines are indented 16 dp on the left only; the rectangle fills the
                // size-pixel gap just above the child.
                c.drawRect(left, child.getTop() - size, right, child.getTop(), paint);
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                // Horizontal lists draw the line in the gap left of the child, across the full
                // padded height.
                c.drawRect(child.getLeft() - size, top, child.getLeft(), bottom, paint);
            }
        }
    }
}
