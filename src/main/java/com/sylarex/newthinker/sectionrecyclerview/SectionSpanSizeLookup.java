package com.sylarex.newthinker.sectionrecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sylarex.newthinker.adapter.SectionAdapter;

/**
 * Section headers take a whole row; device cells share a row by the adapter's items per row
 * (4 spans and 2 per row give each cell 2 spans).
 */
public class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final SectionAdapter adapter;
    private final GridLayoutManager layoutManager;

    public SectionSpanSizeLookup(SectionAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int spanCount = layoutManager.getSpanCount();
        if (adapter.isSectionHeaderPosition(position)) {
            return spanCount;
        }
        return Math.max(1, spanCount / Math.min(spanCount, adapter.getItemsPerRow()));
    }
}
