/*
 * Sets a fixed bottom offset on every item and draws nothing, so the gap shows the list's
 * background.
 */
package com.sylarex.newthinker.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given size (dp) below every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int spaceDp) {
        // Uses the system display density, rounded: 10 dp at 2.625 gives 26.25 + 0.5, truncated to
        // 26 px.
        this.space = (int) (spaceDp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
