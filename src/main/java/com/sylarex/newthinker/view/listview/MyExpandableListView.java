/*
 * Extends ExpandableListView with a text header that grows as the user drags down from the first
 * row, and a text footer for loading more. onTouchEvent tracks the drag in raw screen Y and passes
 * half of each move to setHeader. On release it either locks the header at the threshold and calls
 * onRefresh, or collapses it. The list is its own scroll listener, so coming to rest with the last
 * row visible goes through startLoadMore, as a footer tap does. refreshing and loadingMore stay
 * set until the owner calls stopRefresh or stopLoadMore, and while refreshing no pull or load can
 * start.
 */
package com.sylarex.newthinker.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.npzhijialianhe.thksmart.R;

/**
 * ExpandableListView with pull-to-refresh and load-more. Pulling down at the top past a threshold
 * and letting go asks the listener to refresh; reaching the end (or tapping the footer) asks it to
 * load more. The owner ends each with stopRefresh / stopLoadMore.
 */
public class MyExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface IXExpandableListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView headerView;
    private final TextView footerView;
    private IXExpandableListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no finger position is recorded; ACTION_DOWN sets it and any action other than DOWN
     * or MOVE resets it.
     */
    private float lastY = -1;
    /**
     * Current header height in pixels; setHeader keeps it at zero or above.
     */
    private int pullDistance;
    /**
     * 60dp in pixels, e.g. 180 px at density 3; a release at or past this height starts a refresh.
     */
    private final int threshold;
    private String refreshTime;

    public MyExpandableListView(Context context) {
        this(context, null);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        headerView = makeText(context);
        // The header starts at height 0, so the list looks plain until pulled.
        headerView.setHeight(0);
        // The header row is passed as not selectable, so taps on it are not treated as item
        // clicks.
        addHeaderView(headerView, null, false);
        footerView = makeText(context);
        footerView.setText(R.string.text_load_more);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footerView, null, false);
        // Load-more on scroll depends on this registration; another setOnScrollListener call would
        // replace it and stop the scroll-end trigger.
        setOnScrollListener(this);
    }

    private static TextView makeText(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    public void setXListViewListener(IXExpandableListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Hiding the footer stops taps on it, and startLoadMore also checks pullLoadEnable, so
        // reaching the end does nothing either.
        footerView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        // refreshing is cleared first, so the next pull shows the pull and release hints again
        // rather than the refreshing text.
        setHeader(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText(R.string.text_load_more);
    }

    /** The time of the last refresh, shown while pulling. */
    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    private void setHeader(int height) {
        // Clamps upward drags: with pullDistance 20 and dy -60, the call gets 20 + (-30) = -10,
        // which becomes 0.
        pullDistance = Math.max(0, height);
        headerView.setHeight(pullDistance);
        if (pullDistance == 0) {
            headerView.setText("");
        } else if (refreshing) {
            headerView.setText(R.string.text_refreshing);
        } else {
            // The hint switches at the threshold: with a threshold of 180, a height of 180 shows
            // the release text and 179 shows the pull text.
            String hint = getContext().getString(pullDistance >= threshold ? R.string.text_release_to_refresh
                    : R.string.text_pull_to_refresh);
            headerView.setText(refreshTime == null ? hint : hint + "\n" + refreshTime);
        }
    }

    private void startLoadMore() {
        // These guards stop repeat calls: a second footer tap while loading, or further idle
        // scroll events, do not call onLoadMore again until stopLoadMore clears loadingMore.
        if (!pullLoadEnable || loadingMore || refreshing || listener == null) {
            return;
        }
        loadingMore = true;
        footerView.setText(R.string.text_loading);
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no recorded position takes the current point as its start, so its dy
                // is 0.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (dy > 0 || pullDistance > 0)) {
                    // Halving the drag: a 100 px finger move grows the header by 50 px, so
                    // reaching a 180 px threshold takes 360 px of drag.
                    setHeader(pullDistance + (int) (dy / 2));
                    // Consuming the move keeps the list from scrolling while the header is being
                    // pulled.
                    return true;
                }
                break;
            // UP, CANCEL and any other action end the drag here.
            default:
                lastY = -1;
                if (pullDistance > 0 && !refreshing) {
                    // Without a listener the header collapses instead of entering a refreshing
                    // state that nothing would end.
                    if (pullDistance >= threshold && listener != null) {
                        refreshing = true;
                        // While refreshing, the header snaps to exactly the threshold height.
                        setHeader(threshold);
                        listener.onRefresh();
                    } else {
                        setHeader(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so the last visible position reaching
        // getCount() - 1 means the footer row is on screen.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
