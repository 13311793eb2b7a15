// Stand-in for the grouped RecyclerView adapter library (not served): keeps the header of the top group pinned above the list.
package com.timehop.stickyheadersrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.adapter.GroupedRecyclerViewAdapter;
import com.timehop.stickyheadersrecyclerview.holder.BaseViewHolder;

/**
 * Wraps a RecyclerView whose adapter is a {@link GroupedRecyclerViewAdapter}; while the list
 * scrolls, a copy of the header of the group at the top stays pinned, pushed up by the next one.
 */
public class StickyHeaderLayout extends FrameLayout {
    private RecyclerView list;
    private BaseViewHolder sticky;
    private int stickyGroup = -1, stickyCount = -1;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (list == null && child instanceof RecyclerView) {
            list = (RecyclerView) child;
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateSticky();
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        post(new Runnable() {
            @Override
            public void run() {
                updateSticky();
            }
        });
    }

    private void updateSticky() {
        if (list == null || !(list.getAdapter() instanceof GroupedRecyclerViewAdapter)) {
            return;
        }
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) list.getAdapter();
        View first = list.getChildCount() > 0 ? list.getChildAt(0) : null;
        int group = first == null ? -1 : adapter.getGroupPositionForPosition(list.getChildAdapterPosition(first));
        if (group < 0) {
            if (sticky != null) {
                sticky.itemView.setVisibility(GONE);
            }
            return;
        }
        if (sticky == null) {
            sticky = adapter.onCreateViewHolder(this, GroupedRecyclerViewAdapter.TYPE_HEADER);
            addView(sticky.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        sticky.itemView.setVisibility(VISIBLE);
        if (group != stickyGroup || adapter.getItemCount() != stickyCount) {
            stickyGroup = group;
            stickyCount = adapter.getItemCount();
            adapter.onBindHeaderViewHolder(sticky, group);
        }
        // The next group's header pushes the pinned one up as it arrives at the top.
        float shift = 0;
        for (int i = 1; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            int pos = list.getChildAdapterPosition(child);
            if (pos != RecyclerView.NO_POSITION && adapter.getItemViewType(pos) == GroupedRecyclerViewAdapter.TYPE_HEADER) {
                int h = sticky.itemView.getHeight();
                if (child.getTop() < h) {
                    shift = child.getTop() - h;
                }
                break;
            }
        }
        sticky.itemView.setTranslationY(shift);
    }
}
