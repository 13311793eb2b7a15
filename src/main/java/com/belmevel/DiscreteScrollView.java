/*
 * A horizontal RecyclerView that snaps one item at a time and tracks which item sits at the
 * centre. A single scroll listener finds the child nearest the view's centre. It reports scroll
 * start when dragging begins and stores the centred position and reports scroll end when scrolling
 * stops. On every scroll step it restyles the children and reports how far the current item has
 * moved toward its neighbour. onLayout also restyles the children and sets currentPosition once
 * children first appear, so getCurrentItem and onScrolled have a position before any scroll ends.
 */
package com.belmevel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.transform.DiscreteScrollItemTransformer;
import com.belmevel.util.ScrollListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal RecyclerView that snaps one item at a time. It reports scroll start/end with the
 * centred item and, while moving, the fraction scrolled from the current item to the next; an
 * optional transformer styles each child by its distance from the centre (-1..1).
 */
public class DiscreteScrollView extends RecyclerView {

    /**
     * Holds direct listeners and ScrollListeners wrapped in ScrollListenerAdapter, all notified in
     * insertion order.
     */
    private final List<ScrollStateChangeListener> stateListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    /**
     * NO_POSITION until the first layout with children; an idle state with no centre child resets
     * it to NO_POSITION.
     */
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                View centre = findCentre();
                ViewHolder holder = centre == null ? null : getChildViewHolder(centre);
                // With no children the holder is null and the position is NO_POSITION.
                int position = holder == null ? NO_POSITION : holder.getAdapterPosition();
                // Only DRAGGING and IDLE notify; the SETTLING phase between release and snap
                // reports nothing.
                if (newState == SCROLL_STATE_DRAGGING) {
                    for (ScrollStateChangeListener l : stateListeners) {
                        l.onScrollStart(holder, position);
                    }
                } else if (newState == SCROLL_STATE_IDLE) {
                    // Stored before listeners run, so getCurrentItem inside onScrollEnd already
                    // returns the new position.
                    currentPosition = position;
                    for (ScrollStateChangeListener l : stateListeners) {
                        l.onScrollEnd(holder, position);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Runs before the early returns so children are restyled even while the current
                // position is unknown.
                applyTransform();
                if (getChildCount() == 0 || currentPosition == NO_POSITION) {
                    return;
                }
                View centre = findCentre();
                if (centre == null) {
                    return;
                }
                ViewHolder current = findViewHolderForAdapterPosition(currentPosition);
                // The current item's holder is null once it scrolls out of the laid-out children;
                // the nearest-centre child's offset is used then.
                float offset = current == null ? centreOffset(centre) : centreOffset(current.itemView);
                // Offset 0.3 means the current item's centre is 0.3 widths right of the view
                // centre, so item currentPosition-1 is approaching; a negative or zero offset
                // picks currentPosition+1. The result is null at adapter ends or when that item is
                // not laid out.
                ViewHolder next = findViewHolderForAdapterPosition(currentPosition + (offset > 0 ? -1 : 1));
                for (ScrollStateChangeListener l : stateListeners) {
                    // A fast move of 1.4 widths is reported as 1.
                    l.onScroll(Math.max(-1f, Math.min(1f, offset)), current, next);
                }
            }
        });
    }

    /**
     * Linear scan over laid-out children; on a tie the first child wins; returns null with no
     * children.
     */
    private View findCentre() {
        View best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float d = Math.abs(centreOffset(child));
            if (d < bestDistance) {
                bestDistance = d;
                best = child;
            }
        }
        return best;
    }

    /** 0 when the child is centred, +-1 when it is one child width away. */
    private float centreOffset(View child) {
        float childCentre = child.getLeft() + child.getWidth() / 2f;
        // At least 1 so an unmeasured zero-width child does not divide by zero. Example: view
        // width 1000, child width 300 at left 650 gives (800-500)/300 = 1.
        float width = Math.max(1, child.getWidth());
        return (childCentre - getWidth() / 2f) / width;
    }

    private void applyTransform() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children more than one width away receive -1 or 1, so the transformer only sees that
            // range.
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, centreOffset(child))));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super has positioned the children, so offsets reflect the new layout.
        applyTransform();
        if (currentPosition == NO_POSITION && getChildCount() > 0) {
            View centre = findCentre();
            if (centre != null) {
                currentPosition = getChildAdapterPosition(centre);
            }
        }
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        // Takes effect at once on laid-out children; null stops further transforms but leaves
        // styling already applied.
        this.itemTransformer = transformer;
        applyTransform();
    }

    /**
     * NO_POSITION before the first layout with children.
     */
    public int getCurrentItem() {
        return currentPosition;
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        stateListeners.add(listener);
    }

    public void removeScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        stateListeners.remove(listener);
    }

    public <T extends ViewHolder> void addScrollListener(ScrollListener<T> listener) {
        // Wrapped so it is called from the same list and loop as full state listeners.
        stateListeners.add(new ScrollListenerAdapter<>(listener));
    }

    public <T extends ViewHolder> void removeScrollListener(ScrollListener<T> listener) {
        stateListeners.remove(new ScrollListenerAdapter<>(listener));
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(T currentItemHolder, int adapterPosition);

        void onScrollEnd(T currentItemHolder, int adapterPosition);

        /**
         * scrollPosition is the current item's centre offset clamped to -1..1; newCurrentHolder is
         * the neighbour it moves toward and may be null.
         */
        void onScroll(float scrollPosition, T currentHolder, T newCurrentHolder);
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, T currentHolder, T newCurrentHolder);
    }
}
