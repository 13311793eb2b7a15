package com.sylarex.newthinker.adapter.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager of the room device grid. It survives the list changing under a running
 * layout (devices reloaded while the grid animates) instead of crashing on the stale positions.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter's list was refilled in place; the next layout pass shows it
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
