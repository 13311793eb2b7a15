/*
 * Puts fixed header views before another adapter's rows and footer views after them, mapping each
 * wrapper position to a header, an inner row or a footer. Headers and footers get view types
 * counting up from 100000 and 200000. getItemViewType hands out those types and onCreateViewHolder
 * recognises them, while inner types pass through unchanged and so must stay outside those values.
 * Header and footer holders are never bound, as their views are built beforehand.
 */
package com.sylarex.newthinker.adapter.wapper;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and adds fixed header views before its rows and footer views after them.
 * Positions: headers first, then the inner rows, then footers.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header n gets type 100000 plus n and footer n gets 200000 plus n; e.g. the second header
     * added has type 100001.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArray<View> mHeaderViews = new SparseArray<>();
    private final SparseArray<View> mFootViews = new SparseArray<>();
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;

    @SuppressWarnings("rawtypes")
    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View header = mHeaderViews.get(viewType);
        if (header != null) {
            return new FixedViewHolder(header);
        }
        View footer = mFootViews.get(viewType);
        if (footer != null) {
            return new FixedViewHolder(footer);
        }
        // Any type not in either map belongs to the inner adapter, which creates its own holder.
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // Keys are added in ascending order, so index i of the map is the i-th header and
            // keyAt gives its type.
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            // Footer index is the position minus headers minus inner rows; e.g. 2 headers, 5 rows
            // and position 8 give footer index 1.
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        // With 2 headers, wrapper position 2 becomes inner position 0.
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    public int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    public boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    public boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        // The key comes from the current count, so each new header takes the next free type and
        // never replaces an earlier one.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }
}
