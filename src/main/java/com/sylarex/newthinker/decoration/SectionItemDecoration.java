/*
 * Hands both layout and drawing of each item to a SectionItemCallback. getItemOffsets passes the
 * position, the divider height and the rect to fill. onDraw passes each visible child with the
 * padded left and right bounds, the canvas and one shared Paint. Positions are passed unchecked,
 * so the callback sees -1 for items without an adapter position.
 */
package com.sylarex.newthinker.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the decision to its owner: the callback sets each item's offsets (given the divider
 * height as "top") and draws each item's divider with the decoration's paint (gray, 1dp).
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    public interface SectionItemCallback {
        void getItemRect(int pos, int top, Rect rect);

        void drawItem(int pos, int left, int right, View view, Canvas c, Paint paint);
    }

    private final SectionItemCallback callback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dividerHeight;

    public SectionItemDecoration(Context context, SectionItemCallback callback) {
        this.callback = callback;
        // Whole device pixels, at least 1; the same value is the paint's stroke width.
        dividerHeight = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(dividerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        callback.getItemRect(parent.getChildAdapterPosition(view), dividerHeight, outRect);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Reset before each call, so a colour the callback sets for one item does not carry
            // over to the next.
            paint.setColor(Color.GRAY);
            callback.drawItem(parent.getChildAdapterPosition(child), left, right, child, c, paint);
        }
    }
}
