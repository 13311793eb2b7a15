/*
 * Reserves dividerHeight pixels below each item in getItemOffsets and paints a filled rectangle
 * into that space in onDraw. The rectangle runs from the list's left padding plus marginLeft to
 * its right padding. The height is converted from dp once, in the constructor.
 */
package com.sylarex.newthinker.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given height (dp) and colour below every item of a vertical list, starting
 * marginLeft px from the left.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_COLOR = 0xFFE5E5E5;
    private final int dividerHeight;
    private final int marginLeft;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration(Context context, float heightDp) {
        this(context, heightDp, 0, DEFAULT_COLOR);
    }

    public DividerItemDecoration(Context context, float heightDp, int marginLeft, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to the nearest pixel, at least 1: 0.5 dp at density 3 gives 1.5 + 0.5 = 2 px,
        // and 0.2 dp at density 1 gives 0 before the floor of 1 applies.
        this.dividerHeight = Math.max(1, (int) (heightDp * density + 0.5f));
        this.marginLeft = marginLeft;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin, so the line sits in the gap reserved by
            // getItemOffsets rather than over the item.
            int top = child.getBottom() + lp.bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
