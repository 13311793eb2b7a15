package com.sylarex.newthinker.sectionrecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sylarex.newthinker.adapter.SectionAdapter;

/**
 * Section headers take a whole row; every device cell takes one span, so a row holds as many
 * cells as the grid has spans.
 */
public class SectionGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final SectionAdapter adapter;
    private final GridLayoutManager layoutManager;

    public SectionGridSpanSizeLookup(SectionAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
