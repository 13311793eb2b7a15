// Stand-in for the group RecyclerView adapter library (not served): dividers between groups, under titles and between children.
package com.githang.groundrecycleradapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the group divider above every group title but the first, the title divider under each
 * title, and the child divider between two children of one group.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {
    private final GroupRecyclerAdapter<?, ?, ?> adapter;
    private Drawable groupDivider, titleDivider, childDivider;

    public GroupItemDecoration(GroupRecyclerAdapter<?, ?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setGroupDivider(Drawable drawable) {
        groupDivider = drawable;
    }

    public void setTitleDivider(Drawable drawable) {
        titleDivider = drawable;
    }

    public void setChildDivider(Drawable drawable) {
        childDivider = drawable;
    }

    /** The divider drawn above the row at this position, or null. */
    private Drawable dividerAbove(int position) {
        if (position <= 0 || position >= adapter.getItemCount()) {
            return null;
        }
        int[] row = adapter.rowAt(position);
        if (row[1] < 0) {
            return groupDivider;
        }
        return row[1] == 0 ? titleDivider : childDivider;
    }

    private static int height(Drawable d) {
        return d == null ? 0 : Math.max(d.getIntrinsicHeight(), 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, height(dividerAbove(parent.getChildAdapterPosition(view))), 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Drawable d = dividerAbove(parent.getChildAdapterPosition(child));
            int h = height(d);
            if (h > 0) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                d.setBounds(left, bottom - h, right, bottom);
                d.draw(c);
            }
        }
    }
}
