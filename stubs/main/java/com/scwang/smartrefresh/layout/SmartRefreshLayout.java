// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): a pull-to-refresh / pull-to-load-more container.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (a list). Pulling it down at its top calls the refresh listener, pulling
 * it up at its end calls the load-more listener; a spinner shows until the matching finish call.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final ProgressBar header, footer;
    private final int touchSlop, trigger;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private float downY, offset;
    private boolean dragging, pullDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The attribute set only reaches FrameLayout here. The library also reads its own srl
     * attributes from it, such as whether refresh and load-more are enabled, but this stub ignores
     * them: a pull works whenever the matching listener is set.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        trigger = (int) (64 * density);
        int size = (int) (32 * density);
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        addIndicator(header, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addIndicator(footer, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private void addIndicator(View view, LayoutParams params) {
        params.topMargin = params.bottomMargin = (trigger - params.height) / 2;
        view.setVisibility(GONE);
        addView(view, params);
    }

    /** The list this layout wraps: its first child that is not a spinner. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
                    dragging = true;
                    pullDown = true;
                } else if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
                    dragging = true;
                    pullDown = false;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!dragging || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / 2;
                offset = pullDown ? Math.max(0, dy) : Math.min(0, dy);
                content.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pullDown && offset >= trigger) {
                    start(REFRESHING);
                } else if (!pullDown && offset <= -trigger) {
                    start(LOADING);
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void start(int newState) {
        state = newState;
        View content = content();
        boolean refresh = newState == REFRESHING;
        (refresh ? header : footer).setVisibility(VISIBLE);
        if (content != null) {
            content.animate().translationY(refresh ? trigger : -trigger).setDuration(150).start();
        }
        if (refresh) {
            refreshListener.onRefresh(this);
        } else {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void settle() {
        state = IDLE;
        offset = 0;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        View content = content();
        if (content != null) {
            content.animate().translationY(0).setDuration(150).start();
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            settle();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            settle();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, delayed);
        return this;
    }
}
