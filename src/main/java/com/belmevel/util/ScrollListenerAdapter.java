/*
 * Adapts a ScrollListener to the ScrollStateChangeListener interface: only onScroll reaches the
 * wrapped listener, while scroll start and end are accepted and dropped.
 */
package com.belmevel.util;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.DiscreteScrollView;

public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder> implements  DiscreteScrollView.ScrollStateChangeListener<T>{

    /**
     * The wrapped listener; each onScroll call is passed to it with its arguments unchanged.
     */
    private DiscreteScrollView.ScrollListener<T> adaptee;

    public ScrollListenerAdapter(DiscreteScrollView.ScrollListener<T> listener) {
        adaptee = listener;
    }

    @Override
    public void onScrollStart(T currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onScrollEnd(T currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onScroll(float scrollPosition, T currentHolder, T newCurrentHolder) {
        adaptee.onScroll(scrollPosition, currentHolder, newCurrentHolder);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ScrollListenerAdapter) {
            // Two adapters are equal when their wrapped listeners are equal, so separate wrappers
            // around one listener compare equal; any other object compares by identity.
            return adaptee.equals(((ScrollListenerAdapter) o).adaptee);
        }
        return super.equals(o);
    }
}
